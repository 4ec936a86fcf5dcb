/*
 * Manages adoption cards tied to product specifications. It reports how much of each specification
 * is still free, generates batches of cards with numbers and passwords, lists and exports cards,
 * and hands cards to AsyncService for QR generation. Free quantity is derived the same way in
 * listFieldSpecification and generateCard: the specification num minus units locked by orders
 * (OrderVxMapper) and units locked by existing cards (countLockCard). generateCard relies on its
 * transaction so that the version update locks the specification row before the counts are read. A
 * scheduled job asks the mapper to refresh card states against the current time every hour.
 */
package com.pellatra.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.AdopterCard;
import com.pellatra.bean.AppSpecification;
import com.pellatra.bean.bo.AdopterCardBo;
import com.pellatra.bean.vo.AdopterCardExportVo;
import com.pellatra.bean.vo.FieldSpecificationVo;
import com.pellatra.exception.ModelException;
import com.pellatra.mapper.AdopterCardMapper;
import com.pellatra.mapper.AppSpecificationMapper;
import com.pellatra.mapper.FieldMapper;
import com.pellatra.mapper.OrderVxMapper;
import com.pellatra.service.AdopterCardService;
import com.pellatra.service.AsyncService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 收养卡信息表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AdopterCardServiceImpl extends ServiceImpl<AdopterCardMapper, AdopterCard> implements AdopterCardService {

    private final FieldMapper fieldMapper;
    private final AppSpecificationMapper appSpecificationMapper;
    private final OrderVxMapper orderVxMapper;
    private final AdopterCardMapper adopterCardMapper;
    private static final String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String UPPERCASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    /**
     * Holds 62 symbols (26 + 26 + 10), and generateRandomPassword draws every password character
     * from it.
     */
    private static final String ALLOWED_CHARACTERS = LOWERCASE_LETTERS + UPPERCASE_LETTERS + DIGITS;
    private final AsyncService asyncService;

    /**
     * Returns the match count for search plus one page of fields with their specifications, with
     * start passed to the mapper as the offset. Each specification's num is replaced by its free
     * quantity, e.g. num 100 with 30 locked by orders and 20 by cards becomes 50.
     */
    @Override
    public JSONObject listFieldSpecification(String search, Integer start, Integer pageSize) {
        JSONObject result = new JSONObject();
        result.put("count", fieldMapper.countFieldSpecification(search));
        List<FieldSpecificationVo> fieldSpecificationVos = fieldMapper.listFieldSpecification(search, start, pageSize);
        fieldSpecificationVos.forEach(f -> {
            f.getSpecifications().forEach(s -> {
                //查询该商品已锁定的商品数量
                Integer lockOrder = orderVxMapper.queryOrderSpecificationNum(s.getId());
                Integer lockCard = adopterCardMapper.countLockCard(s.getId());
                Integer sum = lockOrder + lockCard;
                s.setNum(s.getNum() - sum);
            });
        });
        result.put("list", fieldSpecificationVos);
        return result;
    }

    /**
     * Checks that count more cards fit into the free quantity, then saves that many cards with
     * state 0 and queues them for QR generation, returning 1. For num 100, 50 locked by orders, 20
     * by cards and count 40, 100 - 50 - 20 - 40 = -10, so ModelException is thrown before any card
     * is built.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @SneakyThrows
    public Integer generateCard(AdopterCardBo adopterCardBo) {
        //查询该商品已锁定的商品数量
        Integer specificationId = adopterCardBo.getSpecificationId();
        // The version bump comes first and locks the specification row until this transaction
        // ends, so a concurrent generation for it waits and then reads the cards saved here.
        appSpecificationMapper.updateVersion(specificationId);
        Integer lockOrder = orderVxMapper.queryOrderSpecificationNum(specificationId);
        Integer lockCard = adopterCardMapper.countLockCard(specificationId);
        Integer generateCount = adopterCardBo.getCount();
        //查询出商品数量
        AppSpecification appSpecification = appSpecificationMapper.selectById(specificationId);
        if (appSpecification.getNum() - lockOrder - lockCard - generateCount < 0) {
            throw new ModelException("商品数量不足,无法生成");
        }
        //批量生成收养卡
        List<AdopterCard> adopterCardList = new ArrayList<>();
        for (Integer i = 0; i < generateCount; i++) {
            AdopterCard adopterCard = new AdopterCard();
            // The sequence passed is i + 1, so cards from one call differ in their trailing
            // digits.
            adopterCard.setCardNum(generateCardNumber(i + 1));
            adopterCard.setCardPwd(generateRandomPassword(8));
            adopterCard.setFieldId(adopterCardBo.getFieldId());
            adopterCard.setProductId(appSpecification.getProductId());
            adopterCard.setSpecificationId(specificationId);
            adopterCard.setState(0);
            adopterCard.setExpireDate(adopterCardBo.getExpireDate());
            adopterCardList.add(adopterCard);
        }
        this.saveBatch(adopterCardList);

        asyncService.generateQrUrl(adopterCardList);

        return 1;
    }

    @Override
    public JSONObject listCard(AdopterCard card, Integer start, Integer pageSize) {
        JSONObject result = new JSONObject();
        result.put("count", adopterCardMapper.countCard(card));
        result.put("list", adopterCardMapper.listCardData(card, start, pageSize));
        return result;
    }

    @Override
    public List<AdopterCardExportVo> listAllData(AdopterCard card) {
        return adopterCardMapper.listExportCardData(card);
    }

    /**
     * Re-queues every card whose qrState is 0 for QR generation and returns 1 however many were
     * found.
     */
    @Override
    public Integer refreshQrUrl() {
        List<AdopterCard> adopterCards = this.adopterCardMapper.selectList(Wrappers.<AdopterCard>lambdaQuery().eq(AdopterCard::getQrState, 0));
        asyncService.generateQrUrl(adopterCards);
        return 1;
    }

    /**
     * The cron fires at second 0 of minute 0 of every hour. DateUtil.now() supplies the current
     * time as a yyyy-MM-dd HH:mm:ss string, and the mapper's result is returned.
     */
    @Override
    @Scheduled(cron = "0 0 * * * ?")
    public Integer refreshCardState() {
        return adopterCardMapper.refreshCardState(DateUtil.now());
    }


    /**
     * Joins the millisecond clock, a zero-padded random value 0–9999 and the zero-padded sequence,
     * e.g. clock T, random 42 and sequence 7 give T followed by "0042" and "0007". %04d only pads,
     * so a sequence of 10000 or more adds digits instead of being cut.
     */
    public static String generateCardNumber(int sequenceNumber) {
        // 获取当前时间戳（毫秒级）
        long timestamp = System.currentTimeMillis();

        // 生成随机数（0到9999之间）
        Random random = new Random();
        int randomValue = random.nextInt(10000);
        String randomStr = String.format("%04d", randomValue);

        // 格式化序号（确保为四位数，不足补零）
        String sequenceNumberStr = String.format("%04d", sequenceNumber);

        // 将时间戳、随机数和序号拼接成收养卡编号
        return timestamp + randomStr + sequenceNumberStr;
    }


    /**
     * Each of the length characters is drawn with SecureRandom from the 62 allowed ones; a length
     * of 0 or less yields an empty string.
     */
    public static String generateRandomPassword(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();

        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(ALLOWED_CHARACTERS.length());
            char randomChar = ALLOWED_CHARACTERS.charAt(randomIndex);
            password.append(randomChar);
        }

        return password.toString();
    }
}

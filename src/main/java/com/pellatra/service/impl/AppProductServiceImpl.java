/*
 * Handles products and their specifications: on-sale lookup by name, create or update with a
 * date-based product number, paged listing, detail, status changes and deletion. Writes enter
 * through addOrUpdate, which calls addOrUpdateService through the injected appProductService so
 * Spring's proxy applies its transaction. The specification rows are then written by
 * AppSpecificationService inside that same transaction. The list and detail reads subtract the
 * count from getLatchingNum from each stored num, so callers see quantities net of that count.
 */
package com.pellatra.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.bo.AppProductBo;
import com.pellatra.bean.bo.AppSpecificationBo;
import com.pellatra.bean.vo.AppProductDetailVo;
import com.pellatra.bean.vo.AppProductVo;
import com.pellatra.mapper.AppProductMapper;
import com.pellatra.service.AppProductService;
import com.pellatra.service.AppSpecificationService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商品表 服务实现类
 * </p>
 *
 */
@Service
public class AppProductServiceImpl extends ServiceImpl<AppProductMapper, AppProduct> implements AppProductService {

    @Resource
    private AppSpecificationService appSpecificationService;

    @Resource
    private AppProductService appProductService;

    @Override
    public JSONObject queryProductByName(String id, String name) {
        QueryWrapper<AppProduct> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("status", 2);
        if (name != null) {
            // The id match is OR-ed onto the name match inside the status filter, so with a name
            // given the result is on-sale rows whose name is like it or whose id equals id. When
            // name is null, id is ignored entirely.
            queryWrapper.and(w -> w.like("product_name", name).or().eq(StringUtils.isNotBlank(id), "id", id));
        }
        List<AppProduct> list = baseMapper.selectList(queryWrapper);
        JSONObject json = new JSONObject();
        json.put("list", list);
        return json;
    }

    /**
     * The lock is held until the proxied call returns, which is after its transaction ends, so two
     * callers on this bean can't read the same maximum product number.
     */
    @Override
    public synchronized Integer addOrUpdate(AppProductBo appProductBo) {
        return appProductService.addOrUpdateService(appProductBo);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Integer addOrUpdateService(AppProductBo appProductBo) {
        AppProduct appProduct = BeanUtil.toBean(appProductBo, AppProduct.class);
        DateTime date = DateUtil.date();
        String dateStr = DateUtil.format(date, "yyyy-MM-dd");
        // The maximum is looked up for today's yyyy-MM-dd. If none is found the number is the
        // eight date digits followed by 001, otherwise it is the maximum plus one, e.g. a maximum
        // ending 005 gives one ending 006. Updates are given a freshly computed number as well.
        Long productNumber = baseMapper.queryMaxProductNumber(dateStr);
        List<AppSpecificationBo> list = appProductBo.getList();
        if (productNumber == null) {
            productNumber = Long.parseLong(dateStr.replace("-", "") + "001");
        } else {
            productNumber = productNumber + 1;
        }
        appProduct.setProductNumber(String.valueOf(productNumber));
        // New products are saved before their specifications so add can read the product id.
        // Updates rewrite the specifications first, then the product row.
        if (appProduct.getId() == null) {
            appProduct.setCraeteTime(date.toDateStr());
            appProduct.setUpdateTime(appProduct.getCraeteTime());
            this.save(appProduct);
            appSpecificationService.add(appProduct, list);
            //新增
        } else {
            //更新
            appProduct.setUpdateTime(date.toDateStr());
            appSpecificationService.upd(appProduct, list);
            this.saveOrUpdate(appProduct);
        }
        return 1;
    }

    @Override
    public JSONObject webList(String productNumber, String fieldName, Integer status, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        Integer start = 0;
        // The offset is (pageNum - 1) * pageSize, e.g. page 3 of size 10 starts at 20. If either
        // value is missing, start stays 0 and pageSize goes to the mapper as given.
        if (pageNum != null && pageSize != null) {
            start = (pageNum - 1) * pageSize;
        }
        List<AppProductVo> list = this.getBaseMapper().queryWebList(productNumber, fieldName, status, start, pageSize);
        Integer count = this.getBaseMapper().queryWebListCount(productNumber, fieldName, status);
        list.forEach(item -> {
            // specificationIds is handed to getLatchingNum as one string, and the returned total
            // is taken off the row's num.
            Long sum = this.getBaseMapper().getLatchingNum(item.getSpecificationIds());
            item.setNum(item.getNum() - sum);
        });
        json.put("list", list);
        json.put("count", count);
        return json;
    }

    @Override
    public AppProductDetailVo detail(Integer id) {
        AppProductDetailVo detail = this.getBaseMapper().detail(id);
        detail.getList().forEach(item -> {
            // Each specification's id is passed alone as a string, so its num becomes its own net
            // quantity; upd adds the same count back when saving.
            Long latchingNum = this.getBaseMapper().getLatchingNum(String.valueOf(item.getId()));
            item.setNum(item.getNum() - latchingNum);
        });
        return detail;
    }

    @Override
    public Integer updateStatus(Integer id, Integer status) {
        return this.getBaseMapper().updateStatus(id, status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Integer delProduct(Integer id) {
        baseMapper.delProduct(id);
        return 1;
    }
}

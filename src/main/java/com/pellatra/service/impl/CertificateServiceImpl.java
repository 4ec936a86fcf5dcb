/*
 * Creates and pages electronic adoption certificates and passes per-user statistics queries
 * through to CertificateMapper. upset checks the required fields and renders the certificate image
 * through WatermarkUtils, using a fresh UUID and today's date. It then inserts the row carrying
 * the image URL, date and UUID. A failed check or an exception makes upset return false rather
 * than throw.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.Certificate;
import com.pellatra.bean.vo.CertificateStatVo;
import com.pellatra.bean.vo.CertificateTypeVo;
import com.pellatra.mapper.CertificateMapper;
import com.pellatra.service.CertificateService;
import com.pellatra.util.WatermarkUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 电子认养证书表 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class CertificateServiceImpl extends ServiceImpl<CertificateMapper, Certificate> implements CertificateService {
    /**
     * Final, so the Lombok-generated constructor injects it.
     */
    private final CertificateMapper baseMapper;

    @Override
    public CertificateStatVo queryStatInfo(String userId) {
        return baseMapper.queryCertificateStat(userId);
    }

    @Override
    public List<CertificateTypeVo> queryCertificateTypeStat(String userId) {
        return baseMapper.queryCertificateTypeStat(userId);
    }

    /**
     * Returns false when certificate is null, when field name, specification name, unit or order
     * number is blank, or when num is null. Any exception is logged and also yields false.
     */
    @Override
    public boolean upset(Certificate certificate) {
        long start = System.currentTimeMillis();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        try {
            if (certificate == null
                    || !StringUtils.isNotBlank(certificate.getFieldName())
                    || !StringUtils.isNotBlank(certificate.getSpecificationName())
                    || certificate.getNum() == null
                    || !StringUtils.isNotBlank(certificate.getSpecificationUnit())
                    || !StringUtils.isNotBlank(certificate.getOrderNum())) {
                return false;
            }
            String fName = "已认养【" + certificate.getFieldName() + "】";
            // For field "Orchard", num 3, unit "kg" and name "apple", the lines become
            // 已认养【Orchard】 and "3kgapple", with no spaces.
            String sName = certificate.getNum().toString() + certificate.getSpecificationUnit() + certificate.getSpecificationName();
            String time = LocalDate.now().format(df);
            String uuid = UUID.randomUUID().toString();
            // Only the first 12 characters of the UUID go on the image, while the full UUID is
            // stored on the row.
            String imageUrl = WatermarkUtils.getImageUrl(fName, sName, time, uuid.substring(0, 12), certificate.getSpecificationName());
            // Logs the elapsed milliseconds of the image step, then restarts the timer to time the
            // insert.
            log.error("执行时长" + (System.currentTimeMillis() - start));
            start = System.currentTimeMillis();
            certificate.setUrl(imageUrl);
            certificate.setDate(time);
            certificate.setUuid(uuid);
            // True only when the insert reports at least one affected row.
            boolean b = baseMapper.insert(certificate) > 0;
            log.error("新增执行时长" + (System.currentTimeMillis() - start));
            return b;
        } catch (Exception e) {
            log.error("新增认养凭证错误：" + e.getMessage());
        }
        return false;
    }

    @Override
    public JSONObject queryPageList(Certificate certificate, Integer page, Integer pageSize) {
        JSONObject result = new JSONObject();
        // page is the page number and pageSize the page size. Rows come newest id first, and count
        // is the total of all matching rows.
        Page<Certificate> pageInfo = new Page<>(page, pageSize);
        LambdaQueryWrapper<Certificate> query = new LambdaQueryWrapper<>();
        // The name filter applies only when a name is given; the user id is always applied.
        query.eq(StringUtils.isNotBlank(certificate.getSpecificationName()), Certificate::getSpecificationName, certificate.getSpecificationName());
        query.eq(Certificate::getUserId, certificate.getUserId());
        query.orderByDesc(Certificate::getId);
        Page<Certificate> pageList = baseMapper.selectPage(pageInfo, query);
        result.put("list", pageList.getRecords());
        result.put("count", pageList.getTotal());
        return result;
    }
}

package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.Certificate;
import com.pellatra.bean.vo.CertificateStatVo;
import com.pellatra.bean.vo.CertificateTypeVo;

import java.util.List;

/**
 * Certificate service, with inherited CRUD plus statistics and paged listing scoped by user id.
 */
public interface CertificateService extends IService<Certificate> {

    CertificateStatVo queryStatInfo(String userId);

    List<CertificateTypeVo> queryCertificateTypeStat(String userId);

    /**
     * Returns a boolean result for the single certificate passed in.
     */
    boolean upset(Certificate certificate);

    JSONObject queryPageList(Certificate certificate, Integer pageNum, Integer pageSize);
}

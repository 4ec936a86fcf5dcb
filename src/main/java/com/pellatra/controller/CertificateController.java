/*
 * Forwards statistics, type-statistics, upsert and paged list requests under /certificate to
 * CertificateService and wraps each result in ResultVo.success.
 */
package com.pellatra.controller;

import com.pellatra.bean.Certificate;
import com.pellatra.service.CertificateService;
import com.pellatra.util.ResultVo;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 证件控制层
 */
@RestController
@RequestMapping("/certificate")
@RequiredArgsConstructor
public class CertificateController {

    private static final Logger log = LoggerFactory.getLogger(CertificateController.class);

    private final CertificateService certificateService;

    /**
     * userId is a required parameter, so Spring rejects a request that omits it before the service
     * is called.
     */
    @GetMapping("/getStatInfo")
    public ResultVo getStatInfo(@RequestParam("userId") String userId) {
        return ResultVo.success(certificateService.queryStatInfo(userId));
    }

    @GetMapping("/getCertificateTypeStat")
    public ResultVo getCertificateTypeStat(@RequestParam("userId") String userId) {
        return ResultVo.success(certificateService.queryCertificateTypeStat(userId));
    }

    /**
     * Whether the posted certificate is inserted or updated is decided inside
     * CertificateService.upset.
     */
    @PostMapping("/upset")
    public ResultVo upset(@RequestBody Certificate certificate) {
        return ResultVo.success(certificateService.upset(certificate));
    }

    /**
     * page and pageSize reach the service unchanged as a page number and size, unlike the
     * controllers here that compute a row offset first.
     */
    @GetMapping("/list")
    public ResultVo list(Certificate certificate,
                         @RequestParam(value = "page", defaultValue = "1", required = false) Integer page,
                         @RequestParam(value = "pageSize", defaultValue = "10", required = false) Integer pageSize) {
        return ResultVo.success(certificateService.queryPageList(certificate, page, pageSize));
    }
}

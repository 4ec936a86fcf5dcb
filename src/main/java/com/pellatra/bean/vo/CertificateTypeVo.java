/*
 * Pairs a specification's number and name with an image link, with Lombok generating the
 * accessors.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class CertificateTypeVo {

    private static final long serialVersionUID = 1L;

    private Integer specificationNum;

    private String specificationName;
    /**
     * 图片链接
     */
    private String url;
}

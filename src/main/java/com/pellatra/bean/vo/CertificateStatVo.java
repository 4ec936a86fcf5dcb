/*
 * Holds certificate counts; orderNum is an Integer while the field and specification counts are
 * Strings.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class CertificateStatVo {

    private static final long serialVersionUID = 1L;
    /**
     * 数量
     */
    private Integer orderNum;

    private String fieldNum;

    private String specificationNum;
}

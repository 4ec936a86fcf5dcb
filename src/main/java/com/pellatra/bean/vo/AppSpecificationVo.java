/*
 * Specification view: the fields of AppSpecification except version, createTime and delFlag, with
 * num as a Long.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class AppSpecificationVo {
    private Integer id;
    private Integer productId;
    private String specificationName;
    private String specificationUnit;
    private Long price;
    private Long num;
    private String img;
    private String tipsPrice;
    private String tipsUnit;
    private String tipsProduct;
}

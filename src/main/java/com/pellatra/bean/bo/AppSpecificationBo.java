/*
 * Input for one product specification; unlike AppSpecification it has no productId, version or
 * delete flag, and num is a Long.
 */
package com.pellatra.bean.bo;

import lombok.Data;

@Data
public class AppSpecificationBo {
    private Integer id;
    private String specificationName;
    private String specificationUnit;
    private Long price;
    private Long num;
    private String img;
    private String tipsPrice;
    private String tipsUnit;
    private String tipsProduct;
}

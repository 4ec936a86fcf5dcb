/*
 * Carries a field id, a specification id, a count and an expiry date as adoption-card input.
 */
package com.pellatra.bean.bo;

import lombok.Data;

@Data
public class AdopterCardBo {
    private Integer fieldId;
    private Integer specificationId;
    private Integer count;
    private String expireDate;
}

/*
 * Adoption card view: the same fields as AdopterCard plus fieldName, specificationName and
 * userName for display.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class AdopterCardVo {
    private Integer id;
    private String cardNum;
    private String cardPwd;
    private Integer fieldId;
    private String fieldName;
    private Integer productId;
    private Integer specificationId;
    private String specificationName;
    private Integer state;
    private String expireDate;
    private String qrUrl;
    private String qrState;
    private String userId;
    private String userName;
    private String verifyDate;
    private String createTime;
}

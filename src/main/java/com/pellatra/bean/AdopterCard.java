/*
 * Holds one adoption card row: a card number and password tied to a field, product and
 * specification, with a state code, an expiry date, a QR link and state, and the user and date of
 * verification.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * 认养卡
 */
@Data
public class AdopterCard {
    /**
     * The database assigns the id on insert (IdType.AUTO), so leave it null when saving a new
     * card.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String cardNum;
    private String cardPwd;
    private Integer fieldId;
    private Integer productId;
    private Integer specificationId;
    /**
     * 0 待核销 1 已核销 2 已过期 3 已作废
     */
    private Integer state;
    private String expireDate;
    private String qrUrl;
    private String qrState;
    private String userId;
    private String verifyDate;
    private String createTime;
}

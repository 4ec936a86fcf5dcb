/*
 * Holds one card row for export, with Lombok generating accessors and a hand-written state label.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class AdopterCardExportVo {

    private Integer id;

    private String cardNum;

    private String cardPwd;

    private String fieldName;
    /**
     * 等级
     */
    private String specificationName;
    private Integer state;
    private String stateStr;

    private String expireDate;

    private String userName;


    private String verifyDate;

    private String qrUrl;

    /**
     * Replaces the generated getter, so the label always follows state and not the stored
     * stateStr: 0 awaiting redemption, 1 redeemed, 2 expired, 3 voided, any other code gives an
     * empty string; a null state throws on unboxing.
     */
    public String getStateStr() {
        if (state == 0) {
            return "待核销";
        }
        if (state == 1) {
            return "已核销";
        }
        if (state == 2) {
            return "已过期";
        }
        if (state == 3) {
            return "已作废";
        }
        return "";
    }
}

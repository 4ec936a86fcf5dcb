/*
 * Describes one express delivery for display: tracking number, arrival time and address, area code
 * and name, claim and confirmation flags, status text and the owning courier code.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class ExpressBillVo {

    //id、快递单号、
    // 收货地址、到达时间、状态、是否认领
    private Integer id;
    /**
     * 快递单号
     */
    private String expressNumber;

    /**
     * 到达时间
     */
    private String arrivalTime;

    /**
     * 收货地址
     */
    private String arrivalAddress;

    /**
     * 收货地址编码
     */
    private String areaCode;

    /**
     * 收货地址
     */
    private String areaName;

    /**
     * 是否已认领
     */
    private Integer ischeck;

    /**
     * 确认状态
     */
    private Integer isconfirm;

    /**
     * 状态
     */
    private String status;

    /**
     * 所属快递公司
     */
    private String expressCode;
}

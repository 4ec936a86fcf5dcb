/*
 * Holds one order of a user: the chosen addressId alongside copies of consignee, phone and
 * address, a Long total price, a status code, a remark and a creation time.
 */
package com.pellatra.bean;

import lombok.Data;

/**
 * 订单
 */
@Data
public class Order {
    private Integer id;
    private String orderNum;
    /**
     * 用户 openId
     */
    private String userId;
    private Integer addressId;
    private String consignee;
    private String phone;
    private String address;
    private Long totalPrice;
    /**
     * 0 待支付 1 待发货 2 待收货 3 已完成 4 已取消
     */
    private Integer status;
    private String remark;
    private String createTime;
}

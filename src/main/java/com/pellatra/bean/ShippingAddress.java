/*
 * Holds one shipping address of a user in table shipping_address: the consignee, phone, region and
 * street address, a default-address marker and a creation time.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 收货地址
 */
@Data
@TableName("shipping_address")
public class ShippingAddress {
    @TableId(type = IdType.AUTO)
    private Integer id;
    /**
     * 用户 openId
     */
    private String userId;
    private String consignee;
    private String phone;
    private String region;
    private String address;
    /**
     * 1 默认地址
     */
    private Integer isMain;
    private String createTime;
}

/*
 * Order view with delivery details: the Order fields except addressId, plus express company code
 * and name, tracking number, delivery time and line views.
 */
package com.pellatra.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class OrderVo {
    private Integer id;
    private String orderNum;
    private String userId;
    private String consignee;
    private String phone;
    private String address;
    private Long totalPrice;
    private Integer status;
    private String remark;
    private String createTime;
    private String expressCode;
    private String expressName;
    private String expressNum;
    private String deliverTime;
    private List<OrderSpecificationVo> list;
}

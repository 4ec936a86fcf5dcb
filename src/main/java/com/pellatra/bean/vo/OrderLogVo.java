/*
 * Order log view: the order's number, field name, total, status and time, with its line views.
 */
package com.pellatra.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class OrderLogVo {
    private Integer id;
    private String orderNum;
    private String fieldName;
    private Long totalPrice;
    private Integer status;
    private String createTime;
    private List<OrderLogSpecificationVo> list;
}

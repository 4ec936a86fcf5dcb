/*
 * Flat order row for the web list, joining the order with field, specification, user and express
 * details.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class OrderWebVo {
    private Integer id;
    private String orderNum;
    private String fieldName;
    private String specificationName;
    private Integer num;
    private Long totalPrice;
    private Integer status;
    private String nickName;
    private String phone;
    private String consignee;
    private String address;
    private String remark;
    private String createTime;
    private String expressName;
    private String expressNum;
}

/*
 * Input for an order: the user, the address id, a remark and the ordered specification lines.
 */
package com.pellatra.bean.bo;

import com.pellatra.bean.OrderSpecification;

import java.util.List;

import lombok.Data;

@Data
public class OrderUserBo {
    private String userId;
    private Integer addressId;
    private String remark;
    private List<OrderSpecification> list;
}

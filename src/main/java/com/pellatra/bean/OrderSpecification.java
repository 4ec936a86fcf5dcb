/*
 * Holds one line of an order: the order id, specification and product ids, price and count.
 */
package com.pellatra.bean;

import lombok.Data;

/**
 * 订单规格
 */
@Data
public class OrderSpecification {
    private Integer id;
    private Integer orderId;
    private Integer specificationId;
    private Integer productId;
    private Long price;
    private Integer num;
}

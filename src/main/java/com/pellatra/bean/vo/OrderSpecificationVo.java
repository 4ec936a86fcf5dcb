/*
 * Lombok @Data view object for one specification line within an order, pairing it with its
 * quantity and display fields.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class OrderSpecificationVo {

    /**
     * Links the line to its order; the price field is held as a Long, unlike the String prompt
     * price beside it.
     */
    private Integer orderId;


    private Integer specificationId;

    /**
     * 规格价格
     */
    private Long price;

    /**
     * 数量
     */
    private Integer num;

    /**
     * 规格名称
     */
    private String specificationName;

    /**
     * 单位
     */
    private String specificationUnit;

    /**
     * 图片
     */
    private String img;

    /**
     * 提示价格
     */
    private String tipsPrice;

    private String tipsUnit;

    private String tipsProduct;

}

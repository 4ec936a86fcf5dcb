/*
 * Lombok @Data view object describing one specification line as recorded in an order log, with its
 * picture, name, unit, quantity and prompt fields.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class OrderLogSpecificationVo {

    private static final long serialVersionUID = 1L;


    /**
     * Identifies the specification this log entry refers to.
     */
    private Integer specificationId;

    /**
     * 图片
     */
    private String img;

    /**
     * 规格名称
     */
    private String specificationName;

    /**
     * 单位
     */
    private String specificationUnit;

    /**
     * 提示价格
     */
    private String tipsPrice;

    /**
     * 数量
     */
    private Integer num;

    private String tipsUnit;

    private String tipsProduct;

}

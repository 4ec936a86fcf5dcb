/*
 * Product list row: the product's own fields and timestamps plus the field name and values summed
 * or joined over the product's specifications.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class AppProductVo {
    private Integer id;
    private String productNumber;
    private String productName;
    private String img;
    private Integer status;
    private String fieldName;
    /**
     * 各规格库存之和
     */
    private Long num;
    /**
     * 规格id, 逗号分隔
     */
    private String specificationIds;
    private String createTime;
    private String updateTime;
}

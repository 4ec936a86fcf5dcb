/*
 * Holds one specification of a product, linked by productId, with its name, unit, price as a Long,
 * stock count, image, three tips texts and a version.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;

import lombok.Data;

/**
 * 商品规格
 */
@Data
public class AppSpecification {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer productId;
    private String specificationName;
    private String specificationUnit;
    private Long price;
    private Integer num;
    private String img;
    private String tipsPrice;
    private String tipsUnit;
    private String tipsProduct;
    private Integer version;
    private String createTime;
    /**
     * Logical-delete flag, so MyBatis-Plus deletes mark the row and its queries skip it.
     */
    @TableLogic
    private Integer delFlag;
}

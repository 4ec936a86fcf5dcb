/*
 * Holds one product row with its number, name, image, content, on-shelf status and timestamps,
 * plus three non-column fields for the field it belongs to and its specifications.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;

import java.util.List;

import lombok.Data;

/**
 * 商品
 */
@Data
public class AppProduct {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String productNumber;
    private String productName;
    private String img;
    private String content;
    /**
     * 1 下架 2 上架
     */
    private Integer status;
    /**
     * The Java name is spelled craeteTime, so the column create_time has to be named explicitly.
     */
    @TableField("create_time")
    private String craeteTime;
    private String updateTime;
    /**
     * MyBatis-Plus logical delete: deletes through it set this flag, and its queries skip flagged
     * rows.
     */
    @TableLogic
    private Integer delFlag;
    /**
     * These fields are not columns; code or a custom query has to fill them.
     */
    @TableField(exist = false)
    private Integer fieldId;
    @TableField(exist = false)
    private String fieldName;
    @TableField(exist = false)
    private List<AppSpecification> goodsList;
}

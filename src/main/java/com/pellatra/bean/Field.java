/*
 * Holds one adoption field in table field: its name, map number, goods id, related field id,
 * delete flag and creation time.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 领养地
 */
@Data
@TableName("field")
public class Field {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String fieldName;
    private String mapNo;
    private String goodsId;
    private String relFieldId;
    private String delFlag;
    private String createTime;
    /**
     * Not a column; it carries the name of the field given by relFieldId, and code or a custom
     * query has to fill it.
     */
    @TableField(exist = false)
    private String relFieldName;
}

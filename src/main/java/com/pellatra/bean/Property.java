/*
 * Holds one farm supply in table property: its type id, name, unit, delete flag and creation time.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 农资
 */
@Data
@TableName("property")
public class Property {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer typeId;
    private String propertyName;
    private String unit;
    private Integer delFlag;
    private String createTime;
    /**
     * Not a column; it carries the name of the PropertyType given by typeId.
     */
    @TableField(exist = false)
    private String typeName;
}

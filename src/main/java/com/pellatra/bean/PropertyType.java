/*
 * Holds one supply type in table property_type, with a name, delete flag and creation time.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.List;

import lombok.Data;

/**
 * 农资类型
 */
@Data
@TableName("property_type")
public class PropertyType {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String typeName;
    private Integer delFlag;
    private String createTime;
    /**
     * Not a column: it carries the Property rows whose typeId points at this type, and code or a
     * custom query has to load them.
     */
    @TableField(exist = false)
    private List<Property> propertyList;
}

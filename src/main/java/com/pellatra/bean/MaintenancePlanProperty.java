/*
 * Holds one supply line of a farm-task plan in table maintenance_plan_property: the plan id, the
 * supply (Property) id and the amount.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 农事计划所用农资
 */
@Data
@TableName("maintenance_plan_property")
public class MaintenancePlanProperty {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer planId;
    private Integer propertyId;
    /**
     * BigDecimal, so amounts can be fractional, e.g. 2.5.
     */
    private BigDecimal num;
    /**
     * These two fields are not columns; they carry the supply's name and unit from Property.
     */
    @TableField(exist = false)
    private String propertyName;
    @TableField(exist = false)
    private String unit;
}

/*
 * Holds one farm-task plan of a field in table maintenance_plan, with a cycle in days, start and
 * end dates, state and delete flag, plus a non-column list of the supplies it uses.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.List;

import lombok.Data;

/**
 * 农事计划: 自 startDate 起每 cycle 天生成一条农事, 至 endDate 止 (为空则不止); state 1 启用, 0 停用
 */
@Data
@TableName("maintenance_plan")
public class MaintenancePlan {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String planName;
    private Integer fieldId;
    private String content;
    private Integer cycle;
    private String startDate;
    private String endDate;
    private Integer state;
    private Integer delFlag;
    private String createTime;
    /**
     * Not a column: it carries the plan's MaintenancePlanProperty rows, which point back through
     * planId, and code or a custom query has to load them.
     */
    @TableField(exist = false)
    private List<MaintenancePlanProperty> propertyList;
}

/*
 * Holds one farm task of a field in table maintenance: the plan it comes from, its name, content,
 * scheduled date, state, completion time, delete flag and creation time.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 农事: state 0 待完成, 1 已完成
 */
@Data
@TableName("maintenance")
public class Maintenance {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer planId;
    private Integer fieldId;
    private String maintenanceName;
    private String content;
    private String maintenanceDate;
    private Integer state;
    private String completeTime;
    private Integer delFlag;
    private String createTime;
}

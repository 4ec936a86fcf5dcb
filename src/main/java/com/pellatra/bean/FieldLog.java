/*
 * Holds one log entry of a field in table field_log; FieldLogServiceImpl.listFieldLog returns only
 * rows whose delFlag is 0.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 领养地日志
 */
@Data
@TableName("field_log")
public class FieldLog {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer fieldId;
    private String content;
    private Integer delFlag;
    private String createTime;
}

/*
 * Records one visit in table service_log: the visitor's phone, a service type code and when it
 * happened; ServiceLogBo carries the same two input fields.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 访问量日志
 */
@Data
@TableName("service_log")
public class ServiceLog {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String phone;
    private Integer serviceType;
    private String createTime;
}

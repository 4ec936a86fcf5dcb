/*
 * Input for a visit log: a phone and a service type.
 */
package com.pellatra.bean.bo;

import lombok.Data;

/**
 * 访问量日志入参
 */
@Data
public class ServiceLogBo {
    private String phone;
    private Integer serviceType;
}

/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this courier-company view
 * object.
 */
package com.pellatra.bean.vo;

import lombok.Data;

@Data
public class ExpressVo {

    private Integer id;

    /**
     * 快递公司名称
     */
    private String expressName;

    /**
     * 快递公司代码
     */
    private String expressCode;

    /**
     * 快递公司类型
     */
    private String expressType;

}

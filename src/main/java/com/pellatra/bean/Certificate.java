/*
 * Holds one electronic adoption certificate of a user for an order, keeping copies of the field
 * and specification names, unit and quantity, plus its URL, date and uuid.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * 电子认养证书
 */
@Data
public class Certificate {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String userId;
    private String orderNum;
    private String fieldName;
    private String specificationName;
    private String specificationUnit;
    private Integer num;
    private String url;
    private String date;
    private String uuid;
}

/*
 * Holds one big-screen data row: a type code, a type and a business id, with its payload kept as a
 * fastjson JSONObject.
 */
package com.pellatra.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 大屏基础数据
 */
@Data
public class DpData {
    private Integer id;
    private Integer typeCode;
    private Integer type;
    private String businessId;
    private JSONObject jsonData;
}

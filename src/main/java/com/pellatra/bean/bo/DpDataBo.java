/*
 * Input for a big-screen data row: the same fields as DpData except the id.
 */
package com.pellatra.bean.bo;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 大屏基础数据入参
 */
@Data
public class DpDataBo {
    private Integer typeCode;
    private Integer type;
    private String businessId;
    private JSONObject jsonData;
}

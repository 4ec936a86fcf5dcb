/*
 * Big-screen output row: type code, business id, uuid, title, sort, time, year and a JSONObject
 * payload.
 */
package com.pellatra.bean.vo;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 大屏基础数据
 */
@Data
public class DpDataVo {
    private Integer typeCode;
    private String businessId;
    private String uuid;
    private String title;
    private Integer sort;
    private String time;
    private String year;
    private JSONObject dataJson;
}

/*
 * Region output with the same columns as Regions except the id.
 */
package com.pellatra.bean.vo;

import lombok.Data;

/**
 * 地区
 */
@Data
public class RegionMap {
    private String regionCode;
    private String regionName;
    private String parentCode;
    private Integer level;
}

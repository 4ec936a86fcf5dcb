/*
 * Pairs a group label with an integer count.
 */
package com.pellatra.bean.vo;

import lombok.Data;

/**
 * 按时间分组的统计值
 */
@Data
public class GroupVo {
    private String name;
    private Integer value;
}

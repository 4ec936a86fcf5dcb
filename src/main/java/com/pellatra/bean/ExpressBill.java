/*
 * Holds one logistics trace step: its text, time, status, and area code and name.
 */
package com.pellatra.bean;

import lombok.Data;

/**
 * 物流轨迹
 */
@Data
public class ExpressBill {
    private String context;
    private String ftime;
    private String status;
    private String areaCode;
    private String areaName;
}

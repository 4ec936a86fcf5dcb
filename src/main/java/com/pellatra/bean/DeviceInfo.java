/*
 * Holds a device's id, name, number and type, and the id of its base.
 */
package com.pellatra.bean;

import lombok.Data;

@Data
public class DeviceInfo {
    private Integer id;
    private String deviceName;
    private String deviceNo;
    private String deviceType;
    private Integer baseId;
}

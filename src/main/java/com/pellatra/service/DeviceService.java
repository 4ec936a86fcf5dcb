/*
 * Device operations: insert, update, delete, fetch one by id, and a paged list filtered by device
 * name and a base id string that answers a JSON object.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DeviceInfo;

public interface DeviceService {
    void insertDevice(DeviceInfo deviceInfo);

    void updateDevice(DeviceInfo deviceInfo);

    JSONObject listDevice(String deviceName, String baseIdStr, Integer start, Integer pageSize);

    DeviceInfo queryDeviceDetail(Integer id);

    void deleteDevice(Integer id);
}

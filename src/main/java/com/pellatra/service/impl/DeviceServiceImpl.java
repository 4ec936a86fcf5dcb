/*
 * Passes each device call straight to DeviceMapper. listDevice runs a count query and a page query
 * with the same name and base filters and returns them as count and list in one JSON object.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DeviceInfo;
import com.pellatra.mapper.DeviceMapper;
import com.pellatra.service.DeviceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DeviceServiceImpl implements DeviceService {
    @Resource
    private DeviceMapper deviceMapper;

    @Override
    public void insertDevice(DeviceInfo deviceInfo) {
        // No checks here: validation and the meaning of each field are left to the mapper
        // statements.
        deviceMapper.insertDevice(deviceInfo);
    }

    @Override
    public void updateDevice(DeviceInfo deviceInfo) {
        deviceMapper.updateDevice(deviceInfo);
    }

    @Override
    public JSONObject listDevice(String deviceName, String baseIdStr, Integer start, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("count", deviceMapper.queryDeviceCount(deviceName, baseIdStr));
        // start is passed as given, so whether it is an offset or a page number depends on the
        // mapper statement.
        json.put("list", deviceMapper.queryDevicePage(deviceName, baseIdStr, start, pageSize));
        return json;
    }

    @Override
    public DeviceInfo queryDeviceDetail(Integer id) {
        return deviceMapper.queryDeviceDetail(id);
    }

    @Override
    public void deleteDevice(Integer id) {
        deviceMapper.deleteDevice(id);
    }
}

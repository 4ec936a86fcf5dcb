/*
 * Declares device persistence: single-row insert, update, lookup and delete by id, plus a paged
 * query whose count and page methods take the same name and base-id filters.
 */
package com.pellatra.mapper;

import com.pellatra.bean.DeviceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceMapper {
    void insertDevice(DeviceInfo deviceInfo);

    void updateDevice(DeviceInfo deviceInfo);

    DeviceInfo queryDeviceDetail(@Param("id") Integer id);

    void deleteDevice(@Param("id") Integer id);

    Integer queryDeviceCount(@Param("deviceName")String deviceName,@Param("baseIdStr") String baseIdStr);

    List<DeviceInfo> queryDevicePage(@Param("deviceName")String deviceName,@Param("baseIdStr")String baseIdStr,@Param("start") Integer start,@Param("pageSize") Integer pageSize);
}

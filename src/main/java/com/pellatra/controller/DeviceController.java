/*
 * Provides device management endpoints under /device-manage that pass requests to DeviceService
 * and return ResultVo responses. One upsert endpoint chooses between insert and update by whether
 * the parsed device carries an id. The list endpoint turns page and pageSize into an offset and
 * passes the name and base-id text filters through unchanged. The detail and delete endpoints both
 * require an id.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DeviceInfo;
import com.pellatra.service.DeviceService;
import com.pellatra.util.ResultVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "物联网设备管理")
@RequestMapping("/device-manage")
public class DeviceController {
    @Autowired
    private DeviceService deviceService;

    @PostMapping("/upsert")
    @ApiOperation("新增/修改")
    public ResultVo upsertDevice(@RequestBody String body){
        // The raw body is parsed with fastjson, first into a JSONObject and then into DeviceInfo,
        // instead of using Spring's own request-body binding.
        DeviceInfo deviceInfo = JSONObject.toJavaObject(JSONObject.parseObject(body),DeviceInfo.class);
        // A null id routes to insert; any non-null id routes to update.
        if (deviceInfo.getId()==null){
            deviceService.insertDevice(deviceInfo);
        }else {
            deviceService.updateDevice(deviceInfo);
        }
        return ResultVo.success();
    }

    @GetMapping("/list")
    @ApiOperation("获取设备列表")
    public ResultVo listDevice(@RequestParam(value = "deviceName",required = false,defaultValue = "") String deviceName,
                               @RequestParam(value = "baseIdStr",required = false,defaultValue = "") String baseIdStr,
                               @RequestParam(value = "page",required = false,defaultValue = "1") Integer page,
                               @RequestParam(value = "pageSize",required = false,defaultValue = "20") Integer pageSize){
        // With the default pageSize of 20, page 2 gives start 20.
        Integer start = (page-1) * pageSize;
        return ResultVo.success(deviceService.listDevice(deviceName, baseIdStr,start,pageSize));
    }

    @GetMapping("/detail")
    @ApiOperation("获取设备详情")
    public ResultVo queryDeviceDetail(@RequestParam("id") Integer id){
        return ResultVo.success(deviceService.queryDeviceDetail(id));
    }

    @PostMapping("/del")
    @ApiOperation("删除")
    public ResultVo deleteDevice(@RequestParam("id") Integer id){
        deviceService.deleteDevice(id);
        return ResultVo.success();
    }
}

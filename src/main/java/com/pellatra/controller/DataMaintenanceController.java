/*
 * REST endpoints that read and write Configuration records through DataMaintenanceService. detail
 * looks a record up by code. upsert parses the raw JSON body with fastjson into a Configuration
 * and passes it to the service, which decides between insert and update.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.Configuration;
import com.pellatra.service.DataMaintenanceService;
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

/**
 * 数据维护接口
 */
@RestController
@Api(tags = "数据维护")
@RequestMapping("/data-maintenance")
public class DataMaintenanceController {

    @Autowired
    private DataMaintenanceService dataMaintenanceService;

    @GetMapping("/detail")
    @ApiOperation(value = "详情")
    public ResultVo getDataMaintenanceByCode(@RequestParam("code") String code) {
        return ResultVo.success(dataMaintenanceService.getDataMaintenanceByCode(code));
    }

    @PostMapping("/upsert")
    @ApiOperation(value = "新增/修改")
    public ResultVo upsertDataMaintenance(@RequestBody String body) {
        // The body arrives as a plain string and is mapped by fastjson instead of Spring's message
        // converter, so field binding follows fastjson's rules.
        Configuration configuration = JSONObject.toJavaObject(JSONObject.parseObject(body), Configuration.class);
        dataMaintenanceService.upsertDataMaintenance(configuration);
        // Returns a success with no data whether the service inserted or updated.
        return ResultVo.success();
    }
}

/*
 * Exposes service-log endpoints that hand their input straight to ServiceLogService and wrap
 * whatever it returns in a success ResultVo. Saving takes a JSON body. The two grouping reads are
 * both marked @Pass: one takes no input, the other a time range plus a service type.
 */
package com.pellatra.controller;

import com.pellatra.bean.bo.ServiceLogBo;
import com.pellatra.config.annotate.Pass;
import com.pellatra.service.ServiceLogService;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/service-log")
public class ServiceLogController {

    @Resource
    private ServiceLogService serviceLogService;

    @PostMapping("/saveLog")
    public ResultVo saveLog(@RequestBody ServiceLogBo serviceLogBo){
        return ResultVo.success(serviceLogService.saveLog(serviceLogBo));
    }

    @GetMapping("/serviceLogGroup")
    @Pass
    public ResultVo serviceLogGroup(){
        return ResultVo.success(serviceLogService.serviceLogGroup());
    }
    @GetMapping("/serviceLogGroupDetail")
    @Pass
    public ResultVo serviceLogGroupDetail(@RequestParam("startTime") String startTime,@RequestParam("endTime") String endTime,@RequestParam("serviceType") Integer serviceType){
        // All three parameters are required. The time strings are forwarded unparsed, so their
        // format is whatever the service expects.
        return ResultVo.success(serviceLogService.serviceLogGroupDetail(startTime,endTime, serviceType));
    }
}

/*
 * Handles soil inspection endpoints under /inspection, binding InspectionVO from JSON bodies or
 * query parameters and delegating each call to InspectionService, with results wrapped in
 * ResultVo. The list endpoint is the only one that checks its input: it rejects requests without a
 * type, then computes a row offset and asks the service for a page. A crop list lookup by search
 * text is also served here through the same service.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.vo.InspectionVO;
import com.pellatra.service.InspectionService;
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
@RequestMapping("/inspection")
@Api(tags = "土壤检测")
public class InspectionController {
    @Autowired
    private InspectionService inspectionService;
    /*-------------------------------------------------------土壤检测接口----------------------------------------------------------*/
    @PostMapping("/insert")
    @ApiOperation("新增检测数据")
    public Object insertInspection(@RequestBody InspectionVO inspection){
        return ResultVo.success(inspectionService.insertInspection(inspection));
    }

    @PostMapping("/update")
    @ApiOperation("更新检测")
    public Object updateInspection(@RequestBody InspectionVO inspection){
        return ResultVo.success(inspectionService.updateInspection(inspection));
    }

    @GetMapping("/del")
    @ApiOperation("删除检测数据")
    public Object del(Integer id){
        return ResultVo.success(inspectionService.deleteById(id));
    }

    @GetMapping("/inspectionList")
    @ApiOperation("根据检测类型返回列表")
    public Object listInspection(InspectionVO inspectionVO,
                                 @RequestParam(required = false, defaultValue = "1", value = "page") Integer page,
                                 @RequestParam(required = false, defaultValue = "10", value = "pageSize") Integer pageSize) {
        // Without a type the request returns ResultVo.error with a message asking for type, and
        // the service is never called.
        if (inspectionVO.getType() == null) return ResultVo.error("请传入type访问");
        // Page 2 with the default pageSize of 10 gives start 10.
        Integer start = (page - 1) * pageSize;
        JSONObject json = inspectionService.listInspection(inspectionVO, start, pageSize);
        return ResultVo.success(json);
    }

    @GetMapping("/queryInspectionById")
    @ApiOperation("通过id获取检测详情")
    public Object queryInspectionById(Integer id){
        return ResultVo.success(inspectionService.queryInspectionById(id));
    }

    @GetMapping("/listCropInfo")
    @ApiOperation("获取作物列表")
    public Object listCropInfo(@RequestParam(value = "search",required = false,defaultValue = "") String search){
        return ResultVo.success(inspectionService.listCropInfo(search));
    }


}

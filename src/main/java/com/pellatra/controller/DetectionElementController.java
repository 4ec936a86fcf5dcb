/*
 * Exposes HTTP endpoints under /element for creating, updating, deleting, paging, filtering by
 * type and standard-checking detection elements. Each endpoint delegates straight to the injected
 * DetectionElementService and wraps whatever it returns in ResultVo.success. The paged list turns
 * the 1-based page number into a row offset before calling the service. No endpoint here validates
 * its input or catches service errors.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DetectionElement;
import com.pellatra.service.DetectionElementService;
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
@RequestMapping("/element")
@Api(tags = "检测元素")
public class DetectionElementController {
    @Autowired
    private DetectionElementService elementService;

    @PostMapping("/insert")
    @ApiOperation("新增检测元素")
    public Object insertDetectionElement(@RequestBody DetectionElement element){
        return ResultVo.success(elementService.insertDetectionElement(element));
    }

    @PostMapping("/update")
    @ApiOperation("更新检测元素")
    public Object updateDetectionElement(@RequestBody DetectionElement element){
        return ResultVo.success(elementService.updateDetectionElement(element));
    }

    @GetMapping("/del")
    @ApiOperation("删除检测元素")
    public Object del(Integer id){
        return ResultVo.success(elementService.deleteDetectionElement(id));
    }

    @GetMapping("/elementList")
    @ApiOperation("检测元素列表")
    public Object listDetectionElement(DetectionElement element,
                                       @RequestParam(required = false, defaultValue = "1", value = "page") Integer page,
                                       @RequestParam(required = false, defaultValue = "10", value = "pageSize") Integer pageSize) {
        // Converts the 1-based page into a zero-based row offset: page 3 with pageSize 10 gives
        // start 20, so rows 21 to 30 are requested. A page of 0 or below gives a negative start.
        Integer start = (page - 1) * pageSize;
        JSONObject json = elementService.listDetectionElement(element, start, pageSize);
        return ResultVo.success(json);
    }

    @GetMapping("/eleListByType")
    @ApiOperation("根据类型获取检测元素列表")
    public Object eleListByType(Integer type){
        return ResultVo.success(elementService.listEleByType(type));
    }

    @GetMapping("/checkStandard")
    @ApiOperation("获取标准结果")
    public Object checkStandard(DetectionElement element){
        return ResultVo.success(elementService.checkStandard(element));
    }
}

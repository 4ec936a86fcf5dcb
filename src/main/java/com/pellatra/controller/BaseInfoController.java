/*
 * REST endpoints under /base list, upsert and delete base records, passing each request to
 * BaseInfoService and wrapping the outcome in ResultVo.success. The two list endpoints turn a
 * 1-based page number into a row offset before calling the service.
 */
package com.pellatra.controller;

import com.pellatra.bean.BaseInfo;
import com.pellatra.service.BaseInfoService;
import com.pellatra.util.ResultVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/base")
@Api(tags = "基地相关配置")
public class BaseInfoController {

    @Resource
    private BaseInfoService baseInfoService;

    @GetMapping(value = "/list")
    @ApiOperation(value = "基地列表")
    public Object queryBaseList(@RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                @RequestParam(name = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // page is 1-based: page=3 with pageSize=10 gives start=20, so rows 21 to 30 are requested;
        // page 0 gives a negative start, which is passed on unchanged.
        Integer start = (page - 1) * pageSize;
        List<BaseInfo> list = baseInfoService.queryAllByLimit(start, pageSize);
        return ResultVo.success(list);
    }

    @GetMapping(value = "/list-all")
    @ApiOperation(value = "基地及所有机器列表")
    public Object queryAllList(@RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                               @RequestParam(name = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        Integer start = (page - 1) * pageSize;
        // Uses the same offset arithmetic as /list but delegates to queryAllList, which the
        // endpoint's description ties to bases with all their machines.
        List<BaseInfo> list = baseInfoService.queryAllList(start, pageSize);
        return ResultVo.success(list);
    }

    @PostMapping(value = "/upsert")
    @ApiOperation(value = "新增修改基地")
    public Object upsertBase(@RequestBody BaseInfo body) {
        // A non-null id selects update of an existing row; a null id selects insert.
        if (body.getId() != null) {
            baseInfoService.update(body);
        } else {
            // A new base with no parent gets parentId 0 instead of null before insertion.
            if (body.getParentId() == null) {
                body.setParentId(0);
            }
            baseInfoService.insert(body);
        }
        return ResultVo.success();
    }

    @PostMapping(value = "/del")
    @ApiOperation(value = "删除基地")
    public Object delBase(@RequestParam Integer id) {
        // The single id is wrapped in a list so the service's batch removal can be reused.
        baseInfoService.removeByIds(Arrays.asList(id));
        return ResultVo.success();
    }

}

/*
 * Exposes field growth-period endpoints under /growth that forward to FieldGrowthPeriodService and
 * wrap its results in ResultVo.success. Periods are written one at a time through insert or
 * update. Removal and listing work on all periods of one field, selected by its fid string, and
 * listing also passes a userId to the service.
 */
package com.pellatra.controller;

import com.pellatra.bean.FieldGrowthPeriod;
import com.pellatra.service.FieldGrowthPeriodService;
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
@RequestMapping("/growth")
@Api(tags = "田块生育周期")
public class FieldGrowthPeriodController {
    @Autowired
    private FieldGrowthPeriodService periodService;

    /**
     * The /upsetFieldGrowth path calls only the service's insert method; changes to an existing
     * period go through /updateFieldGrowth.
     */
    @PostMapping("/upsetFieldGrowth")
    @ApiOperation("新增修改田块生育期")
    public Object insertFieldGrowth(@RequestBody FieldGrowthPeriod growthPeriod){
        return ResultVo.success(periodService.insertFieldGrowthPeriod(growthPeriod));
    }

    @PostMapping("/updateFieldGrowth")
    @ApiOperation("更新田块生育期")
    public Object updateFieldGrowth(@RequestBody FieldGrowthPeriod growthPeriod){
        return ResultVo.success(periodService.updateFieldGrowthPeriod(growthPeriod));
    }

    @GetMapping("/delGrowth")
    @ApiOperation("根据田id 删除生育期")
    public Object delGrowth(String fid){
        return ResultVo.success(periodService.deleteFieldGrowthPeriodByFid(fid));
    }

    @GetMapping("/listFieldGrowth")
    @ApiOperation("根据田id获取生育期")
    public Object listFieldGrowth(@RequestParam("fid") String fid,@RequestParam("userId") String userId){
        return ResultVo.success(periodService.listFieldGrowthPeriodByFid(fid,userId));
    }
}

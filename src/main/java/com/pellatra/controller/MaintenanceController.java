/*
 * Exposes maintenance records over HTTP: saving, paged listing, marking a batch complete and
 * soft-deleting, each handing off to MaintenanceService and wrapping the outcome in ResultVo.
 * Listing turns a 1-based page number into a row offset before the service call, and deletion
 * builds a MyBatis-Plus update condition here instead of calling a dedicated service method.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.pellatra.bean.Maintenance;
import com.pellatra.service.MaintenanceService;
import com.pellatra.util.ResultVo;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/maintenance")
@RequiredArgsConstructor
public class MaintenanceController {
    private static final Logger log = LoggerFactory.getLogger(MaintenanceController.class);

    private final MaintenanceService maintenanceService;

    @PostMapping("/save")
    public ResultVo insertMaintenance(@RequestBody Maintenance maintenance){
        return ResultVo.success(maintenanceService.saveMaintenance(maintenance));
    }

    @GetMapping("/list")
    public ResultVo listMaintenanceData(Maintenance maintenance,
                                        @RequestParam(value = "page",required = false,defaultValue = "1")Integer page,
                                        @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){
        // Converts the 1-based page to a zero-based offset: page 3 with pageSize 10 gives start
        // 20, and page 0 would give -10.
        int start = (page-1)*pageSize;
        JSONObject data = maintenanceService.listMaintenance(maintenance, start, pageSize);
        return ResultVo.success(data);
    }

    @PostMapping("/complete")
    public ResultVo batchComplete(@RequestBody String json){
        // Expects a body such as {"ids":["4","7"]}; ids are read as strings here, unlike the
        // integer ids of deleteById.
        List<String> ids = JSONObject.parseObject(json).getJSONArray("ids").toJavaList(String.class);
        maintenanceService.batchComplete(ids);
        return ResultVo.success();
    }

    @GetMapping("/delete")
    public ResultVo deleteById(@RequestParam(value = "ids")List<Integer> ids){
        // Soft delete: matching rows get del_flag = 1 and stay in the table, and the update's own
        // result is returned as the payload.
        UpdateWrapper<Maintenance> maintenanceUpdateWrapper = new UpdateWrapper<>();
        maintenanceUpdateWrapper.in("id",ids);
        maintenanceUpdateWrapper.set("del_flag",1);
        return ResultVo.success(maintenanceService.update(maintenanceUpdateWrapper));
    }

}

/*
 * Serves maintenance plans: saving, paged listing, switching the state of several plans at once,
 * soft deletion, and an on-demand run of plan generation. Bulk state changes and deletes are
 * expressed as MyBatis-Plus UpdateWrapper conditions on id and passed to the service's generic
 * update. Generation is delegated to the MaintenancePlanTask bean, which is injected alongside the
 * service.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.pellatra.bean.MaintenancePlan;
import com.pellatra.service.MaintenancePlanService;
import com.pellatra.task.MaintenancePlanTask;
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
@RequestMapping("/maintenancePlan")
@RequiredArgsConstructor
public class MaintenancePlanController {
    private static final Logger log = LoggerFactory.getLogger(MaintenancePlanController.class);

    private final MaintenancePlanService maintenancePlanService;
    private final MaintenancePlanTask planTask;

    @PostMapping("/save")
    public ResultVo savePlan(@RequestBody MaintenancePlan maintenancePlan){
        return ResultVo.success(maintenancePlanService.savePlan(maintenancePlan));
    }

    @GetMapping("/list")
    public ResultVo listPlan(MaintenancePlan maintenancePlan,
                             @RequestParam(value = "page",required = false,defaultValue = "1")Integer page,
                             @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){
        // Same offset rule as the other list endpoints: page 2 with pageSize 10 gives start 10.
        int start = (page-1)*pageSize;
        return ResultVo.success(maintenancePlanService.listPlan(maintenancePlan,start,pageSize));
    }

    @PostMapping("/changeState")
    public ResultVo changeState(@RequestBody String json){
        JSONObject jsonObject = JSONObject.parseObject(json);
        List<Integer> ids = jsonObject.getJSONArray("ids").toJavaList(Integer.class);
        // getIntValue yields 0 when "state" is absent, so a body without it sets every listed plan
        // to state 0.
        int state = jsonObject.getIntValue("state");
        UpdateWrapper<MaintenancePlan> update = new UpdateWrapper<>();
        // One update sets state for all ids in the list; the order of the set and in calls does
        // not change the resulting SQL.
        update.set("state",state);
        update.in("id",ids);
        maintenancePlanService.update(update);
        return ResultVo.success();
    }

    @GetMapping("/delete")
    public ResultVo deleteByIds(@RequestParam("ids") List<Integer> ids){
        UpdateWrapper<MaintenancePlan> maintenancePlanUpdateWrapper = new UpdateWrapper<>();
        // Rows are flagged with del_flag = 1 rather than removed, and the update result is not
        // returned to the caller.
        maintenancePlanUpdateWrapper.set("del_flag",1);
        maintenancePlanUpdateWrapper.in("id",ids);
        maintenancePlanService.update(maintenancePlanUpdateWrapper);
        return ResultVo.success();
    }

    @GetMapping("/generatePlan")
    public ResultVo generatePlan(){
        // Calls the task bean's planTask method directly, letting a client trigger plan generation
        // on demand.
        planTask.planTask();
        return ResultVo.success();
    }
}

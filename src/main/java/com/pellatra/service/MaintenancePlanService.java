/*
 * Adds to IService CRUD on MaintenancePlan a save returning Integer and a listing paged by start
 * and pageSize that returns a JSONObject.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.MaintenancePlan;

public interface MaintenancePlanService extends IService<MaintenancePlan> {

    Integer savePlan(MaintenancePlan maintenancePlan);

    JSONObject listPlan(MaintenancePlan maintenancePlan, Integer start, Integer pageSize);
}

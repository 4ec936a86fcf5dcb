/*
 * Adds to IService CRUD on Maintenance a save, a listing paged by start and pageSize into a
 * JSONObject, and batchComplete, which takes a list of task ids and returns an Integer.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.Maintenance;

import java.util.List;

public interface MaintenanceService extends IService<Maintenance> {

    Integer saveMaintenance(Maintenance maintenance);

    JSONObject listMaintenance(Maintenance maintenance, Integer start, Integer pageSize);

    Integer batchComplete(List<String> taskIds);
}

/*
 * Saves and pages maintenance tasks, and marks batches of tasks complete in one conditional
 * update.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.Maintenance;
import com.pellatra.mapper.MaintenanceMapper;
import com.pellatra.service.MaintenanceService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MaintenanceServiceImpl extends ServiceImpl<MaintenanceMapper, Maintenance> implements MaintenanceService {

    @Override
    public Integer saveMaintenance(Maintenance maintenance) {
        // saveOrUpdate inserts when there is no id, so reading the id afterwards reports a new
        // task's key.
        saveOrUpdate(maintenance);
        return maintenance.getId();
    }

    @Override
    public JSONObject listMaintenance(Maintenance maintenance, Integer start, Integer pageSize) {
        JSONObject data = new JSONObject();
        data.put("count", baseMapper.countMaintenance(maintenance));
        data.put("list", baseMapper.listMaintenance(maintenance, start, pageSize));
        return data;
    }

    @Override
    public Integer batchComplete(List<String> taskIds) {
        // An empty or null id list returns 0 without a query, which avoids an empty IN clause.
        if (taskIds == null || taskIds.isEmpty()) {
            return 0;
        }
        UpdateWrapper<Maintenance> update = new UpdateWrapper<>();
        update.set("state", 1);
        update.set("complete_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        update.in("id", taskIds);
        // Only tasks still in state 0 change, so tasks already completed keep their first
        // completion time and are left out of the count. For example, ids a, b and c with b
        // already done return 2.
        update.eq("state", 0);
        return baseMapper.update(null, update);
    }
}

/*
 * Saves maintenance plans together with their property rows, and pages plans through custom mapper
 * count and list queries.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.MaintenancePlan;
import com.pellatra.bean.MaintenancePlanProperty;
import com.pellatra.mapper.MaintenancePlanMapper;
import com.pellatra.mapper.MaintenancePlanPropertyMapper;
import com.pellatra.service.MaintenancePlanService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class MaintenancePlanServiceImpl extends ServiceImpl<MaintenancePlanMapper, MaintenancePlan> implements MaintenancePlanService {
    private final MaintenancePlanPropertyMapper planPropertyMapper;

    /**
     * saveOrUpdate runs first so that a new plan has its id before property rows reference it. A
     * null property list keeps the stored rows. Any other list, even an empty one, replaces them:
     * all of the plan's rows are deleted and each entry is inserted with its id cleared, so every
     * entry becomes a new row. rollbackFor also rolls back on checked exceptions.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer savePlan(MaintenancePlan maintenancePlan) {
        saveOrUpdate(maintenancePlan);
        if (maintenancePlan.getPropertyList() != null) {
            planPropertyMapper.delete(new LambdaQueryWrapper<MaintenancePlanProperty>()
                    .eq(MaintenancePlanProperty::getPlanId, maintenancePlan.getId()));
            for (MaintenancePlanProperty planProperty : maintenancePlan.getPropertyList()) {
                planProperty.setId(null);
                planProperty.setPlanId(maintenancePlan.getId());
                planPropertyMapper.insert(planProperty);
            }
        }
        return maintenancePlan.getId();
    }

    @Override
    public JSONObject listPlan(MaintenancePlan maintenancePlan, Integer start, Integer pageSize) {
        // start is a row offset passed through as given.
        JSONObject data = new JSONObject();
        data.put("count", baseMapper.countPlan(maintenancePlan));
        data.put("list", baseMapper.listPlan(maintenancePlan, start, pageSize));
        return data;
    }
}

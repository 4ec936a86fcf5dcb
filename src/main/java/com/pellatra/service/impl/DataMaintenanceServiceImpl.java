/*
 * Delegates both configuration calls straight to DataMaintenanceMapper, with no checks or
 * transformation.
 */
package com.pellatra.service.impl;

import com.pellatra.bean.Configuration;
import com.pellatra.mapper.DataMaintenanceMapper;
import com.pellatra.service.DataMaintenanceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DataMaintenanceServiceImpl implements DataMaintenanceService {
    @Resource
    private DataMaintenanceMapper dataMaintenanceMapper;

    @Override
    public Configuration getDataMaintenanceByCode(String code) {
        return dataMaintenanceMapper.getDataMaintenanceByCode(code);
    }

    @Override
    public void upsertDataMaintenance(Configuration configuration) {
        // Whether this inserts or updates is decided by the mapper statement, not here.
        dataMaintenanceMapper.upsertDataMaintenance(configuration);
    }
}

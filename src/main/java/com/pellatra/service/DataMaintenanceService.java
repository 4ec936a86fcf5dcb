/*
 * Reads a configuration row by its code, and inserts or updates one row.
 */
package com.pellatra.service;

import com.pellatra.bean.Configuration;

public interface DataMaintenanceService {
    Configuration getDataMaintenanceByCode(String code);

    void upsertDataMaintenance(Configuration configuration);
}

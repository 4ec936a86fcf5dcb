/*
 * Reads one Configuration by its code and writes a Configuration through a single combined
 * insert-or-update call.
 */
package com.pellatra.mapper;

import com.pellatra.bean.Configuration;

import org.apache.ibatis.annotations.Param;

public interface DataMaintenanceMapper {
    /**
     * 查找数据维护
     */
    Configuration getDataMaintenanceByCode(@Param("code") String code);

    /**
     * 新增/更新 数据维护
     */
    void upsertDataMaintenance(Configuration configuration);
}

package com.pellatra.service;

import com.pellatra.bean.FieldGrowthPeriod;

import java.util.List;

/**
 * fid is the field id in the API's encrypted form.
 */
public interface FieldGrowthPeriodService {
    /**
     * Answers the new period's id.
     */
    Integer insertFieldGrowthPeriod(FieldGrowthPeriod growthPeriod);

    Integer updateFieldGrowthPeriod(FieldGrowthPeriod growthPeriod);

    /**
     * Deletes every period of the field fid, not a single period by id.
     */
    Integer deleteFieldGrowthPeriodByFid(String fid);

    List<FieldGrowthPeriod> listFieldGrowthPeriodByFid(String fid, String userId);
}

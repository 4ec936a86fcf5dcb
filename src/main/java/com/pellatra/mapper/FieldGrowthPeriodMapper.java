/*
 * Declares growth-period storage keyed by field id: single and batch inserts, an update, and a
 * delete and a list that both select by fid. countGrowth takes a period and returns a period
 * rather than a number.
 */
package com.pellatra.mapper;

import com.pellatra.bean.FieldGrowthPeriod;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FieldGrowthPeriodMapper {
    /**
     * 新增田块生育期
     */
    Integer insertFieldGrowthPeriod(FieldGrowthPeriod growthPeriod);
    /**
     * 批量新增
     */
    Integer insertBatchFieldGrowthPeriod(@Param("periods") List<FieldGrowthPeriod> periods);
    /**
     *  更新田块生育期
     */
    Integer updateFieldGrowthPeriod(FieldGrowthPeriod growthPeriod);
    /**
     *  根据田id删除田块生育期
     */
    Integer deleteFieldGrowthPeriodByFid(String fid);

    /**
     * 根据田id获得生育期列表
     */
    List<FieldGrowthPeriod> listFieldGrowthPeriodByFid(String fid);
    /**
     * 统计生育期
     */
    FieldGrowthPeriod countGrowth(FieldGrowthPeriod growthPeriod);
}

package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.MaintenancePlan;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 农事计划表 Mapper 接口
 * </p>
 *
 */
public interface MaintenancePlanMapper extends BaseMapper<MaintenancePlan> {

  /**
   * 查找计划列表
   * @param maintenancePlan bo
   * @return 计划列表
   */
  List<MaintenancePlan> listPlan(@Param("plan") MaintenancePlan maintenancePlan, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查找农事计划列表数量
   * @param maintenancePlan bo
   * @return 数量
   */
  Integer countPlan(@Param("plan") MaintenancePlan maintenancePlan);
}

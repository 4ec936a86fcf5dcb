package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.Maintenance;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 农事表 Mapper 接口
 * </p>
 *
 */
public interface MaintenanceMapper extends BaseMapper<Maintenance> {

  /**
   * 查询农事（作业类型）列表
   * @param maintenance bo
   * @return 农事列表
   */
    List<Maintenance> listMaintenance(@Param("maintenance") Maintenance maintenance, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查询农事（作业类型）数量
   * @param maintenance bo
   * @return 数量
   */
    Integer countMaintenance(@Param("maintenance") Maintenance maintenance);
}

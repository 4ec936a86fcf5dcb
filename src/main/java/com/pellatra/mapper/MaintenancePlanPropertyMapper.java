package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.MaintenancePlanProperty;

/**
 * <p>
 * 农事计划产品表 Mapper 接口
 * </p>
 *
 */
public interface MaintenancePlanPropertyMapper extends BaseMapper<MaintenancePlanProperty> {

}

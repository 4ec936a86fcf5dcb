package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.PropertyType;

/**
 * <p>
 * 农事类型表 Mapper 接口
 * </p>
 *
 */
public interface PropertyTypeMapper extends BaseMapper<PropertyType> {

}

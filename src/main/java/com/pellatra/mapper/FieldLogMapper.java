package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.FieldLog;

/**
 * <p>
 * 领养地点日志表 Mapper 接口
 * </p>
 *
 */
public interface FieldLogMapper extends BaseMapper<FieldLog> {

}

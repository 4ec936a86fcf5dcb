package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.AdopterLog;

/**
 * <p>
 * 领养卡操作日志表 Mapper 接口
 * </p>
 *
 */
public interface AdopterLogMapper extends BaseMapper<AdopterLog> {

}

package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.FieldVideo;

/**
 * <p>
 * 领养地点视频表 Mapper 接口
 * </p>
 *
 */
public interface FieldVideoMapper extends BaseMapper<FieldVideo> {

}

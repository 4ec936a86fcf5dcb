package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.Property;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 农事 Mapper 接口
 * </p>
 *
 */
public interface PropertyMapper extends BaseMapper<Property> {

  /**
   * 查询物产列表
   * @param property 农事实体类
   * @return 农事物产列表
   */
    List<Property> listProperty(@Param("property") Property property, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查找物产列表数量
   * @param property 农事实体类
   * @return 数量
   */
    Integer countProperty(@Param("property") Property property);
}

package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.Field;
import com.pellatra.bean.vo.FieldSpecificationVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 领养地表 Mapper 接口
 * </p>
 *
 */
public interface FieldMapper extends BaseMapper<Field> {

  /**
   * 查询领养地点及规格数量
   * @param fieldName 搜索条件
   * @return  领养地数量
   */
  Integer countFieldSpecification(@Param("search") String fieldName);

  /**
   * 查询领养地点及规格列表
   * @param fieldName 搜索条件
   * @param start 开始
   * @param pageSize 数量
   * @return 领养地点及规格列表
   */
  List<FieldSpecificationVo> listFieldSpecification(@Param("search") String fieldName, @Param("start") Integer start, @Param("pageSize") Integer pageSize);
}

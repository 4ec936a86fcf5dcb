package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.AppSpecification;
import com.pellatra.bean.bo.AppSpecificationBo;
import com.pellatra.bean.vo.AppSpecificationVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 产品规格表 Mapper 接口
 * </p>
 *
 */
public interface AppSpecificationMapper extends BaseMapper<AppSpecification> {

  /**
   * 更正已存在的规格数量
   * @param product 商品Ids
   * @param specification 已存在规格 (封装后的)
   * @return 全部已存在规格
   */
  List<AppSpecification> rectifyNum(@Param("product") List<String> product, @Param("specification") List<AppSpecification> specification);

  /**
   * 逻辑删除规格
   * @param list 规格id
   */
  void delByList(@Param("list") List<Integer> list);

  /**
   * 修改领养卡规格
   * @param appSpecificationBo 规格实体类
   * @return Integer
   */
  Integer updateSpecification(AppSpecificationBo appSpecificationBo);

  /**
   * 查询规格详情
   * @param id 规格id
   * @return AppSpecificationVo
   */
  AppSpecificationVo specificationDetail(@Param("id") Integer id);

  /**
   * 刷新领养卡规格版本
   * @param id 规格id
   */
  void updateVersion(@Param("id") Integer id);
}

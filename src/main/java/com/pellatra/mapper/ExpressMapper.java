package com.pellatra.mapper;

import com.pellatra.bean.vo.ExpressVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 快递mapper
 */
public interface ExpressMapper {

  /**
   * 查询快递公司表列表
   * @param name 快递名称
   * @param start 起始
   * @param pageSize 数量
   * @return 快递公司表
   */
  List<ExpressVo> queryExpressList(@Param("name") String name, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查询快递公司表数量
   * @param name 快递名称
   * @return 快递公司表数量
   */
  Integer queryExpressListCount(@Param("name") String name);
}

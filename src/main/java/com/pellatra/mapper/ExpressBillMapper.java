package com.pellatra.mapper;

import com.pellatra.bean.ExpressBill;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 快递单 mapper
 */
public interface ExpressBillMapper {

  /**
   * 通过ExpressNumber查询订单号
   * @param expressNumber 物流编号
   * @param expressCompany 快递公司
   * @return 订单号
   */
  List<String> queryOrderNumberByExpressNumber(@Param("nu") String expressNumber, @Param("com") String expressCompany);

  /**
   * 查询最新物流数据
   * @param expressNumber 快递编号
   * @param expressCompany 快递公司
   * @return 最新物流数据
   */
  List<String> queryLatestData(@Param("nu") String expressNumber, @Param("com") String expressCompany);

  /**
   * 保存物流轨迹
   * @param expressBills 快递单实体
   * @param expressCompany 快递公司
   * @param expressNumber 物流编号
   */
  void insertExpressBill(@Param("list") List<ExpressBill> expressBills, @Param("com") String expressCompany,
                         @Param("nu") String expressNumber);
}

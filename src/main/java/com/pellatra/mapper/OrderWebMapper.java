package com.pellatra.mapper;

import com.pellatra.bean.vo.ExpressBillVo;
import com.pellatra.bean.vo.OrderWebVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 后台订单 mapper
 *
 */
public interface OrderWebMapper {

  /**
   * 查询订单列表
   * @param orderNum 订单编号
   * @param fieldName 领养地点
   * @param specificationName 产品规格
   * @param status 订单状态
   * @param nickName 微信昵称
   * @param phone 联系电话
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @param start 开始
   * @param pageSize 数量
   * @return 交易信息列表
   */
  List<OrderWebVo> queryWebOrderList(@Param("orderNum") String orderNum,
                                     @Param("fieldName") String fieldName,
                                     @Param("specificationName") String specificationName,
                                     @Param("status") Integer status,
                                     @Param("nickName") String nickName,
                                     @Param("phone") String phone,
                                     @Param("startTime") String startTime,
                                     @Param("endTime") String endTime,
                                     @Param("start") Integer start,
                                     @Param("pageSize") Integer pageSize);

  /**
   * 查询订单列表数量
   * @param orderNum 订单编号
   * @param fieldName 领养地点
   * @param specificationName 产品规格
   * @param status 订单状态
   * @param nickName 微信昵称
   * @param phone 联系电话
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @return 交易信息数量
   */
  Integer queryWebOrderListCount(@Param("orderNum") String orderNum,
                                 @Param("fieldName") String fieldName,
                                 @Param("specificationName") String specificationName,
                                 @Param("status") Integer status,
                                 @Param("nickName") String nickName,
                                 @Param("phone") String phone,
                                 @Param("startTime") String startTime,
                                 @Param("endTime") String endTime);

  /**
   * 根据订单号查询收货人电话
   * @param orderNum 订单号
   * @return 收货人电话
   */
  String queryDeliverPhoneByOrderNum(@Param("orderNum") String orderNum);

  /**
   * 发货
   * @param orderNum 订单号
   * @param expressCode 快递公司编码
   * @param expressNum 快递单号
   * @param expressName 快递公司名称
   * @param status 状态
   */
  void deliverGoods(@Param("orderNum") String orderNum,
                    @Param("expressCode") String expressCode,
                    @Param("expressNum") String expressNum,
                    @Param("expressName") String expressName,
                    @Param("status") Integer status);

  /**
   * 查找是否订单是否待发货
   * @param id 订单id
   * @return 标识
   */
  Integer verifyReceive(@Param("id") Integer id);

  /**
   * 根据订单号查找物流信息
   * @param orderNum 订单号
   * @return 订单实体
   */
  List<ExpressBillVo> queryExpressInfo(@Param("orderNum") String orderNum);
}

package com.pellatra.mapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pellatra.bean.Certificate;
import com.pellatra.bean.Order;
import com.pellatra.bean.OrderSpecification;
import com.pellatra.bean.vo.AppProductDetailVo;
import com.pellatra.bean.vo.OrderLogVo;
import com.pellatra.bean.vo.OrderVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 订单信息表 Mapper 接口
 * </p>
 *
 */
public interface OrderVxMapper {

  /**
   * 根据产品id 锁定规格
   * @param id 产品规格id
   * @param status 状态
   * @return 产品信息
   */
  OrderSpecification queryProduct(@Param("id") Integer id, @Param("status") Integer status);

  /**
   * 查找规格库存
   * @param specificationId 规格id
   * @return 规格库存
   */
  Integer queryOrderSpecificationNum(@Param("specificationId") Integer specificationId);

  /**
   * 创建预支付订单
   * @param order 订单实体类
   * @return 创建成功条数
   */
  Integer createPayOrder(Order order);

  /**
   * 创建预支付订单规格数据
   * @param orderId 订单id
   * @param list 规格列表
   * @return 创建条数
   */
  Integer createPayOrderSpecification(@Param("id") Integer orderId, @Param("list") List<OrderSpecification> list);

  /**
   * 根据订单编号查询订单产品规格
   * @param orderNum 订单编号
   * @return 订单产品规格
   */
  List<OrderSpecification> queryOrderInfo(@Param("orderNumber") String orderNum);

  /**
   * 获取规格数量
   * @param orderSpecification 规格数据
   * @return 影响行数
   */
  int outTakeNum(OrderSpecification orderSpecification);

  /**
   * 更新订单及订单地址状态
   * @param orderNum 订单编号
   */
  void updateOrderStatus(@Param("orderNum") String orderNum);

  /**
   * 查询过期订单编号
   * @param min 分钟
   * @return 订单id
   */
  List<Integer> queryExpiredOrder(@Param("min") Integer min);

  /**
   * 订单赎卡
   * @param list 订单id
   */
  void delExpiredOrder(@Param("list") List<Integer> list);

  /**
   * 超时订单
   * @param userId 用户id
   * @param orderNum 订单编号
   * @param min 分钟
   * @return 订单
   */
  Order queryOrder(@Param("userId") String userId, @Param("orderNum") String orderNum, @Param("min") Integer min);

  /**
   * 查询订单列表分页
   * @param status 订单状态
   * @param userId 用户id
   * @param start 开始
   * @param pageSize 数量
   * @return 分页列表
   */
  List<OrderVo> queryOrderList(@Param("status") Integer status, @Param("userId") String userId,
                               @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 分页查询订单数量
   * @param status 订单状态
   * @param userId 用户id
   * @return 订单数量
   */
  Integer queryOrderCount(@Param("status") Integer status, @Param("userId") String userId);

  /**
   * 根据产品id查询产品名
   * @param id 规格id
   * @param status 状态
   * @return  产品名
   */
  String queryProductNameById(@Param("id") Long id, @Param("status") Integer status);

  /**
   * 过期订单逻辑删除
   * @param list 过期订单id
   */
  void delExpiredOrderSpecification(@Param("list") List<Integer> list);

  /**
   * 查看订单详情
   * @param orderNum 订单编号
   * @return 订单详情
   */
  OrderVo queryOrderDetail(@Param("orderNum") String orderNum);

  /**
   * 获取我的订单记录
   * @param page Page
   * @param userId 用户id
   * @return 订单分页记录
   */
  Page<OrderLogVo> myOrderRecordList(@Param("page") Page<Order> page, @Param("userId") String userId);

  /**
   * 获取我的全部订单记录
   * @param userId 用户id
   * @return 订单分页记录
   */
  List<OrderLogVo> myAllOrderRecordList(@Param("userId") String userId);

  /**
   * 更新过期订单状态
   * @param orderNum 订单号
   * @return 影响行数
   */
  Integer upExpiredOrderByOrderNum(@Param("orderNum") String orderNum);

  /**
   * 删除订单
   * @param orderNum 订单号
   * @return 影响行数
   */

  Integer delOrder(@Param("orderNum") String orderNum);

  /**
   * 确认收货
   * @param orderNum 订单编号
   * @return 影响行数
   */
  Integer confirmReceipt(@Param("orderNum") String orderNum);

  /**
   * 查询领养证订单详情
   * @param orderNum 订单编号
   * @return 领养证订单详情
   */
  Certificate queryCertificateOrderDetail(@Param("orderNum") String orderNum);

  /**
   * 查询领养证订单数量
   * @param orderNum 订单编号
   * @return 数量
   */
  Integer queryCertificateCount(@Param("orderNum") String orderNum);

  /**
   * 回退已占库存数量
   * @param list 占库存规格id列表
   */
  void upSpecification(@Param("list") List<Integer> list);

  /**
   * Loads a product's detail view by id, bound as "id" in the mapped statement. The id is a Long
   * here, matching queryProductNameById, while AppProductMapper.detail returns the same
   * AppProductDetailVo type from an Integer id. Callers holding an Integer product id must widen
   * it before calling.
   */
  AppProductDetailVo queryProductById(@Param("id") Long id);
}

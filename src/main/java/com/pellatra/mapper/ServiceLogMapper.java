package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.ServiceLog;
import com.pellatra.bean.vo.GroupVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 访问量日志 Mapper 接口
 * </p>
 *
 */
public interface ServiceLogMapper extends BaseMapper<ServiceLog> {

  /**
   * 根据时间条件查询访问接口数量统计
   * @param now 当前时间
   * @return 访问接口数
   */
  Integer queryVisitorCount(@Param("now") String now);

  /**
   * 根据时间条件查询支付人数统计
   * @param now 当前时间
   * @return 支付人数
   */
  Integer queryPayUserCount(@Param("now") String now);

  /**
   * 根据时间条件查询订单总数统计
   * @param now 当前时间
   * @return 总订单数
   */
  Integer queryPayOrderCount(@Param("now") String now);

  /**
   * 根据时间条件进行付费总金额统计
   * @param now 当前时间
   * @return 付费总金额
   */
  Integer queryPaymentSum(@Param("now") String now);

  /**
   * 根据时间条件查询访问量统计
   * @param type 统计类型 1=按月分组，其他=按天分组
   * @param startTime 开始时间
   * @param endTime  结束时间
   * @param serviceType  服务类型
   * @param status  统计内容 1=访问量
   * @return 访问量统计数据
   */
  List<GroupVo> queryVisitorCountByDate(@Param("type") Integer type, @Param("startTime") String startTime,
                                        @Param("endTime") String endTime, @Param("serviceType") Integer serviceType,
                                        @Param("status") Integer status);

  /**
   * 根据时间条件查询交易量统计
   * @param type 统计类型 1=年，2=月，3=周
   * @param startTime 开始时间
   * @param endTime  结束时间
   * @return 交易量统计数据
   */
  List<GroupVo> queryPayOrderCountByDate(@Param("type") Integer type, @Param("startTime") String startTime,
                                         @Param("endTime") String endTime);

  /**
   * 根据时间条件查询总营收统计
   * @param type 统计类型 1=年，2=月，3=周
   * @param startTime 开始时间
   * @param endTime  结束时间
   * @return 总营收统计数据
   */
  List<GroupVo> queryPaymentCountByDate(@Param("type") Integer type, @Param("startTime") String startTime,
                                        @Param("endTime") String endTime);

  /**
   * 根据时间条件查询有效领养量统计
   * @param type 统计类型 1=年，2=月，3=周
   * @param startTime 开始时间
   * @param endTime  结束时间
   * @return 有效领养量统计统计数据
   */
  List<GroupVo> queryYJSLCountByDate(@Param("type") Integer type, @Param("startTime") String startTime,
                                     @Param("endTime") String endTime);

  /**
   * 根据时间条件查询付费用户统计
   * @param type 统计类型 1=年，2=月，3=周
   * @param startTime 开始时间
   * @param endTime  结束时间
   * @return 付费用户统计数据
   */
  List<GroupVo> queryPayUserCountByDate(@Param("type") Integer type, @Param("startTime") String startTime,
                                        @Param("endTime") String endTime);
}

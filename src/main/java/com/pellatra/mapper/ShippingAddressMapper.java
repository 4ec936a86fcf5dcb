package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.ShippingAddress;

import java.util.Collection;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 收货地址表 Mapper 接口
 * </p>
 *
 */
public interface ShippingAddressMapper extends BaseMapper<ShippingAddress> {


  /**
   * 根据id批量删除
   * @param ids ids
   * @return 影响行数
   */
  int batchDelByIds(@Param("list") Collection<String> ids);
}

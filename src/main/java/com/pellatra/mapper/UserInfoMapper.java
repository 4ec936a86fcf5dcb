package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.UserInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户信息表 Mapper 接口
 * </p>
 *
 */
public interface UserInfoMapper extends BaseMapper<UserInfo> {

  /**
   * 根据openId查询id
   * @param openId openId
   * @return id
   */
  int queryUserByOpenId(@Param("userId") String openId);

  /**
   * 查询用户收货地址表
   * @param userId 用户id
   * @param addressId 收货地址id
   * @return 收货地址表
   */
  Integer queryShippingByUserId(@Param("userId") String userId, @Param("addressId") Integer addressId);

  /**
   * 查询后台用户列表
   * @param nickName 微信昵称
   * @param phone 手机号
   * @param start 开始
   * @param pageSize 数量
   * @return 用户信息列表
   */
  List<UserInfo> queryUserList(@Param("nickName") String nickName, @Param("phone") String phone,
                                    @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查询后台用户列表数量
   * @param nickName 微信昵称
   * @param phone 手机号
   * @return 用户总数
   */
  Integer queryUserListCount(@Param("nickName") String nickName,@Param("phone") String phone);
}

/*
 * Holds one WeChat user in table user_info: the openId, nickname, avatar, phone and creation time,
 * with an auto-increment id.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 微信用户
 */
@Data
@TableName("user_info")
public class UserInfo {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String wxOpenId;
    private String nickName;
    private String avatorWx;
    private String phone;
    private String createTime;
}

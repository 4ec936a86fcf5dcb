/*
 * Adds to IService CRUD on UserInfo one user listing filtered by nick name and phone, paged into a
 * JSONObject.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.UserInfo;

public interface UserInfoService extends IService<UserInfo> {

    JSONObject queryUserList(String nickName, String phone, Integer pageNum, Integer pageSize);
}

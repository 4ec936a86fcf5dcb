/*
 * Answers one page of users filtered by nick name and phone, with the total match count under
 * "count" and the page under "list"; pageNum is 1-based, so pageNum 3 with pageSize 10 reads from
 * row offset 20.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.UserInfo;
import com.pellatra.mapper.UserInfoMapper;
import com.pellatra.service.UserInfoService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户信息 服务实现类
 * </p>
 */
@Service
public class UserInfoServiceImpl extends ServiceImpl<UserInfoMapper, UserInfo> implements UserInfoService {

    @Override
    public JSONObject queryUserList(String nickName, String phone, Integer pageNum, Integer pageSize) {
        JSONObject result = new JSONObject();
        result.put("count", baseMapper.queryUserListCount(nickName, phone));
        result.put("list", baseMapper.queryUserList(nickName, phone, (pageNum - 1) * pageSize, pageSize));
        return result;
    }
}

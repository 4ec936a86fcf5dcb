/*
 * Talks to the WeChat server API at the configured base URL, using the app id and secret.
 * queryAccessToken fetches a client-credential access token on each call and keeps no cache of it.
 * queryPhone trades a mini-program login code for a session key and open id, decrypts the phone
 * payload with that key, then inserts or updates the user row found by open id with the decrypted
 * phone number and returns that user.
 */
package com.pellatra.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.pellatra.bean.UserInfo;
import com.pellatra.exception.ModelException;
import com.pellatra.mapper.UserInfoMapper;
import com.pellatra.service.WeChatService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 微信接口服务
 */
@Service
@RequiredArgsConstructor
public class WeChatServiceImpl implements WeChatService {

    private final UserInfoMapper userInfoMapper;

    /**
     * Base URL that each endpoint path is appended to directly, so it must end with a slash.
     */
    @Value("${wechat.url}")
    private String wechatUrl;

    @Value("${wx.appid}")
    private String appid;

    @Value("${wx.secret}")
    private String secret;

    @Override
    @SneakyThrows
    public String queryAccessToken(String authorizationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "client_credential");
        params.put("appid", appid);
        params.put("secret", secret);
        JSONObject res = JSONObject.parseObject(HttpUtil.get(wechatUrl + "cgi-bin/token", params));
        // A reply with a blank or absent access_token becomes a ModelException that carries
        // WeChat's errmsg.
        if (StringUtils.isBlank(res.getString("access_token"))) {
            throw new ModelException("获取accessToken失败:" + res.getString("errmsg"));
        }
        return res.getString("access_token");
    }

    @Override
    @SneakyThrows
    public Object queryPhone(String loginCode, String encryptedData, String iv) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("js_code", loginCode);
        params.put("grant_type", "authorization_code");
        JSONObject session = JSONObject.parseObject(HttpUtil.get(wechatUrl + "sns/jscode2session", params));
        String sessionKey = session.getString("session_key");
        String openId = session.getString("openid");
        // Both values are needed: the session key decrypts the payload and the open id finds the
        // user.
        if (StringUtils.isBlank(sessionKey) || StringUtils.isBlank(openId)) {
            throw new ModelException("登录凭证无效:" + session.getString("errmsg"));
        }
        JSONObject phoneInfo;
        // Any decryption or parse failure, such as a wrong iv or a stale session key, is reported
        // as one ModelException without the cause.
        try {
            phoneInfo = JSONObject.parseObject(decrypt(sessionKey, encryptedData, iv));
        } catch (Exception e) {
            throw new ModelException("手机号解密失败");
        }
        // The trailing limit 1 keeps selectOne to a single row even if several users share this
        // open id.
        UserInfo user = userInfoMapper.selectOne(Wrappers.<UserInfo>lambdaQuery().eq(UserInfo::getWxOpenId, openId).last("limit 1"));
        if (user == null) {
            user = new UserInfo();
            user.setWxOpenId(openId);
            user.setPhone(phoneInfo.getString("phoneNumber"));
            // Create time is set only for new rows; existing users just get their phone
            // overwritten on every call.
            user.setCreateTime(DateUtil.now());
            userInfoMapper.insert(user);
        } else {
            user.setPhone(phoneInfo.getString("phoneNumber"));
            userInfoMapper.updateById(user);
        }
        return user;
    }

    /**
     * 微信开放数据解密：AES-128-CBC，密钥为 base64 的 session_key，PKCS#7 填充
     */
    private String decrypt(String sessionKey, String encryptedData, String iv) throws Exception {
        Base64.Decoder decoder = Base64.getDecoder();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decoder.decode(sessionKey), "AES"),
                new IvParameterSpec(decoder.decode(iv)));
        return new String(cipher.doFinal(decoder.decode(encryptedData)), StandardCharsets.UTF_8);
    }
}

/*
 * Builds the config that the WeChat JS-SDK needs on a web page: it gets an access token through
 * WeChatService, trades it for a jsapi ticket, and signs the ticket, a random nonce, a timestamp
 * in seconds and the page URL.
 */
package com.pellatra.service.impl;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.exception.ModelException;
import com.pellatra.service.WeChatService;
import com.pellatra.service.WxConfigService;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 微信 JS-SDK 签名
 */
@Service
@RequiredArgsConstructor
public class WxConfigServiceImpl implements WxConfigService {

    private final WeChatService weChatService;

    @Value("${wechat.url}")
    private String wechatUrl;

    @Value("${wx.appid}")
    private String appid;

    @Override
    @SneakyThrows
    public JSONObject queryWxSign(String url) {
        String token = weChatService.queryAccessToken("");
        JSONObject res = JSONObject.parseObject(HttpUtil.get(wechatUrl + "cgi-bin/ticket/getticket?type=jsapi&access_token=" + token));
        String ticket = res.getString("ticket");
        if (StringUtils.isBlank(ticket)) {
            throw new ModelException("获取jsapi_ticket失败:" + res.getString("errmsg"));
        }
        String nonceStr = RandomUtil.randomString(16);
        long timestamp = System.currentTimeMillis() / 1000;
        // The part after '#' is not signed, so "page?a=1#/home" is signed as "page?a=1".
        String pageUrl = url.split("#")[0];
        // The four keys appear in ascending name order, as the JS-SDK signature rule requires; the
        // page must send back the same nonce and timestamp returned here.
        String signature = SecureUtil.sha1("jsapi_ticket=" + ticket + "&noncestr=" + nonceStr + "&timestamp=" + timestamp + "&url=" + pageUrl);
        JSONObject result = new JSONObject();
        result.put("appId", appid);
        result.put("timestamp", timestamp);
        result.put("nonceStr", nonceStr);
        result.put("signature", signature);
        return result;
    }
}

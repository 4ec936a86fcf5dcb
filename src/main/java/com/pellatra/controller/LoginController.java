/*
 * Authenticates a user by forwarding the posted phone and password to a remote login service and,
 * on success, issues a session token. The login method parses the request JSON, builds the remote
 * URL with encodeParam, posts it, and checks the reply for resData.userId. Only then does it add a
 * fresh token to the reply and record that token in Redis with a two-hour lifetime; any other
 * reply becomes an error carrying the remote resMsg.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.config.annotate.Pass;
import com.pellatra.util.HttpRequestUtil;
import com.pellatra.util.RedisUtil;
import com.pellatra.util.ResultVo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value ="/user",produces = "application/json; charset=UTF-8")
public class LoginController {
    private static final Logger log = LoggerFactory.getLogger(LoginController.class);
    @Value("${farm.serverUrl}")
    private String serverUrl;
    @Resource
    private RedisUtil redisUtil;

    @Pass
    @PostMapping("/login")
    public  ResultVo login(@RequestBody String requestJson){
        JSONObject obj = JSONObject.parseObject(requestJson);
        String phone = obj.getString("phone");
        String psw = obj.getString("psw");
        // Both values go through encodeParam so characters such as & or + in a password do not
        // split or alter the query string.
        String url = serverUrl+"user/login?phone="+encodeParam(phone)+"&psw="+encodeParam(psw)+"&hash=x";
        String result = HttpRequestUtil.sendPost(url,"");
        JSONObject resObj = JSONObject.parseObject(result);
        // A random UUID serves as the token; it is created before the reply is checked but only
        // used on success.
        String token = UUID.randomUUID().toString();
        if (JSONObject.parseObject(result).containsKey("resData")){
            if (JSONObject.parseObject(result).getJSONObject("resData").containsKey("userId")){
                resObj.getJSONObject("resData").put("token",token);
                // 2*60*60 = 7200 seconds, i.e. two hours; the token is stored as both key and
                // value.
                redisUtil.setnx(token,token,2*60*60, TimeUnit.SECONDS);
                return ResultVo.success(resObj.getJSONObject("resData"));
            }
        }
        // Reached when resData is absent or has no userId.
        return  ResultVo.error(resObj.getString("resMsg"));
    }

    // URL-encodes a query parameter value; null stays null
    private static String encodeParam(String value){
        if (value == null){
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}

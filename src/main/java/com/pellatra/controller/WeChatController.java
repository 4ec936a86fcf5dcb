/*
 * Bridges WeChat-related requests to three services: WeChatService for token and phone lookups,
 * WxConfigService for page signatures, and UserInfoService for profile writes keyed by WeChat open
 * id. Most methods forward their parameters and wrap the service result in a success ResultVo.
 * vxConfig instead returns a raw string, and updateUser parses its own JSON body.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.pellatra.bean.UserInfo;
import com.pellatra.config.annotate.Pass;
import com.pellatra.service.UserInfoService;
import com.pellatra.service.WeChatService;
import com.pellatra.service.WxConfigService;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信服务 services
 */
@RestController
@RequestMapping("/wechat")
public class WeChatController {

    private static final Logger log = LoggerFactory.getLogger(WeChatController.class);

    @Resource
    private WeChatService weChatService;

    @Resource
    private WxConfigService wxConfigService;

    @Resource
    private UserInfoService userInfoService;

    @GetMapping("/vxConfig")
    public String vxConfig(HttpServletRequest request){
        // Returns the echostr query parameter unchanged as the response body, or null when it is
        // absent; no other parameter is read.
        String echostr = request.getParameter("echostr");
        return echostr;
    }

    /**
     * 获取accessToken
     */
    @GetMapping("/accessToken")
    public ResultVo queryAccessToken(@RequestParam("code") String code){
        return ResultVo.success(weChatService.queryAccessToken(code));
    }

    /**
     * 解析获取到用户的手机号码
     * @param loginCode     临时授权登录码
     * @param encryptedData 加密数据
     * @param iv            加密算法的初始向量
     */
    @Pass
    @GetMapping("/phone")
    public ResultVo queryPhone(@RequestParam("loginCode") String loginCode, @RequestParam("encryptedData") String encryptedData, @RequestParam("iv") String iv){
        // All three parameters are required and forwarded as received; decrypting encryptedData
        // with iv is left to the service.
        return ResultVo.success(weChatService.queryPhone(loginCode, encryptedData, iv));
    }

    @GetMapping("/queryWxSign")
    public ResultVo queryWxSign(@RequestParam("url")String url){
        return ResultVo.success(wxConfigService.queryWxSign(url));
    }

    @PostMapping("/updateUser")
    public ResultVo updateUser(@RequestBody String body){
        JSONObject data = JSONObject.parseObject(body);
        // The open id is read from the body key "opendid", spelled exactly that way.
        String openId = data.getString("opendid");
        String avatorWx = data.getString("avatorWx");
        String nickName = data.getString("nickName");
        UpdateWrapper<UserInfo> updateWrapper = new UpdateWrapper<>();
        // Only rows whose wx_open_id matches are changed, and they get new avator_wx and nick_name
        // values. A key missing from the body sets that column to null.
        updateWrapper.eq("wx_open_id",openId);
        updateWrapper.set("avator_wx",avatorWx);
        updateWrapper.set("nick_name",nickName);
        userInfoService.update(updateWrapper);
        // Success is returned whatever the update result, including when no row matched.
        return ResultVo.success();
    }

    @GetMapping("/test")
    public ResultVo test(){
        return ResultVo.success("test");
    }
}

/*
 * Holds express-delivery settings in static fields so that code outside Spring can read them;
 * Spring fills in the callback address and key through the annotated setters when it creates this
 * configuration bean.
 */
package com.pellatra.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 快递相关数据配置
 *
 */

@Configuration
public class ExpressConfig {


    /**
     * 快递单号订阅推送
     */
    public static final String SUBSCRIBEEXPRESS = "https://poll.kuaidi100.com/poll";

    /**
     * 快递回调地址
     */
    public static String callBackExpress;

    /**
     * 快递公司授权key
     */
    public static String key;


    /**
     * The static field stays null until Spring calls this setter.
     */
    @Value("${expressConfig.callBackExpress}")
    public void setCallBackExpress(String callBackExpress) {
        ExpressConfig.callBackExpress = callBackExpress;
    }


    @Value("${expressConfig.key}")
    public void setKey(String key) {
        ExpressConfig.key = key;
    }


}

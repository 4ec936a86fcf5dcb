/*
 * Exposes the configured API server address as a static field, filled by Spring through the
 * annotated setter, next to a fixed relative path for logistics queries.
 */
package com.pellatra.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HttpUrlConfig {


    /**
     * Api请求服务地址
     */
    public static String url;

    /**
     * 物流信息查询
     */
    public static final String wlUrl="dp/service/wlListInfo";



    @Value("${farm.serverUrl}")
    public void setUrl(String url) {
        HttpUrlConfig.url = url;
    }


}

/*
 * Registers WebJarsFilter with the servlet container through a FilterRegistrationBean, so the
 * filter instance is created here rather than as a Spring bean of its own.
 */
package com.pellatra.config;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 过滤器配置类
 *
 */
@Configuration
public class FilterConfig {

    /**
     * 注册WebJars过滤器，拦截所有请求
     */
    @Bean
    public FilterRegistrationBean<WebJarsFilter> webJarsFilter() {
        FilterRegistrationBean<WebJarsFilter> registrationBean = new FilterRegistrationBean<>();
        registrationBean.setFilter(new WebJarsFilter());
        // Matches every request path.
        registrationBean.addUrlPatterns("/*");
        return registrationBean;
    }

}

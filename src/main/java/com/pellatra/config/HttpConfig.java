package com.pellatra.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HTTP全局配置
 *
 */
public class HttpConfig {

    /**
     * 存储不被token验证的路径
     */
    public static final List<String> NOTOKENLIST= new ArrayList<>();

    /**
     * 不需要保存日志的路径
     */
    public static final List<String> NOLOGLIST= Arrays.asList("/farm_danfeng/upload/file", "/farm_danfeng/config/yun", "/farm_danfeng/task/upload");

}

package com.pellatra.core;

import com.pellatra.bean.express.BaseRequest;
import com.pellatra.bean.express.BaseResponse;
import com.pellatra.util.HttpResult;

/**
 * CC应用层客户端协议基础接口
 *
 */
public interface IBaseClient {
    /**
     * 设置连接超时时间和读取超时时间
     *
     * @param connectTimeout 连接超时时间
     * @param readTimeout    读取超时时间
     */
    void setTimeOut(int connectTimeout, int readTimeout);

    /**
     * 执行请求 返回生HttpResult
     *
     * @param baseRequest 请求包
     * @return Response 字符串 与 HTTP状态码
     * @throws Exception Client执行异常
     */
    HttpResult execute(BaseRequest baseRequest) throws Exception;

    /**
     * 执行请求 并将参数封装为响应包后返回
     *
     * @param baseRequest 请求包
     * @return Response 响应包
     * @throws Exception Client执行异常
     */
    BaseResponse executeToObject(BaseRequest baseRequest) throws Exception;
}

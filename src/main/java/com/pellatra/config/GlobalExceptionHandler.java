/*
 * Catches any RuntimeException that escapes a REST controller, logs it, and answers with a
 * ResultVo error body. The reply carries the exception's message, or 暂无数据 when the message is
 * null.
 */
package com.pellatra.config;

import com.pellatra.util.ResultVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 自定义异常
     */
    @ExceptionHandler(RuntimeException.class)
    public Object customException(RuntimeException e) {
        // The exception is passed as the argument so the log records it in full.
        log.error("报错：{}", e);
        String message="系统错误";
        if(e.getMessage()!=null) {
            message=e.getMessage();
        } else {
            message="暂无数据";
        }
        return ResultVo.error(message);
    }
}

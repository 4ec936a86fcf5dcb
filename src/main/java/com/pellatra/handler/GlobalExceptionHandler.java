/*
 * Catches any ModelException thrown by a Spring MVC controller, logs its message, and sends back a
 * ResultVo error body built from that message. Highest precedence puts this advice ahead of other
 * controller advice for the same exception.
 */
package com.pellatra.handler;

import com.pellatra.exception.ModelException;
import com.pellatra.util.ResultVo;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 全局异常处理类
 */
@ControllerAdvice()
@Component("modelExceptionHandler")
@Order(Ordered.HIGHEST_PRECEDENCE)
public class GlobalExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

  /**
   * ModelException异常处理类
   * @param req HttpServletRequest
   * @param e 异常
   * @return 统一返回实体类
   */
  @ExceptionHandler(value = ModelException.class)
  @ResponseBody
  public ResultVo modelExceptionHandler(HttpServletRequest req, ModelException e) {
    // Only the message is logged, not the stack trace. The message is null when the no-argument
    // constructor was used.
    log.error("发生订单业务异常！原因是：{}", e.getMessage());
    // @ResponseBody writes the ResultVo directly as the response body.
    return ResultVo.error(e.getMessage());
  }
}

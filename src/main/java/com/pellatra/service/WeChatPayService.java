package com.pellatra.service;

import java.util.Map;

/**
 * Payment callbacks and re-payment for orders, keyed by order number.
 */
public interface WeChatPayService {

    /**
     * 订单超时 库存回滚
     *
     * @param orderNo
     */
    void orderSucceeded(String orderNo);

    /**
     * 订单支付成功业务操作
     *
     * @param orderNo
     */
    void orderPaySucceeded(String orderNo);

    /**
     * 订单未完成支付，再次拉起支付
     *
     * @param orderNo
     * @return
     */
    Map<String, String> orderAgainPayment(String orderNo, String ip);
}

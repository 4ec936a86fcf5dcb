package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.bo.OrderUserBo;
import com.pellatra.bean.vo.OrderVo;

import java.util.Map;

/**
 * Order operations for the WeChat client, keyed by order number except failure handling and the
 * order and order-record listings, which are scoped by user id.
 */
public interface OrderVxService {

    /**
     * createOrder and createPayOrder take the same input and both return a string map.
     */
    Map<String, String> createOrder(OrderUserBo orderUserBo);

    Map<String, String> createPayOrder(OrderUserBo orderUserBo);

    /**
     * Failure handling takes a numeric id, unlike the other operations here, which take order
     * numbers.
     */
    void orderPaymentFailureHandle(Integer id);

    JSONObject queryOrderList(Integer status, String userId, Integer pageNum, Integer pageSize);

    OrderVo queryOrderDetail(String orderNo);

    JSONObject queryOrderRecordList(String userId, Integer page, Integer pageSize);

    Integer cancelOrder(String orderNo);

    Integer delOrder(String orderNo);

    Integer confirmReceipt(String orderNo);
}

package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.bo.OrderUserBo;
import com.pellatra.bean.vo.OrderVo;

import java.util.Map;

/**
 * Order operations for the WeChat client, all keyed by order number except failure handling.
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

    JSONObject queryOrderList(Integer days, String name, Integer pageNum, Integer pageSize);

    OrderVo queryOrderDetail(String orderNo);

    JSONObject queryOrderRecordList(String orderNo, Integer startPage, Integer sizePage);

    Integer cancelOrder(String orderNo);

    Integer delOrder(String orderNo);

    Integer confirmReceipt(String orderNo);
}

package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.vo.ExpressBillVo;

import java.util.List;

/**
 * Web-side order operations: listing, delivery, receipt checks and express lookup.
 */
public interface OrderWebService {

    JSONObject queryWebOrderList(String productName, String name, String payType, Integer type, String startTime, String endNo, String no, Integer pageNum, Integer pageSize);

    Integer deliverGoods(String orderNo, String expressName, String expressFree, String expressNo);

    /**
     * Takes a numeric order id, while the other operations here take order numbers.
     */
    Integer verifyReceive(Integer orderId);

    List<ExpressBillVo> queryExpressInfo(String orderNo);
}

/*
 * Declares web-side order operations: a paged list with seven filters including a single rangTime
 * string, shipping by order number with express code, name and number, receipt by numeric order
 * id, and express-bill lookup.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.vo.ExpressBillVo;

import java.util.List;

public interface OrderWebService {

    JSONObject queryWebOrderList(String orderNum, String fieldName, String specificationName, Integer status, String nickName, String phone, String rangTime, Integer pageNum, Integer pageSize);

    Integer deliverGoods(String orderNum, String expressCode, String expressName, String expressNum);

    Integer verifyReceive(Integer orderId);

    List<ExpressBillVo> queryExpressInfo(String orderNo);
}

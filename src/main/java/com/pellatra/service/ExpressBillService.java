/*
 * Declares one operation that turns an order number and an express status into a SubscribeResp.
 */
package com.pellatra.service;

import com.pellatra.core.SubscribeResp;

public interface ExpressBillService {

    SubscribeResp analysisDataInfo(String orderNo, String expressStatus);
}

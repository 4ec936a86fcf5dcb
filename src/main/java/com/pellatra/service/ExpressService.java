/*
 * Declares an express lookup filtered by express name and paged, returning a JSONObject.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;

public interface ExpressService {

    JSONObject queryExpressList(String expressName, Integer pageNum, Integer pageSize);
}

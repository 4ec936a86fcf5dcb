/*
 * Declares one operation that returns a JSONObject for a given page URL.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;

public interface WxConfigService {

    JSONObject queryWxSign(String url);


}

/*
 * Declares WeChat access-token and phone lookups; AsyncService requests its token with an empty
 * code.
 */
package com.pellatra.service;

public interface WeChatService {

    String queryAccessToken(String authorizationCode);

    Object queryPhone(String loginCode, String encryptedData, String iv);
}

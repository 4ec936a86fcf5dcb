/*
 * Checks that the request aspect demands a token on guarded paths and lets a pass path through
 * without one. The first test compares a missing or wrong token (HTTP 401 and errCode 401) with
 * the helper's get, which answers resCode 0, and with /homepage/health, which answers 200
 * anonymously. The second test expects every listed order, product, card, user and data endpoint
 * to refuse an anonymous call with 401.
 */
package com.pellatra.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellatra.ApiTestSupport;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class RequestAspectTest extends ApiTestSupport {

    @Test
    void tokenIsCheckedOutsidePassPaths() {
        // The last argument is the token: null here and the string "wrong" below must both be
        // rejected.
        ResponseEntity<String> noToken = call(HttpMethod.GET, "/wechat/test", null, null);
        assertEquals(401, noToken.getStatusCodeValue());
        assertEquals(401, JSON.parseObject(noToken.getBody()).getIntValue("errCode"));
        assertEquals(401, call(HttpMethod.GET, "/wechat/test", null, "wrong").getStatusCodeValue());

        JSONObject withToken = get("/wechat/test");
        assertEquals(0, withToken.getIntValue("resCode"));
        assertEquals("test", withToken.getString("resData"));

        ResponseEntity<String> pass = call(HttpMethod.GET, "/homepage/health", null, null);
        assertEquals(200, pass.getStatusCodeValue());
        assertEquals(0, JSON.parseObject(pass.getBody()).getIntValue("resCode"));
    }

    @Test
    void ordersProductsCardsAndDataNeedTheToken() {
        // Each entry is a method and a path separated by one space; the dash values only fill the
        // query parameters the endpoints take.
        for (String request : List.of("POST /product/saveOrUpdate", "GET /web/order/queryWebOrderList",
                "POST /web/order/deliverGoods?orderNum=-&expressCode=-&expressName=-&expressNum=-", "POST /wechat/updateUser",
                "GET /adopterCard/export?fieldId=-1", "POST /dp/data/delData?uuids=-", "POST /order/cancelOrder?orderNum=-",
                "POST /order/delOrder?orderNum=-", "GET /order/queryOrderList?userId=-", "GET /order/myRecord?userId=-")) {
            String[] methodAndPath = request.split(" ");
            HttpMethod method = HttpMethod.valueOf(methodAndPath[0]);
            // POST calls carry an empty JSON body "{}" and GET calls none; the request string is
            // the assertion message, so a failure names the endpoint.
            assertEquals(401, call(method, methodAndPath[1], method == HttpMethod.POST ? "{}" : null, null).getStatusCodeValue(), request);
        }
    }
}

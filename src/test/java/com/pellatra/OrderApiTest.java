/*
 * Drives the order and shipping-address endpoints over HTTP. JdbcTemplate seeds a product,
 * specification, field, card and user directly and forces one order's status. The address test
 * checks that a user keeps a single main address. The order test follows orders from the stock
 * check through creation, cancellation, web-side filtering, shipment, express lookup and receipt.
 * Along the way it asserts which state changes each endpoint accepts (resData 1) and which it
 * refuses (resData 0). Names and the user id come from a per-instance tag, so counts see only this
 * instance's rows.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class OrderApiTest extends ApiTestSupport {
    /**
     * A per-instance value, used both as the user id and as a suffix for seeded names.
     */
    private final String tag = "o" + System.nanoTime();

    @Autowired
    private JdbcTemplate jdbc;

    private JSONObject data(JSONObject res) {
        assertEquals(0, res.getIntValue("resCode"), res.toJSONString());
        return res.getJSONObject("resData");
    }

    /**
     * Reads the total count of a paged endpoint, failing on a non-zero resCode.
     */
    private int count(String path) {
        return data(get(path)).getIntValue("count");
    }

    @Test
    void addressesKeepOneMainPerUser() {
        // The user's first address is saved without isMain, yet getMainInfo returns it next.
        post("/shippingAddress/upset", Map.of("userId", tag, "consignee", "a", "phone", "1", "region", "r", "address", "x"));
        int first = data(get("/shippingAddress/getMainInfo?userId=" + tag)).getIntValue("id");
        // Saving with isMain 1 must clear the flag on the earlier address, which the getInfo check
        // then sees as isMain 0.
        post("/shippingAddress/upset", Map.of("userId", tag, "consignee", "b", "phone", "2", "region", "r", "address", "y", "isMain", 1));
        JSONObject main = data(get("/shippingAddress/getMainInfo?userId=" + tag));
        assertEquals("b", main.getString("consignee"));
        assertEquals(0, data(get("/shippingAddress/getInfo?id=" + first)).getIntValue("isMain"));
        JSONObject page = data(get("/shippingAddress/list?userId=" + tag + "&pageSize=1"));
        assertEquals(2, page.getIntValue("count"));
        // With pageSize 1 the only row listed is the main address, so the list puts the main
        // address first.
        assertEquals(main.getIntValue("id"), page.getJSONArray("list").getJSONObject(0).getIntValue("id"));
        get("/shippingAddress/delete?ids=" + first + "," + main.getIntValue("id"));
        assertEquals(0, count("/shippingAddress/list?userId=" + tag));
    }

    @Test
    void ordersFromCreationToReceipt() {
        jdbc.update("INSERT INTO app_product (product_number, product_name, status) VALUES (?, 'p', 2)", tag);
        int product = jdbc.queryForObject("SELECT id FROM app_product WHERE product_number = ?", Integer.class, tag);
        jdbc.update("INSERT INTO app_specification (product_id, specification_name, price, num) VALUES (?, ?, 250, 5)", product, "s" + tag);
        int spec = jdbc.queryForObject("SELECT id FROM app_specification WHERE product_id = ?", Integer.class, product);
        jdbc.update("INSERT INTO field (field_name, goods_id) VALUES (?, ?)", "f" + tag, String.valueOf(product));
        // A card in state 0 on this specification holds one of its 5 units.
        jdbc.update("INSERT INTO adopter_card (product_id, specification_id, state) VALUES (?, ?, 0)", product, spec);
        // The phone and nickname are matched later by the web order filters.
        jdbc.update("INSERT INTO user_info (wx_open_id, nick_name, phone) VALUES (?, ?, '13900001111')", tag, "n" + tag);
        post("/shippingAddress/upset", Map.of("userId", tag, "consignee", "c", "phone", "138" + tag, "region", "r", "address", "x"));
        int address = data(get("/shippingAddress/getMainInfo?userId=" + tag)).getIntValue("id");

        // free stock 5 - 1 locked card = 4
        String a = data(post("/order/createOrder", Map.of("userId", tag, "addressId", address,
                "list", List.of(Map.of("specificationId", spec, "num", 3))))).getString("orderNum");
        // After the order of 3 only 1 unit is left, so ordering 2 gets resCode 1 and the stock
        // message. Cancelling a releases its 3 units, and the same request then succeeds.
        Map<String, Object> two = Map.of("userId", tag, "list", List.of(Map.of("specificationId", spec, "num", 2)));
        JSONObject refused = post("/order/createOrder", two);
        assertEquals(1, refused.getIntValue("resCode"));
        assertEquals("商品数量不足,无法下单", refused.getString("message"));
        assertEquals(1, post("/order/cancelOrder?orderNum=" + a, null).getIntValue("resData"));
        String b = data(post("/order/createOrder", two)).getString("orderNum");
        // Cancelled order a still appears in the list, giving 2, while only b is in status 0.
        assertEquals(2, count("/order/queryOrderList?userId=" + tag));
        assertEquals(1, count("/order/queryOrderList?status=0&userId=" + tag));
        JSONObject detail = data(get("/order/queryOrderDetail?orderNum=" + b));
        // 2 units at price 250 give a total of 500.
        assertEquals(500, detail.getLongValue("totalPrice"));
        assertEquals("s" + tag, detail.getJSONArray("list").getJSONObject(0).getString("specificationName"));
        // Delete is refused (resData 0) while b is in status 0; the same call succeeds after
        // receipt near the end.
        assertEquals(0, post("/order/delOrder?orderNum=" + b, null).getIntValue("resData"));

        // Status 1 is set directly so the web-side shipping steps have an order to act on.
        jdbc.update("UPDATE app_order SET status = 1 WHERE order_num = ?", b);
        String day = LocalDate.now().toString();
        // Combines every web filter; rangTime is a from,to pair of dates that both equal today.
        String filter = "/web/order/queryWebOrderList?status=1&orderNum=" + b + "&fieldName=f" + tag + "&specificationName=s" + tag
                + "&nickName=n" + tag + "&phone=13900001111&rangTime=" + day + "," + day;
        JSONObject row = data(get(filter)).getJSONArray("list").getJSONObject(0);
        assertEquals("f" + tag, row.getString("fieldName"));
        // Changing only the phone value to 013900001111 must leave no matching row.
        assertEquals(0, count(filter.replace("&phone=", "&phone=0")));
        // verifyReceive returns 1 for b before shipment and 0 once b has been shipped.
        assertEquals(1, post("/web/order/verifyReceive?id=" + row.getIntValue("id"), null).getIntValue("resData"));
        // Cancelled order a cannot be shipped, while b in status 1 can.
        assertEquals(0, post("/web/order/deliverGoods?orderNum=" + a + "&expressCode=SF&expressName=sf&expressNum=" + tag, null).getIntValue("resData"));
        assertEquals(1, post("/web/order/deliverGoods?orderNum=" + b + "&expressCode=SF&expressName=sf&expressNum=" + tag, null).getIntValue("resData"));
        assertEquals(0, post("/web/order/verifyReceive?id=" + row.getIntValue("id"), null).getIntValue("resData"));
        // The express bill is keyed by the express number given to deliverGoods; queryExpressInfo
        // must reach it through order b.
        jdbc.update("INSERT INTO express_bill (express_number, express_company, arrival_time, arrival_address) VALUES (?, 'SF', NOW(), 'in transit')", tag);
        assertEquals("in transit", get("/web/order/queryExpressInfo?orderNum=" + b).getJSONArray("resData").getJSONObject(0).getString("arrivalAddress"));
        assertEquals(tag, data(get("/web/order/queryOrderDetail?orderNum=" + b)).getString("expressNum"));

        // myRecord already lists the shipped order before receipt; after confirmReceipt it shows
        // status 3 and the field name linked to the product.
        assertEquals(1, count("/order/myRecord?userId=" + tag));
        assertEquals(1, post("/order/confirmReceipt?orderNum=" + b, null).getIntValue("resData"));
        JSONObject record = data(get("/order/myRecord?userId=" + tag)).getJSONArray("list").getJSONObject(0);
        assertEquals(3, record.getIntValue("status"));
        assertEquals("f" + tag, record.getString("fieldName"));
        assertEquals(1, post("/order/delOrder?orderNum=" + b, null).getIntValue("resData"));
        // Once b is deleted, only cancelled order a is left in the list.
        assertEquals(1, count("/order/queryOrderList?userId=" + tag));
    }
}

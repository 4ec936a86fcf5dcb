/*
 * Covers products with their specifications, the map views built on them, and adopter cards
 * generated from specification stock. The tests mix HTTP calls with JdbcTemplate seeding and
 * direct service calls. Several tests check one rule from different sides: free stock is a
 * specification's stored num minus the units held by orders in status 0 and cards in state 0,
 * while orders in status 4 and cards in state 3 hold nothing. Card generation is refused above
 * free stock. Two concurrency tests check that parallel saves get distinct product numbers and
 * that a second generation waits for the first one's transaction before it counts stock.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.AdopterCard;
import com.pellatra.bean.bo.AdopterCardBo;
import com.pellatra.mapper.AdopterCardMapper;
import com.pellatra.service.AdopterCardService;
import com.pellatra.service.AsyncService;
import com.pellatra.service.QiNiuService;
import com.pellatra.service.WeChatService;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.support.TransactionTemplate;

class ProductCardApiTest extends ApiTestSupport {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private AdopterCardService adopterCardService;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private QiNiuService qiNiuService;

    @Autowired
    private AdopterCardMapper adopterCardMapper;

    /**
     * Path prefix for the raw export request, which is made directly on the template.
     */
    @Value("${spring.mvc.servlet.path}")
    private String servletPath;

    /**
     * This value and qiniuIp are set by hand on the AsyncService built in
     * refusedQrCodeLeavesTheCardWaiting.
     */
    @Value("${wechat.url}")
    private String wechatUrl;

    @Value("${qiniu.ip}")
    private String qiniuIp;

    /**
     * A base-36 nanoTime keeps names short yet distinct for each instance.
     */
    private final String u = Long.toString(System.nanoTime(), 36);

    /**
     * Saves the product through the endpoint (resData 1) with status 2 and looks its id up by
     * name, so names must be unique. It then links a field row whose name and map number come from
     * the product name and whose goods_id holds the product id as a string.
     */
    private int saveProduct(String name, String specs) {
        assertEquals(1, post("/product/saveOrUpdate", "{\"productName\":\"" + name + "\",\"status\":2,\"list\":[" + specs + "]}").getIntValue("resData"));
        int id = jdbc.queryForObject("SELECT id FROM app_product WHERE product_name = ?", Integer.class, name);
        jdbc.update("INSERT INTO field (field_name, map_no, goods_id) VALUES (?, ?, ?)", "hBf-" + name, "hBm-" + name, String.valueOf(id));
        return id;
    }

    private int specId(int productId, String name) {
        return jdbc.queryForObject("SELECT id FROM app_specification WHERE product_id = ? AND specification_name = ?", Integer.class, productId, name);
    }

    /**
     * Maps specification name to num; toMap throws if two specifications share a name.
     */
    private Map<String, Long> nums(JSONArray specs) {
        return specs.stream().map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getString("specificationName"), o -> o.getLong("num")));
    }

    /**
     * Inserts an order with one specification line; the order number joins u, the spec id and the
     * status, so each spec/status pair gets its own row.
     */
    private void order(int specId, int num, int status) {
        jdbc.update("INSERT INTO app_order (order_num, status) VALUES (?, ?)", "hB" + u + specId + status, status);
        int orderId = jdbc.queryForObject("SELECT id FROM app_order WHERE order_num = ?", Integer.class, "hB" + u + specId + status);
        jdbc.update("INSERT INTO app_order_specification (order_id, specification_id, num) VALUES (?, ?, ?)", orderId, specId, num);
    }

    @Test
    void productsAndMapShowFreeStock() {
        String name = "hBp-" + u;
        int id = saveProduct(name, "{\"specificationName\":\"A\",\"num\":10},{\"specificationName\":\"B\",\"num\":5}");
        // A generated product number is today's date as yyyyMMdd followed by three digits.
        assertTrue(jdbc.queryForObject("SELECT product_number FROM app_product WHERE id = ?", String.class, id)
                .matches(DateUtil.format(DateUtil.date(), "yyyyMMdd") + "\\d{3}"));
        int a = specId(id, "A"), b = specId(id, "B");
        // The status 0 order holds 2 units of A; the status 4 order below holds none.
        order(a, 2, 0);
        order(a, 3, 4);
        // The state 0 card holds one unit of B; the state 3 card holds none.
        jdbc.update("INSERT INTO adopter_card (card_num, specification_id, state) VALUES (?, ?, 0), (?, ?, 3)", "hB1" + u, b, "hB2" + u, b);

        JSONObject list = get("/product/web/list?fieldName=" + enc("hBf-" + name)).getJSONObject("resData");
        assertEquals(1, list.getIntValue("count"));
        // The web list sums free stock over the specifications: A is 10-2=8 and B is 5-1=4, giving
        // 12.
        assertEquals(12, list.getJSONArray("list").getJSONObject(0).getIntValue("num"));
        assertEquals(Map.of("A", 8L, "B", 4L), nums(get("/product/detail?id=" + id).getJSONObject("resData").getJSONArray("list")));
        JSONObject map = get("/map/queryProductByMapId?mapNo=" + enc("hBm-" + name)).getJSONObject("resData");
        assertEquals("hBf-" + name, map.getString("fieldName"));
        assertEquals(Map.of("A", 8L, "B", 4L), nums(map.getJSONArray("goodsList")));
        assertEquals(1, get("/map/queryProductByName?name=" + enc(name)).getJSONObject("resData").getJSONArray("list").size());

        // The update keeps A by id with num 6, adds C with 3 and leaves B out, so B drops out of
        // the detail.
        post("/product/saveOrUpdate", "{\"id\":" + id + ",\"productName\":\"" + name + "\",\"list\":[{\"id\":" + a
                + ",\"specificationName\":\"A\",\"num\":6},{\"specificationName\":\"C\",\"num\":3}]}");
        assertEquals(Map.of("A", 6L, "C", 3L), nums(get("/product/detail?id=" + id).getJSONObject("resData").getJSONArray("list")));
        // The num sent counts as free stock, so the stored value is 6 plus the 2 units still held
        // by the status 0 order, which is 8.
        assertEquals(8, jdbc.queryForObject("SELECT num FROM app_specification WHERE id = ?", Integer.class, a));

        // Status 1 takes the product off sale. It still lists under the web status=1 filter, but
        // it vanishes from name search, and the map lookup succeeds with no field name.
        call(HttpMethod.POST, "/product/updateStatus?id=" + id + "&status=1", null, TOKEN);
        assertEquals(1, get("/product/web/list?status=1&fieldName=" + enc("hBf-" + name)).getJSONObject("resData").getIntValue("count"));
        assertEquals(0, get("/map/queryProductByName?name=" + enc(name)).getJSONObject("resData").getJSONArray("list").size());
        JSONObject offSale = get("/map/queryProductByMapId?mapNo=" + enc("hBm-" + name));
        assertEquals(0, offSale.getIntValue("resCode"), offSale.toJSONString());
        assertNull(offSale.getJSONObject("resData").getString("fieldName"));
        call(HttpMethod.POST, "/product/delProduct?id=" + id, null, TOKEN);
        assertEquals(0, get("/product/web/list?fieldName=" + enc("hBf-" + name)).getJSONObject("resData").getIntValue("count"));
    }

    @Test
    void cardsAreGeneratedWithinFreeStockAndExported() throws Exception {
        String name = "hBc-" + u;
        // A product with no specifications whose field name shares the prefix, so the listField
        // search finds two fields.
        saveProduct(name + "-none", "");
        int id = saveProduct(name, "{\"specificationName\":\"S\",\"num\":3}");
        int s = specId(id, "S");
        int fieldId = jdbc.queryForObject("SELECT id FROM field WHERE goods_id = ?", Integer.class, String.valueOf(id));
        String listField = "/adopterCard/listField?search=" + enc("hBf-" + name);
        JSONArray fields = get(listField).getJSONObject("resData").getJSONArray("list");
        // The first field returned has S at free stock 3; the second has an empty specifications
        // list.
        assertEquals(3, fields.getJSONObject(0).getJSONArray("specifications").getJSONObject(0).getIntValue("num"));
        assertEquals(0, fields.getJSONObject(1).getJSONArray("specifications").size());

        // A JSON prefix completed by the requested count and closing brace.
        String bo = "{\"fieldId\":" + fieldId + ",\"specificationId\":" + s + ",\"expireDate\":\"2099-01-01\",\"count\":";
        // A count of 4 exceeds the 3 free units and is refused with resCode 1; a count of 3 fits
        // exactly.
        JSONObject refused = post("/adopterCard/generateCard", bo + "4}");
        assertEquals(1, refused.getIntValue("resCode"));
        assertEquals("商品数量不足,无法生成", refused.getString("message"));
        assertEquals(1, post("/adopterCard/generateCard", bo + "3}").getIntValue("resData"));

        String cards = "/adopterCard/list?fieldId=" + fieldId;
        // With pageSize 2 the list shows two cards while count reports all 3.
        JSONObject page = get(cards + "&page=1&pageSize=2").getJSONObject("resData");
        assertEquals(3, page.getIntValue("count"));
        assertEquals(2, page.getJSONArray("list").size());
        List<Integer> ids = jdbc.queryForList("SELECT id FROM adopter_card WHERE field_id = ? ORDER BY id", Integer.class, fieldId);
        // The QR code is produced after the response returns, so the test polls until a URL has
        // been stored.
        String qr = waitForQr(ids.get(0));
        // Reads the first four bytes of the fetched image; ISO-8859-1 maps byte 0x89 to U+0089, so
        // this checks the PNG file signature.
        assertEquals("\u0089PNG", new String(rest.getForObject(URI.create(qr), byte[].class), 0, 4, StandardCharsets.ISO_8859_1));
        assertEquals(jdbc.queryForObject("SELECT card_num FROM adopter_card WHERE id = ?", String.class, ids.get(0)),
                get("/adopterCard/detail?id=" + ids.get(0)).getJSONObject("resData").getString("cardNum"));

        // Repealing sets state 3 and releases that card's unit, so S's free stock rises from 0 to
        // 1.
        call(HttpMethod.POST, "/adopterCard/repealCard?id=" + ids.get(1), null, TOKEN);
        assertEquals(ids.get(1), get(cards + "&state=3").getJSONObject("resData").getJSONArray("list").getJSONObject(0).getInteger("id"));
        assertEquals(1, get(listField).getJSONObject("resData").getJSONArray("list").getJSONObject(0).getJSONArray("specifications").getJSONObject(0).getIntValue("num"));

        // Resets the third card's QR fields so that refreshQrUrl must generate its code again.
        jdbc.update("UPDATE adopter_card SET qr_state = '0', qr_url = NULL WHERE id = ?", ids.get(2));
        get("/adopterCard/refreshQrUrl");
        waitForQr(ids.get(2));

        // With yesterday as the expiry date, refreshCardState moves that card to state 2 and
        // leaves the unexpired first card in state 0.
        jdbc.update("UPDATE adopter_card SET expire_date = ? WHERE id = ?", DateUtil.formatDate(DateUtil.yesterday()), ids.get(2));
        adopterCardService.refreshCardState();
        assertEquals(2, jdbc.queryForObject("SELECT state FROM adopter_card WHERE id = ?", Integer.class, ids.get(2)));
        assertEquals(0, jdbc.queryForObject("SELECT state FROM adopter_card WHERE id = ?", Integer.class, ids.get(0)));

        HttpHeaders headers = new HttpHeaders();
        headers.set("token", TOKEN);
        // Downloaded as raw bytes with the token header set by hand, then read back as a
        // spreadsheet.
        byte[] xlsx = rest.exchange(servletPath + "/adopterCard/export?fieldId=" + fieldId, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        // Column 4 holds the state label. Rows come newest card first, so the labels belong to the
        // expired third card, the repealed second card, and the first card still in state 0.
        // Column 2 holds the field name.
        assertEquals(List.of("已过期", "已作废", "待核销"), rows.stream().map(r -> r.get(4)).collect(Collectors.toList()));
        assertEquals("hBf-" + name, rows.get(0).get(2));
    }

    @Test
    void productNumbersStayDistinctWhenSavedTogether() throws Exception {
        String name = "hBn-" + u;
        ExecutorService pool = Executors.newFixedThreadPool(8);
        // Sixteen saves of the same name run on 8 threads; each must receive its own product
        // number.
        pool.invokeAll(Collections.nCopies(16, () -> post("/product/saveOrUpdate", "{\"productName\":\"" + name + "\",\"list\":[]}")));
        // invokeAll has already waited for every task, so shutdown only releases the threads.
        pool.shutdown();
        assertEquals(16, jdbc.queryForObject("SELECT COUNT(DISTINCT product_number) FROM app_product WHERE product_name = ?", Integer.class, name));
    }

    @Test
    void generationWaitsForAnUncommittedOneOfTheSameSpecification() throws Exception {
        String name = "hBw-" + u;
        int id = saveProduct(name, "{\"specificationName\":\"W\",\"num\":3}");
        int s = specId(id, "W");
        int fieldId = jdbc.queryForObject("SELECT id FROM field WHERE goods_id = ?", Integer.class, String.valueOf(id));
        String bo = "{\"fieldId\":" + fieldId + ",\"specificationId\":" + s + ",\"expireDate\":\"2099-01-01\",\"count\":";
        CompletableFuture<JSONObject> second = new CompletableFuture<>();
        // Generates all 3 units inside an open transaction, then sends a second request for 1 from
        // another thread and holds the transaction for a second before it commits.
        transactionTemplate.executeWithoutResult(tx -> {
            adopterCardService.generateCard(JSONObject.parseObject(bo + "3}", AdopterCardBo.class));
            // completeAsync runs the request on the common fork-join pool, so it overlaps the open
            // transaction.
            second.completeAsync(() -> post("/adopterCard/generateCard", bo + "1}"));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // The second request must wait for the commit and then find 0 free. Had it counted stock
        // before the commit, it would have seen 3 free and made a fourth card.
        assertEquals("商品数量不足,无法生成", second.get().getString("message"));
        // Only the 3 cards from the first generation exist.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM adopter_card WHERE specification_id = ?", Integer.class, s));
    }

    @Test
    void refusedQrCodeLeavesTheCardWaiting() {
        // A card still waiting for its QR code, with qr_state '0'.
        jdbc.update("INSERT INTO adopter_card (card_num, state, qr_state) VALUES (?, 0, '0')", "hBq" + u);
        AdopterCard card = adopterCardMapper.selectById(jdbc.queryForObject("SELECT id FROM adopter_card WHERE card_num = ?", Integer.class, "hBq" + u));
        // The mocked token service answers "expired" for an empty code, so the QR request made
        // with that token is expected to be refused.
        WeChatService expired = Mockito.mock(WeChatService.class);
        Mockito.when(expired.queryAccessToken("")).thenReturn("expired");
        // Built by hand around the mock and the real mapper, so its two URL fields are set by
        // reflection.
        AsyncService async = new AsyncService(qiNiuService, expired, adopterCardMapper);
        ReflectionTestUtils.setField(async, "wechatUrl", wechatUrl);
        ReflectionTestUtils.setField(async, "addressIp", qiniuIp);
        async.generateQrUrl(List.of(card));
        AdopterCard after = adopterCardMapper.selectById(card.getId());
        // A refused QR request must leave qr_state at '0' and qr_url null, which keeps the card
        // eligible for a later refresh.
        assertEquals("0", after.getQrState());
        assertNull(after.getQrUrl());
    }

    /**
     * Polls up to 50 times, 200 ms apart (about 10 seconds), for the card to reach qr_state '1',
     * then returns its URL or fails.
     */
    private String waitForQr(int cardId) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            List<String> url = jdbc.queryForList("SELECT qr_url FROM adopter_card WHERE id = ? AND qr_state = '1'", String.class, cardId);
            if (!url.isEmpty()) {
                return url.get(0);
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no QR code for card " + cardId);
    }
}

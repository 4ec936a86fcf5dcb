/*
 * Drives login, fields and cameras, field logs, visit statistics, regions, big-screen data and
 * uploads over HTTP, and reaches into the database, Redis and the data controller where the API
 * alone cannot set up or observe a case. Values made here carry the nanoTime-based tag or num so
 * that counts and filters see only this run's rows; the constants refer to a known user and fields
 * already in the data.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pellatra.controller.DpDataController;

import java.time.LocalDate;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;

class FieldsApiTest extends ApiTestSupport {
    /**
     * USER_1 is the userId the login answers for the known account; the field constants are sent
     * as fieldId and relFieldId values.
     */
    private static final String USER_1 = "9041a4b03b1adc53357a59d536a81b3d";
    private static final String FIELD_101 = "e3490b26df62e9bfe43a6ae5ee4b9533";
    private static final String FIELD_102 = "a4d1cb802ea93dd39dba9c965fd44a59";
    private final long nano = System.nanoTime();
    private final String tag = "f" + nano;
    /**
     * Keeps num within int range; for nanoTime 1,234,567,890,123 the remainder by 900,000,000 is
     * 667,890,123 and num is 667,990,123.
     */
    private final int num = (int) (nano % 900_000_000) + 100_000;

    @Resource
    private JdbcTemplate jdbc;
    @Resource
    private DpDataController dpDataController;
    @Resource(name = "redisTemplate9")
    private StringRedisTemplate redis;

    /**
     * Fails with the whole reply text unless resCode is 0, then returns resData.
     */
    private Object data(JSONObject res) {
        assertEquals(0, res.getIntValue("resCode"), res.toJSONString());
        return res.get("resData");
    }

    private JSONObject obj(JSONObject res) {
        return (JSONObject) data(res);
    }

    @Test
    void loginKeepsTokenForKnownUserOnly() {
        // Login goes out with no token header; the returned token is a Redis key whose expiry,
        // read in seconds, must sit between 7000 and 7200.
        JSONObject user = obj(JSON.parseObject(call(HttpMethod.POST, "/user/login",
                Map.of("phone", "13800000001", "psw", "farm123"), null).getBody()));
        assertEquals(USER_1, user.getString("userId"));
        long ttl = redis.getExpire(user.getString("token"));
        assertTrue(ttl > 7000 && ttl <= 7200, "ttl " + ttl);
        // A wrong password answers resCode 1 with the fixed error message.
        JSONObject unknown = post("/user/login", Map.of("phone", "13800000001", "psw", "wrong"));
        assertEquals(1, unknown.getIntValue("resCode"));
        assertEquals("手机号或密码错误", unknown.getString("message"));
    }

    @Test
    void fieldsAndCameras() {
        post("/field/upsetField", Map.of("fieldName", tag, "mapNo", tag, "relFieldId", FIELD_101));
        post("/field/upsetField", Map.of("fieldName", tag + "b", "mapNo", tag));
        // Both fields share mapNo, so count is 2 while pageSize 1 returns one row.
        JSONObject page = obj(get("/field/list?pageSize=1&mapNo=" + tag));
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("list").size());
        int id = obj(get("/field/getInfo?relFieldId=" + FIELD_101 + "&mapNo=" + tag)).getIntValue("id");
        JSONObject detail = obj(get("/field/detail?id=" + id));
        // detail adds the name of the field given as relFieldId.
        assertEquals("东区一号田", detail.getString("relFieldName"));
        post("/field/upsetField", Map.of("id", id, "goodsId", "g" + tag));
        assertEquals(id, obj(get("/field/getInfo?goodsId=g" + tag)).getIntValue("id"));
        get("/field/delete?id=" + id);
        // After the GET delete above, only the second field remains and lookup by goodsId yields
        // null resData.
        assertEquals(1, obj(get("/field/list?mapNo=" + tag)).getIntValue("count"));
        assertNull(data(get("/field/getInfo?goodsId=g" + tag)));

        // Three cameras in all, paged two at a time.
        JSONObject cams = obj(get("/field/listCamera?companyId=1&pageSize=2&userId=" + USER_1));
        assertEquals(3, cams.getIntValue("count"));
        assertEquals(2, cams.getJSONArray("list").size());
        assertEquals(1, obj(get("/field/platformDetail?platformId=1")).getIntValue("companyId"));
    }

    @Test
    void fieldInfoWithVideo() {
        // Rows are written straight to field_video; a field without one reports an empty string,
        // not null.
        jdbc.update("DELETE FROM field_video WHERE field_id IN ('101', '102')");
        jdbc.update("INSERT INTO field_video (field_id, video_url) VALUES ('102', ?)", "http://v/" + tag);
        JSONObject info = obj(get("/dp/data/getFieldInfo?fieldId=" + FIELD_102));
        assertEquals("东区二号田", info.getString("fieldName"));
        assertEquals("http://v/" + tag, info.getString("videoUrl"));
        assertEquals("", obj(get("/dp/data/getFieldInfo?fieldId=" + FIELD_101)).getString("videoUrl"));

        // The controller is unwrapped from its proxy so the field change reaches the object that
        // serves requests.
        DpDataController controller = AopTestUtils.getTargetObject(dpDataController);
        String farmServer = (String) ReflectionTestUtils.getField(controller, "url");
        // Pointing the upstream address at a closed local port makes the call fail, which should
        // come back as the generic failure message; finally restores the address for the other
        // tests.
        ReflectionTestUtils.setField(controller, "url", "http://127.0.0.1:1/");
        try {
            JSONObject down = get("/dp/data/getFieldInfo?fieldId=" + FIELD_102);
            assertEquals("操作失败", down.getString("message"));
        } finally {
            ReflectionTestUtils.setField(controller, "url", farmServer);
        }
    }

    @Test
    void fieldLogs() {
        post("/fieldLog/upset", Map.of("fieldId", num, "content", "a"));
        post("/fieldLog/upset", Map.of("fieldId", num, "content", "b"));
        // Logs list newest first: the second log "b" leads page 1.
        JSONObject page = obj(get("/fieldLog/list?pageSize=1&fieldId=" + num));
        assertEquals(2, page.getIntValue("count"));
        JSONObject last = page.getJSONArray("list").getJSONObject(0);
        assertEquals("b", last.getString("content"));
        // Upserting with an id changes the content in place.
        post("/fieldLog/upset", Map.of("id", last.getIntValue("id"), "content", "c"));
        assertEquals("c", obj(get("/fieldLog/list?fieldId=" + num)).getJSONArray("list").getJSONObject(0).getString("content"));
        get("/fieldLog/delete?id=" + last.getIntValue("id"));
        assertEquals(1, obj(get("/fieldLog/list?fieldId=" + num)).getIntValue("count"));
    }

    @Test
    void visitStatistics() {
        post("/service-log/saveLog", Map.of("phone", tag, "serviceType", num));
        // The second save answers 1, and both saves count toward this num's total of 2.
        assertEquals(1, data(post("/service-log/saveLog", Map.of("phone", tag, "serviceType", num))));
        JSONObject group = obj(get("/service-log/serviceLogGroup"));
        JSONObject mine = group.getJSONArray("list").stream().map(o -> (JSONObject) o)
                .filter(g -> g.getIntValue("serviceType") == num).findFirst().orElseThrow();
        assertEquals(2, mine.getIntValue("total"));
        String today = LocalDate.now().toString();
        // Detail groups by day under "name"; a one-day range on yesterday finds none of today's
        // visits.
        JSONObject detail = obj(get("/service-log/serviceLogGroupDetail?startTime=" + today + "&endTime=" + today + "&serviceType=" + num));
        assertEquals(2, detail.getIntValue("count"));
        assertEquals(today, detail.getJSONArray("list").getJSONObject(0).getString("name"));
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(0, obj(get("/service-log/serviceLogGroupDetail?startTime=" + yesterday + "&endTime=" + yesterday + "&serviceType=" + num)).getIntValue("count"));
    }

    @Test
    void regions() {
        String root = "r" + num;
        // Each row is code then parent code: a and b hang under root, a1 under a.
        String[][] rows = {{root + "a", root}, {root + "b", root}, {root + "a1", root + "a"}};
        for (String[] r : rows) {
            jdbc.update("INSERT INTO regions (region_code, region_name, parent_code) VALUES (?, ?, ?)", r[0], "n" + r[0], r[1]);
        }
        // The tree lists root's children with their own children nested; b has an empty list.
        JSONArray tree = (JSONArray) data(get("/homepage/regions?regionCode=" + root));
        assertEquals(2, tree.size());
        JSONObject a = tree.getJSONObject(0);
        assertEquals(root + "a1", a.getJSONArray("children").getJSONObject(0).getString("regionCode"));
        assertEquals(0, tree.getJSONObject(1).getJSONArray("children").size());
        // regionsByPId returns only direct children, in the same order.
        JSONArray flat = (JSONArray) data(get("/homepage/regionsByPId?regionCode=" + root));
        assertEquals(2, flat.size());
        assertEquals("n" + root + "b", flat.getJSONObject(1).getString("regionName"));
        // Without a code the endpoint answers the 34 top-level regions already in the table.
        JSONArray provinces = (JSONArray) data(get("/homepage/regions"));
        assertEquals(34, provinces.size());
        assertEquals("北京市", provinces.getJSONObject(0).getString("regionName"));
    }

    @Test
    void bigScreenData() {
        String q = "/dp/data/queryDataByTypeCode?typeCode=" + num;
        // Type 0 keeps one record per typeCode, so the second save replaces the first and v reads
        // 2.
        post("/dp/data/saveData", Map.of("typeCode", num, "type", 0, "jsonData", Map.of("v", 1)));
        post("/dp/data/saveData", Map.of("typeCode", num, "type", 0, "jsonData", Map.of("v", 2)));
        assertEquals(2, obj(get(q)).getJSONObject("data").getJSONObject("dataJson").getIntValue("v"));
        post("/dp/data/saveData", Map.of("typeCode", num, "type", 1, "jsonData", Map.of("title", tag, "sort", 1)));
        // Type 1 adds list items; the one without a uuid gets a generated one written into its
        // dataJson too, while a given uuid is kept, as the later delete of both shows.
        post("/dp/data/saveData", Map.of("typeCode", num, "type", 1, "jsonData", Map.of("title", tag, "sort", 2, "uuid", tag)));
        JSONObject list = obj(get(q + "&type=1&pageNum=1&pageSize=1&title=" + tag));
        assertEquals(2, list.getIntValue("count"));
        JSONObject first = list.getJSONArray("data").getJSONObject(0);
        String made = first.getString("uuid");
        assertFalse(made.isEmpty() || made.equals(tag));
        assertEquals(made, first.getJSONObject("dataJson").getString("uuid"));
        assertEquals(2, obj(get(q + "&type=1")).getJSONArray("data").size());
        // Type-1 items leave the type-0 record untouched.
        assertEquals(2, obj(get(q)).getJSONObject("data").getJSONObject("dataJson").getIntValue("v"));

        // Saves under a businessId form a separate record; an unknown businessId answers a
        // dataJson with an empty list.
        post("/dp/data/saveData", Map.of("typeCode", num, "businessId", tag, "jsonData", Map.of("list", new int[]{7})));
        JSONObject node = obj(get(q + "&businessId=" + tag)).getJSONObject("data");
        assertEquals(7, node.getJSONObject("dataJson").getJSONArray("list").getIntValue(0));
        assertEquals(0, obj(get(q + "&businessId=x" + tag)).getJSONObject("data").getJSONObject("dataJson").getJSONArray("list").size());

        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("uuids", made + "," + tag);
        // delData takes comma-joined uuids as a form field and answers how many it removed.
        assertEquals(2, data(JSON.parseObject(call(HttpMethod.POST, "/dp/data/delData", form, TOKEN).getBody())));
        assertEquals(0, obj(get(q + "&type=1")).getJSONArray("data").size());
    }

    @Test
    void upload() {
        // Upload needs no token; the file is served back at the returned URL with the same bytes.
        JSONObject ok = obj(JSON.parseObject(call(HttpMethod.POST, "/upload/file", file("a.txt", tag.getBytes()), null).getBody()));
        String url = ok.getString("url");
        assertTrue(url.startsWith("http://127.0.0.1:18083/") && url.endsWith(".txt"), url);
        assertEquals(tag, rest.getForObject(url, String.class));
        // An empty file is refused with resCode 1 and message "1001".
        JSONObject empty = JSON.parseObject(call(HttpMethod.POST, "/upload/file", file("b.txt", new byte[0]), null).getBody());
        assertEquals(1, empty.getIntValue("resCode"));
        assertEquals("1001", empty.getString("message"));
    }

    /**
     * Overriding getFilename is needed because a ByteArrayResource has no name, and without one
     * the multipart writer would send a plain field instead of a file part.
     */
    private LinkedMultiValueMap<String, Object> file(String name, byte[] bytes) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        return form;
    }
}

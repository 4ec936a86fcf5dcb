/*
 * Exercises the proxy endpoints that forward to the farm server, growth-period records for a
 * field, a weather station reading and image upload. The growth test writes planting and supply
 * dates, sees them merged into the get_f field list, then deletes them. The upload test posts
 * fresh bytes and fetches them back from the returned url.
 */
package com.pellatra.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellatra.ApiTestSupport;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;

class CommonApiTest extends ApiTestSupport {
    /** Field 104 of stubs/farm_data.json in the API's id form. */
    private static final String FIELD_104 = "f2ada1cd7bafc3993023d16ab39c3d26";

    @Test
    void proxiesReachOnlyTheFarmServer() {
        JSONObject page = get("/api/common/get?url=field/list&params=" + enc("{\"fieldName\":\"西区\",\"pageSize\":1}"));
        assertEquals("cceba1885a9e07153a02eea42476a77e", page.getJSONObject("resData").getJSONArray("list").getJSONObject(0).getString("fieldId"));
        // The userId value itself contains '&userId=2': get-noencode lets it split into a second
        // parameter and a user is found, while get encodes it into one unknown id and the answer
        // is that the user does not exist.
        String twoIds = "&params=" + enc("{\"userId\":\"1&userId=2\"}");
        assertEquals("李田", get("/api/common/get-noencode?url=user/info" + twoIds).getJSONObject("resData").getString("userName"));
        assertEquals("用户不存在", get("/api/common/get?url=user/info" + twoIds).getString("resMsg"));
        assertEquals("张农", post("/api/common/post?url=user/login", Map.of("phone", "13800000001", "psw", "farm123")).getJSONObject("resData").getString("userName"));
        // The array mixes a plain numeric id with an id in the API's string form; both must
        // resolve, giving a count of 2.
        JSONObject byIds = post("/api/common/post-array?url=field/listByIds", Map.of("array", new Object[]{101, "a4d1cb802ea93dd39dba9c965fd44a59"}));
        assertEquals(2, byIds.getJSONObject("resData").getIntValue("count"));
        // farm.serverUrl ends with '/', so a foreign absolute url is only a path on the farm server
        assertEquals(404, get("/api/common/get?url=" + enc("http://other.host:8005/intfa")).getIntValue("resCode"));
    }

    @Test
    void growthPeriodsAndFieldListWithLocalDates() {
        get("/growth/delGrowth?fid=" + FIELD_104);
        // Type 0 sets the growth date and type 1 the supply date, as the growthTime and supplyTime
        // assertions below show.
        post("/growth/upsetFieldGrowth", Map.of("fid", FIELD_104, "userId", "h001", "type", 0, "date", "2024-03-01"));
        int supplyId = post("/growth/upsetFieldGrowth", Map.of("fid", FIELD_104, "userId", "h001", "type", 1, "date", "2024-03-02")).getIntValue("resData");
        // Only the supply row is moved, from 2024-03-02 to 2024-04-09, so supplyTime must show the
        // updated date.
        assertEquals(1, post("/growth/updateFieldGrowth", Map.of("id", supplyId, "date", "2024-04-09")).getIntValue("resData"));
        JSONObject list = get("/growth/listFieldGrowth?fid=" + FIELD_104 + "&userId=h001");
        assertEquals(FIELD_104, list.getJSONArray("resData").getJSONObject(0).getString("fid"));

        JSONObject field = get("/api/common/get_f?url=field/list&params=" + enc("{\"fieldName\":\"北区果园\"}"))
                .getJSONObject("resData").getJSONArray("list").getJSONObject(0);
        assertEquals("2024-03-01", field.getString("growthTime"));
        assertEquals("2024-04-09", field.getString("supplyTime"));

        assertEquals(2, get("/growth/delGrowth?fid=" + FIELD_104).getIntValue("resData"));
        assertEquals(0, get("/growth/listFieldGrowth?fid=" + FIELD_104 + "&userId=h001").getJSONArray("resData").size());
        // The plain number 104 is not in the API's id form, so delete answers an error message
        // instead of a count.
        assertEquals("id无效", get("/growth/delGrowth?fid=104").getString("message"));
    }

    @Test
    void weatherStationReading() {
        JSONObject reading = JSON.parseObject(get("/api/device-detail").getString("resData"));
        assertEquals("16079834", reading.getJSONObject("data").getString("stationId"));
    }

    @Test
    void imageUploadAnswersTheStoredFilesUrl() {
        // nanoTime makes the bytes differ per run, so the round trip cannot match a file stored
        // earlier.
        byte[] bytes = ("h001-" + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename by default; supplying one makes the multipart form
        // send this part as a file.
        form.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return "leaf.png";
            }
        });
        String url = JSON.parseObject(call(HttpMethod.POST, "/config/yun", form, TOKEN).getBody()).getJSONObject("resData").getString("url");
        assertArrayEquals(bytes, rest.getForObject(url, byte[].class));
    }
}

/*
 * Drives the management endpoints for data-maintenance entries, detection elements, devices,
 * inspections and crop search, checking results through the API and, where the API shows nothing,
 * through JdbcTemplate. Each test instance builds a tag and a numeric type from System.nanoTime
 * and filters by them, so rows from other runs do not change the counts. Several tests delete what
 * they created and then confirm it is gone.
 */
package com.pellatra.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pellatra.ApiTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class ManageApiTest extends ApiTestSupport {
    /**
     * Names and codes built from this keep lookups from matching rows written by other runs.
     */
    private final String tag = "h001-" + System.nanoTime();
    /**
     * For a non-negative nanoTime the remainder is 0 to 999999, so type lies in 1000 to 1000999; a
     * remainder of 42 gives 1042.
     */
    private final int type = (int) (System.nanoTime() % 1_000_000) + 1000;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void dataMaintenanceUpsertKeepsOneRowPerCode() {
        // Two upserts with the same code must leave one row, so detail shows the second content.
        post("/data-maintenance/upsert", Map.of("code", tag, "content", "v1"));
        post("/data-maintenance/upsert", Map.of("code", tag, "content", "v2"));
        assertEquals("v2", get("/data-maintenance/detail?code=" + tag).getJSONObject("resData").getString("content"));
    }

    @Test
    void detectionElementsAndStandardCheck() {
        // The range is 10 to 20 at insert; the update widens maxValue to 30, and the checks below
        // run against 10 to 30.
        int id = post("/element/insert", Map.of("elementName", tag, "type", type, "minValue", 10, "maxValue", 20)).getIntValue("resData");
        assertEquals(1, post("/element/update", Map.of("id", id, "elementName", tag + "x", "type", type, "minValue", 10, "maxValue", 30)).getIntValue("resData"));
        JSONObject page = get("/element/elementList?type=" + type + "&elementName=" + tag).getJSONObject("resData");
        assertEquals(1, page.getIntValue("count"));
        assertEquals(30, page.getJSONArray("list").getJSONObject(0).getIntValue("maxValue"));
        assertEquals(1, get("/element/eleListByType?type=" + type).getJSONArray("resData").size());
        // Bounds are inclusive: 9.9 is under minValue 10 and gets the low label, 30 equals
        // maxValue and is normal, 30.1 is over and gets the high label.
        assertEquals("偏低", get("/element/checkStandard?id=" + id + "&value=9.9").getString("resData"));
        assertEquals("正常", get("/element/checkStandard?id=" + id + "&value=30").getString("resData"));
        assertEquals("偏高", get("/element/checkStandard?id=" + id + "&value=30.1").getString("resData"));
        assertEquals(1, get("/element/del?id=" + id).getIntValue("resData"));
        assertEquals(0, get("/element/eleListByType?type=" + type).getJSONArray("resData").size());
    }

    @Test
    void devicesUpsertPageDetailDelete() {
        for (int i = 0; i < 3; i++) {
            // The % binds before +, so baseId is type, type + 1, type for i = 0, 1, 2, and
            // filtering on baseIdStr=type finds devices 0 and 2.
            post("/device-manage/upsert", Map.of("deviceName", tag + i, "deviceNo", "N" + i, "baseId", type + i % 2));
        }
        JSONObject page = get("/device-manage/list?deviceName=" + tag + "&baseIdStr=" + type + "&pageSize=1").getJSONObject("resData");
        // pageSize=1 limits the list to one row while count still reports both matches.
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("list").size());
        int id = page.getJSONArray("list").getJSONObject(0).getIntValue("id");
        // Moving the device to base type + 1 leaves a single device under type, as the count of 1
        // below confirms.
        post("/device-manage/upsert", Map.of("id", id, "deviceName", tag + "moved", "baseId", type + 1));
        assertEquals(tag + "moved", get("/device-manage/detail?id=" + id).getJSONObject("resData").getString("deviceName"));
        assertEquals(1, get("/device-manage/list?deviceName=" + tag + "&baseIdStr=" + type).getJSONObject("resData").getIntValue("count"));
        // Delete is sent with no body and the token given explicitly; success shows as detail
        // answering with no resData.
        call(HttpMethod.POST, "/device-manage/del?id=" + id, null, TOKEN);
        assertNull(get("/device-manage/detail?id=" + id).get("resData"));
    }

    @Test
    void inspectionsKeepTheirFieldsAndElements() {
        int a = post("/element/insert", Map.of("elementName", tag + "a", "type", type)).getIntValue("resData");
        int b = post("/element/insert", Map.of("elementName", tag + "b", "type", type)).getIntValue("resData");
        String f101 = "e3490b26df62e9bfe43a6ae5ee4b9533", f102 = "a4d1cb802ea93dd39dba9c965fd44a59", f103 = "cceba1885a9e07153a02eea42476a77e";
        // The second field omits fieldName and the element carries a measured value; detail must
        // return the first field with its name and id at index 0.
        int id = post("/inspection/insert", Map.of("type", type, "inspectionName", tag,
                "fieldList", List.of(Map.of("fieldId", f101, "fieldName", "东区一号田"), Map.of("fieldId", f102)),
                "elementList", List.of(Map.of("id", a, "value", 12.5)))).getIntValue("resData");
        JSONObject detail = get("/inspection/queryInspectionById?id=" + id).getJSONObject("resData");
        assertEquals("东区一号田", detail.getJSONArray("fieldList").getJSONObject(0).getString("fieldName"));
        assertEquals(f101, detail.getJSONArray("fieldList").getJSONObject(0).getString("fieldId"));
        assertEquals(12.5, detail.getJSONArray("elementList").getJSONObject(0).getDoubleValue("value"));

        // The update replaces both lists: field f101 is dropped, f103 added, element b added and
        // a's value changed to 40.
        post("/inspection/update", Map.of("id", id, "inspectionName", tag + "u",
                "fieldList", List.of(Map.of("fieldId", f102), Map.of("fieldId", f103)),
                "elementList", List.of(Map.of("id", a, "value", 40), Map.of("id", b, "value", 1))));
        detail = get("/inspection/queryInspectionById?id=" + id).getJSONObject("resData");
        JSONArray fields = detail.getJSONArray("fieldList");
        assertEquals(List.of(f102, f103), List.of(fields.getJSONObject(0).getString("fieldId"), fields.getJSONObject(1).getString("fieldId")));
        JSONArray elements = detail.getJSONArray("elementList");
        assertEquals(2, elements.size());
        assertEquals(40, elements.getJSONObject(0).getIntValue("value"));

        // Only this test's inspection uses this type, so the list holds exactly one row with the
        // updated name.
        JSONObject page = get("/inspection/inspectionList?type=" + type).getJSONObject("resData");
        assertEquals(1, page.getIntValue("count"));
        assertEquals(tag + "u", page.getJSONArray("list").getJSONObject(0).getString("inspectionName"));
        // Without type the list endpoint answers an error message asking for the type parameter
        // instead of a page.
        assertEquals("请传入type访问", get("/inspection/inspectionList").getString("message"));

        get("/element/del?id=" + b);
        assertEquals(1, get("/inspection/queryInspectionById?id=" + id).getJSONObject("resData").getJSONArray("elementList").size());
        assertEquals(1, get("/inspection/del?id=" + id).getIntValue("resData"));
        assertNull(get("/inspection/queryInspectionById?id=" + id).get("resData"));
        // Deleting the inspection must also remove its field links, which only the
        // inspection_field table shows.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM inspection_field WHERE inspection_id = ?", Integer.class, id));
    }

    @Test
    void cropListSearch() {
        // Both names share the tag but differ right after it, so the search term matches the first
        // crop and not the second.
        jdbc.update("INSERT INTO crop_info (crop_name) VALUES (?), (?)", tag + "猕猴桃", tag + "核桃");
        JSONArray crops = get("/inspection/listCropInfo?search=" + enc(tag + "猕")).getJSONArray("resData");
        assertEquals(1, crops.size());
        assertEquals(tag + "猕猴桃", crops.getJSONObject(0).getString("cropName"));
    }
}

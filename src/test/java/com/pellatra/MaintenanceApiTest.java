/*
 * Exercises the maintenance HTTP endpoints end to end through the helpers inherited from
 * ApiTestSupport. It covers property types and their properties, single maintenance records, and
 * recurring maintenance plans that generatePlan turns into the current day's records. Each test
 * names its rows with the per-instance tag and queries them back by that name, so rows from other
 * runs don't change the counts. Each test then deletes what it created. Responses carry resCode
 * and resData; data and array unwrap them after asserting a zero code, and put the full response
 * into the failure message.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MaintenanceApiTest extends ApiTestSupport {
    /**
     * The nanosecond suffix gives each test instance its own names, so filters such as
     * typeName=tag or maintenanceName=tag see only rows this instance created.
     */
    private final String tag = "m" + System.nanoTime();

    /**
     * Unwraps an object payload, such as a page holding count and list; any non-zero resCode fails
     * here and shows the raw JSON.
     */
    private JSONObject data(JSONObject res) {
        assertEquals(0, res.getIntValue("resCode"), res.toJSONString());
        return res.getJSONObject("resData");
    }

    /**
     * Same check as data, for endpoints whose resData is a JSON array.
     */
    private JSONArray array(JSONObject res) {
        assertEquals(0, res.getIntValue("resCode"), res.toJSONString());
        return res.getJSONArray("resData");
    }

    @Test
    void propertyTypesAndProperties() {
        post("/propertyType/upset", Map.of("typeName", tag));
        JSONArray types = array(get("/propertyType/list?typeName=" + tag));
        assertEquals(1, types.size());
        int typeId = types.getJSONObject(0).getIntValue("id");
        post("/property/upset", Map.of("typeId", typeId, "propertyName", "old" + tag, "unit", "kg"));
        JSONObject page = data(get("/property/list?typeId=" + typeId));
        assertEquals(1, page.getIntValue("count"));
        JSONObject property = page.getJSONArray("list").getJSONObject(0);
        assertEquals(tag, property.getString("typeName"));
        int id = property.getIntValue("id");
        // The update sends only id and the new name, yet the listAllData check below expects the
        // property to stay under its type, so an upsert must keep the fields it omits.
        post("/property/upset", Map.of("id", id, "propertyName", tag));
        // listAllData returns every type with its propertyList nested inside, so the type created
        // here is picked out by id.
        JSONObject all = array(get("/propertyType/listAllData")).stream().map(o -> (JSONObject) o)
                .filter(t -> t.getIntValue("id") == typeId).findFirst().orElseThrow();
        assertEquals(tag, all.getJSONArray("propertyList").getJSONObject(0).getString("propertyName"));
        get("/property/delete?id=" + id);
        // Counted by the new name, so this passes only when the renamed row is gone.
        assertEquals(0, data(get("/property/list?propertyName=" + tag)).getIntValue("count"));
        get("/propertyType/delete?id=" + typeId);
        assertEquals(0, array(get("/propertyType/list?typeName=" + tag)).size());
    }

    @Test
    void maintenanceSaveListCompleteDelete() {
        String day = LocalDate.now().toString();
        // Two records share the same name and date; with pageSize=1, count must still report both
        // (2) while list holds a single row.
        post("/maintenance/save", Map.of("maintenanceName", tag, "maintenanceDate", day));
        // save answers with the new record's id in resData.
        int a = post("/maintenance/save", Map.of("maintenanceName", tag, "maintenanceDate", day)).getIntValue("resData");
        JSONObject page = data(get("/maintenance/list?maintenanceName=" + tag + "&pageSize=1"));
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("list").size());
        // ids go as strings in a JSON list; completing moves record a to state 1 with a
        // completeTime and leaves the other record in state 0.
        post("/maintenance/complete", Map.of("ids", List.of(String.valueOf(a))));
        JSONObject done = data(get("/maintenance/list?state=1&maintenanceName=" + tag)).getJSONArray("list").getJSONObject(0);
        assertEquals(a, done.getIntValue("id"));
        assertNotNull(done.getString("completeTime"));
        assertEquals(1, data(get("/maintenance/list?state=0&maintenanceName=" + tag)).getIntValue("count"));
        JSONArray list = data(get("/maintenance/list?maintenanceName=" + tag)).getJSONArray("list");
        get("/maintenance/delete?ids=" + list.getJSONObject(0).getIntValue("id") + "&ids=" + list.getJSONObject(1).getIntValue("id"));
        assertEquals(0, data(get("/maintenance/list?maintenanceName=" + tag)).getIntValue("count"));
    }

    /**
     * Saves a plan named tag plus name, with offsets counted in days from today; a null cycle or
     * endOffset is sent as JSON null. Returns the new plan id from resData.
     */
    private int plan(String name, Integer cycle, int startOffset, Integer endOffset) {
        JSONObject plan = new JSONObject();
        plan.put("planName", tag + name);
        plan.put("cycle", cycle);
        plan.put("startDate", LocalDate.now().plusDays(startOffset).toString());
        plan.put("endDate", endOffset == null ? null : LocalDate.now().plusDays(endOffset).toString());
        return post("/maintenancePlan/save", plan).getIntValue("resData");
    }

    @Test
    void plansAndTheDaysRecords() {
        post("/propertyType/upset", Map.of("typeName", tag));
        int typeId = array(get("/propertyType/list?typeName=" + tag)).getJSONObject(0).getIntValue("id");
        post("/property/upset", Map.of("typeId", typeId, "propertyName", tag, "unit", "kg"));
        int propertyId = data(get("/property/list?typeId=" + typeId)).getJSONArray("list").getJSONObject(0).getIntValue("id");
        // Started 4 days ago on a 2-day cycle, so its run days fall at offsets 0, 2 and 4, which
        // makes today a run day. It also carries fieldId 7 and one property use of 2.5.
        JSONObject due = new JSONObject(Map.of("planName", tag + "due", "cycle", 2, "fieldId", 7,
                "startDate", LocalDate.now().minusDays(4).toString(),
                "propertyList", List.of(Map.of("propertyId", propertyId, "num", 2.5))));
        int dueId = post("/maintenancePlan/save", due).getIntValue("resData");
        // A plan with no cycle that starts today is expected to yield exactly today's record.
        plan("once", null, 0, null);
        // A 3-day cycle from 4 days ago runs 4 days ago, 1 day ago and 2 days ahead, so today is
        // skipped.
        plan("offCycle", 3, -4, null);
        // The next three cover a plan not yet begun, one that ended yesterday, and one still in
        // range but switched to state 0 below; none of them may yield a record.
        plan("notStarted", 1, 1, null);
        plan("ended", 1, -3, -1);
        int stopped = plan("stopped", 1, -1, 1);
        post("/maintenancePlan/changeState", Map.of("ids", List.of(stopped), "state", 0));

        JSONObject page = data(get("/maintenancePlan/list?pageSize=20&planName=" + tag));
        // The list counts all six plans regardless of state; the state=0 query below narrows it to
        // the stopped plan.
        assertEquals(6, page.getIntValue("count"));
        JSONObject listed = page.getJSONArray("list").stream().map(o -> (JSONObject) o)
                .filter(p -> p.getIntValue("id") == dueId).findFirst().orElseThrow();
        JSONObject used = listed.getJSONArray("propertyList").getJSONObject(0);
        assertEquals(tag, used.getString("propertyName"));
        // compareTo ignores BigDecimal scale, so a stored 2.50 also passes.
        assertEquals(0, used.getBigDecimal("num").compareTo(new java.math.BigDecimal("2.5")));
        assertEquals(1, data(get("/maintenancePlan/list?state=0&planName=" + tag)).getIntValue("count"));

        get("/maintenancePlan/generatePlan");
        get("/maintenancePlan/generatePlan");
        // generatePlan ran twice, yet only the due and once plans show up, with one record each;
        // generation must therefore not repeat a plan's record for the same day.
        JSONArray made = data(get("/maintenance/list?pageSize=20&maintenanceDate=" + LocalDate.now() + "&maintenanceName=" + tag))
                .getJSONArray("list");
        assertEquals(List.of(tag + "due", tag + "once"), made.stream().map(o -> ((JSONObject) o).getString("maintenanceName"))
                .sorted().collect(Collectors.toList()));
        JSONObject record = made.stream().map(o -> (JSONObject) o).filter(m -> m.getIntValue("planId") == dueId).findFirst().orElseThrow();
        // The generated record copies fieldId from its plan and starts in state 0.
        assertEquals(7, record.getIntValue("fieldId"));
        assertEquals(0, record.getIntValue("state"));

        get("/maintenancePlan/delete?ids=" + dueId + "&ids=" + stopped);
        // Deleting two of the six plans leaves 4.
        assertEquals(4, data(get("/maintenancePlan/list?planName=" + tag)).getIntValue("count"));
    }
}

/*
 * Exercises the base and task endpoints end to end and checks that several uploads keep separate
 * files. Bases form a two-level tree, a top-level base and machines whose parentId points at it,
 * and tasks link to machines through baseList. Each test works under a name tag unique to its test
 * instance and cleans up what it made.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;

class BaseTaskApiTest extends ApiTestSupport {
    private final String tag = "t" + System.nanoTime();

    /**
     * Reads every base in one oversized page and returns the first whose name matches, or null
     * when none does.
     */
    private JSONObject findBase(String name) {
        for (Object o : get("/base/list-all?pageSize=100000").getJSONArray("resData")) {
            if (name.equals(((JSONObject) o).getString("name"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The upsert reply is ignored and the id is found by name; for a child it is taken as the
     * first machine of the base named tag plus "b", which holds only while that base has just this
     * one machine.
     */
    private int newBase(String name, Integer parentId) {
        post("/base/upsert", parentId == null ? Map.of("name", name) : Map.of("name", name, "parentId", parentId));
        return parentId == null ? findBase(name).getIntValue("id")
                : findBase(tag + "b").getJSONArray("machines").getJSONObject(0).getIntValue("id");
    }

    private void delBase(int id) {
        call(HttpMethod.POST, "/base/del?id=" + id, null, TOKEN);
    }

    @Test
    void basesUpsertListWithMachinesDelete() {
        int base = newBase(tag + "b", null);
        int machine = newBase(tag + "m", base);
        // Top-level bases report parentId 0 in the paged list.
        JSONObject listed = get("/base/list?pageSize=100000").getJSONArray("resData").toJavaList(JSONObject.class)
                .stream().filter(b -> b.getIntValue("id") == base).findFirst().get();
        assertEquals(0, listed.getIntValue("parentId"));
        JSONArray machines = findBase(tag + "b").getJSONArray("machines");
        assertEquals(1, machines.size());
        assertEquals(tag + "m", machines.getJSONObject(0).getString("name"));
        assertEquals(base, machines.getJSONObject(0).getIntValue("parentId"));

        // Renaming the base by id keeps its machine attached.
        post("/base/upsert", Map.of("id", base, "name", tag + "b2"));
        assertEquals(1, findBase(tag + "b2").getJSONArray("machines").size());
        delBase(machine);
        assertEquals(0, findBase(tag + "b2").getJSONArray("machines").size());
        delBase(base);
        assertNull(findBase(tag + "b2"));
    }

    @Test
    void tasksUpsertFilteredListDelete() {
        int base = newBase(tag + "b", null);
        int machine = newBase(tag + "m", base);
        // Copying into a HashMap makes the JSON object mutable, since it is changed and reused for
        // the second task and Map.of is read-only.
        JSONObject task = new JSONObject(new HashMap<>(Map.of("taskName", tag + "-a", "operator", tag, "exeDate", "2031-02-03",
                "baseList", JSON.parseArray("[{\"id\":" + machine + "}]"))));
        assertEquals(0, post("/task/upsert", task).getIntValue("resCode"));
        task.put("taskName", tag + "-b");
        task.put("exeDate", "2031-02-04");
        post("/task/upsert", task);

        // Page 2 with size 1 holds the task made first, so the list puts the later task ahead;
        // count still covers both.
        JSONObject page = get("/task/list?page=2&pageSize=1&operator=" + tag).getJSONObject("resData");
        assertEquals(2, page.getIntValue("count"));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertEquals(tag + "-a", first.getString("taskName"));
        assertEquals(machine, first.getJSONArray("baseList").getJSONObject(0).getIntValue("id"));
        // Filtering by the parent base finds the same task as filtering by its machine, each with
        // count 1.
        String q = "/task/list?operator=" + tag + "&exeDate=2031-02-04&baseId=";
        JSONObject b = get(q + base).getJSONObject("resData");
        assertEquals(1, b.getIntValue("count"));
        assertEquals(tag + "-b", b.getJSONArray("list").getJSONObject(0).getString("taskName"));
        assertEquals(1, get(q + machine).getJSONObject("resData").getIntValue("count"));

        int id = first.getIntValue("id");
        // The partial upsert keeps the fields it omits, such as operator, while an empty baseList
        // removes every machine link.
        post("/task/upsert", Map.of("id", id, "taskName", tag + "-c", "baseList", new JSONArray()));
        JSONObject updated = get("/task/list?taskName=" + tag + "-c").getJSONObject("resData").getJSONArray("list").getJSONObject(0);
        assertEquals(tag, updated.getString("operator"));
        assertEquals(0, updated.getJSONArray("baseList").size());

        int other = b.getJSONArray("list").getJSONObject(0).getIntValue("id");
        // idList takes several ids joined by commas.
        call(HttpMethod.POST, "/task/del?idList=" + id + "," + other, null, TOKEN);
        assertEquals(0, get("/task/list?operator=" + tag).getJSONObject("resData").getIntValue("count"));
        delBase(machine);
        delBase(base);
    }

    @Test
    void uploadsInOneSecondKeepTheirOwnFiles() throws Exception {
        Map<String, byte[]> stored = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            byte[] bytes = (tag + i).getBytes();
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new ByteArrayResource(bytes) {
                @Override
                public String getFilename() {
                    return "v.zip";
                }
            });
            String fileUrl = JSON.parseObject(call(HttpMethod.POST, "/task/upload", form, TOKEN).getBody())
                    .getJSONObject("resData").getString("fileUrl");
            // Each stored path is a numbered directory holding a file named with the same number,
            // an underscore and a 36-character hex-and-dash id.
            assertTrue(fileUrl.matches("/Users/farmuser/Desktop/version/(\\d+)/\\1_[0-9a-f-]{36}\\.zip"), fileUrl);
            stored.put(fileUrl, bytes);
        }
        assertEquals(3, stored.size());
        // Fewer than three directories means at least two uploads shared one, so only the random
        // id kept their files apart.
        assertTrue(stored.keySet().stream().map(f -> new File(f).getParent()).distinct().count() < 3);
        for (Map.Entry<String, byte[]> entry : stored.entrySet()) {
            File file = new File(entry.getKey());
            assertArrayEquals(entry.getValue(), Files.readAllBytes(file.toPath()));
            // The directory delete succeeds only once its last file is gone.
            file.delete();
            file.getParentFile().delete();
        }
    }
}

/*
 * Checks the certificate endpoints for one fresh user id: saving, paged listing with a filter, the
 * drawn picture, and the order, field and specification statistics.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class CertificateApiTest extends ApiTestSupport {

    private final String user = "hBu-" + System.nanoTime();

    /**
     * num is the order length minus 2, so "O-1" gives 1, "O-22" gives 2 and "O-333" gives 3; the
     * reply's resData says whether the certificate was saved.
     */
    private boolean upset(String order, String field, String spec, String unit) {
        JSONObject c = new JSONObject();
        c.put("userId", user);
        c.put("orderNum", order);
        c.put("fieldName", field);
        c.put("specificationName", spec);
        c.put("specificationUnit", unit);
        c.put("num", order.length() - 2);
        return post("/certificate/upset", c).getBooleanValue("resData");
    }

    @Test
    void certificatesAreDrawnStoredListedAndCounted() throws Exception {
        assertTrue(upset("O-1", "东区葡萄园", "阳光玫瑰葡萄", "株"));
        assertTrue(upset("O-22", "北区果园", "纸皮核桃", "棵"));
        // A null unit is left out of the posted JSON and the save is refused.
        assertFalse(upset("O-333", "北区果园", "纸皮核桃", null));

        JSONObject page = get("/certificate/list?page=1&pageSize=5&userId=" + enc(user) + "&specificationName=" + enc("阳光玫瑰葡萄")).getJSONObject("resData");
        assertEquals(1, page.getIntValue("count"));
        JSONObject cert = page.getJSONArray("list").getJSONObject(0);
        assertEquals("O-1", cert.getString("orderNum"));
        assertEquals(36, cert.getString("uuid").length());
        String url = cert.getString("url");
        assertTrue(url.startsWith("http://127.0.0.1:18083/") && url.endsWith("葡萄.png"), url);
        // The picture URL ends in non-ASCII text, so it is percent-encoded before fetching.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(rest.getForObject(URI.create(URI.create(url).toASCIIString()), byte[].class)));
        boolean drawn = false;
        // Passes once any pixel in the text area differs from the pixel at (10, 10), which is
        // taken as the background.
        for (int x = 572; x < 900 && !drawn; x++) {
            for (int y = 2100; y < 2165 && !drawn; y++) {
                drawn = image.getRGB(x, y) != image.getRGB(10, 10);
            }
        }
        assertTrue(drawn, "the certificate text is drawn on the picture");

        // Only the two accepted certificates are stored.
        assertEquals(2, get("/certificate/list?userId=" + enc(user)).getJSONObject("resData").getIntValue("count"));

        JSONObject stat = get("/certificate/getStatInfo?userId=" + enc(user)).getJSONObject("resData");
        // The totals come from the two stored certificates: two orders, two fields, and a
        // specification sum of 1 plus 2 = 3.
        assertEquals(2, stat.getIntValue("orderNum"));
        assertEquals("2", stat.getString("fieldNum"));
        assertEquals("3", stat.getString("specificationNum"));
        JSONArray types = get("/certificate/getCertificateTypeStat?userId=" + enc(user)).getJSONArray("resData");
        assertEquals(2, types.size());
        // The walnut specification leads with its count of 2, from the second certificate's num.
        assertEquals("纸皮核桃", types.getJSONObject(0).getString("specificationName"));
        assertEquals(2, types.getJSONObject(0).getIntValue("specificationNum"));
        assertTrue(types.getJSONObject(0).getString("url").endsWith("核桃.png"));
    }
}

/*
 * Tests the WeChat endpoints against the service configured at wechat.url. It covers storing a
 * user from an encrypted phone number, updating that user, and the error messages for a bad login
 * code or data that won't decrypt. It also checks the JS-SDK signature and the server-check echo.
 * phoneQuery builds each phone request, and the two tests share nothing beyond the inherited
 * helpers.
 */
package com.pellatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class WeChatApiTest extends ApiTestSupport {
    @Autowired
    private JdbcTemplate jdbc;

    @Value("${wechat.url}")
    private String wechatUrl;

    /** What the mini program receives: the phone JSON encrypted with the session key of the login code. */
    private String phoneQuery(String code, String phone) throws Exception {
        // MD5 yields 16 bytes, an AES-128 key; the endpoint must derive the same key from
        // loginCode to decrypt the data.
        byte[] key = SecureUtil.md5().digest(code);
        // A fixed IV, sent along Base64-encoded as the iv parameter.
        byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(("{\"phoneNumber\":\"" + phone + "\",\"countryCode\":\"86\"}").getBytes(StandardCharsets.UTF_8));
        Base64.Encoder b64 = Base64.getEncoder();
        return "/wechat/phone?loginCode=" + code + "&encryptedData=" + enc(b64.encodeToString(data)) + "&iv=" + enc(b64.encodeToString(iv));
    }

    @Test
    void phoneStoresUserByOpenId() throws Exception {
        String code = "c" + System.nanoTime();
        String openId = get(phoneQuery(code, "13700000001")).getJSONObject("resData").getString("wxOpenId");
        // The same code again yields the same open id; the stored row takes the second phone
        // rather than a second row being added (count 1).
        JSONObject again = get(phoneQuery(code, "13700000002")).getJSONObject("resData");
        assertEquals(openId, again.getString("wxOpenId"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(1) FROM user_info WHERE wx_open_id = ? AND phone = '13700000002'", Integer.class, openId));
        // Updates the user found by open id; the nickname is then read back from user_info.
        post("/wechat/updateUser", Map.of("opendid", openId, "avatorWx", "http://a/b.png", "nickName", "nick" + code));
        assertEquals("nick" + code, jdbc.queryForObject("SELECT nick_name FROM user_info WHERE wx_open_id = ?", String.class, openId));

        assertEquals("登录凭证无效:invalid code", get(phoneQuery("invalid" + code, "1")).getString("message"));
        // The same ciphertext is sent with a different login code, so the derived key no longer
        // matches and decryption fails.
        String wrongKey = phoneQuery(code, "1").replace("loginCode=" + code, "loginCode=x" + code);
        assertEquals("手机号解密失败", get(wrongKey).getString("message"));
    }

    @Test
    void tokenSignatureAndEcho() {
        // An empty code fetches an access token; the jsapi ticket is then taken straight from the
        // same WeChat URL so the signature can be recomputed here.
        String token = get("/wechat/accessToken?code=").getString("resData");
        String ticket = JSONObject.parseObject(HttpUtil.get(wechatUrl + "cgi-bin/ticket/getticket?type=jsapi&access_token=" + token)).getString("ticket");
        JSONObject sign = get("/wechat/queryWxSign?url=" + enc("http://h/p?a=1#top")).getJSONObject("resData");
        // The signature is SHA-1 over the four fields in alphabetical order, with the URL's #top
        // fragment removed.
        assertEquals(SecureUtil.sha1("jsapi_ticket=" + ticket + "&noncestr=" + sign.getString("nonceStr") + "&timestamp="
                + sign.getString("timestamp") + "&url=http://h/p?a=1"), sign.getString("signature"));
        // vxConfig returns echostr unchanged as the raw body.
        assertEquals("e1", call(HttpMethod.GET, "/wechat/vxConfig?echostr=e1", null, TOKEN).getBody());
    }
}

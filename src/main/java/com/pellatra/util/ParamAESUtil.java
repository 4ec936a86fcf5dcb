package com.pellatra.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The API's id encoding: AES/ECB/PKCS5Padding with the UTF-8 bytes of param.aesKey as key,
 * written as lowercase hex.
 */
@Component
public class ParamAESUtil {

    private static String aesKey;

    /**
     * An instance setter fills the static field so the static dealStr can read it. It stays null
     * until Spring creates this component.
     */
    @Value("${param.aesKey}")
    public void setAesKey(String aesKey) {
        ParamAESUtil.aesKey = aesKey;
    }

    /**
     * type 1 encrypts a stored id, type 2 decrypts an API id.
     */
    public static String dealStr(String s, int type) {
        if (s == null) {
            return null;
        }
        try {
            // ECB with a fixed key always turns the same id into the same hex.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long, or every call fails.
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
            // Any type other than 1 decrypts.
            if (type == 1) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // Padding fills to the next 16 bytes: a 2-byte id gives 32 hex chars, a 16-byte
                // one 64.
                return Hex.encodeHexString(cipher.doFinal(s.getBytes(StandardCharsets.UTF_8)));
            }
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Hex.decodeHex(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, a bad key included, becomes this message, and the cause is dropped.
            throw new IllegalArgumentException("id无效");
        }
    }
}

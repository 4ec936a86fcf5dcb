package com.pellatra.util;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Posts a body and answers the response body as text.
 */
public class HttpRequestUtil {

    public static String sendPost(String url, String body) {
        try {
            // A null body is sent as empty. IOException is rethrown unchecked, so callers need no
            // throws clause.
            return HttpSendUtil.sendHttpPost(url, "", "", body == null ? "" : body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Both send methods build an Apache HttpClient request and share one executor that reads the whole
 * response body as text.
 */
package com.pellatra.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends HTTP requests and answers the response body as text.
 */
public class HttpSendUtil {

    public static String sendHttpGet(String url) throws IOException {
        return execute(new HttpGet(url));
    }

    public static String sendHttpPost(String serverUrl, String url, String params, String body) throws IOException {
        // The three parts are joined as given, so params must carry its own '?' and encoding; a
        // null params adds nothing.
        HttpPost post = new HttpPost(serverUrl + url + (params == null ? "" : params));
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    /**
     * A fresh client is made and closed together with the response on each call; the body is read
     * whatever the status code, and decoded as UTF-8 unless the response names a charset.
     */
    private static String execute(HttpUriRequest request) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }
}

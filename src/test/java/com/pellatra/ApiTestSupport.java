/*
 * Base for API tests that start the whole application on a random port. call builds the absolute
 * URL from that port, the servlet path and an already encoded path, sets the token header and
 * picks JSON or form encoding from the body; get and post add the shared token and parse the reply
 * as JSON.
 */
package com.pellatra;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Calls the started program over HTTP, under its servlet path and with the API token.
 */
@SpringBootTest(classes = FarmKeChengApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestSupport {
    public static final String TOKEN = "YOUR_API_TOKEN";

    @LocalServerPort
    private int port;

    /**
     * Empty when the property is not set, so paths join straight after the port.
     */
    @Value("${spring.mvc.servlet.path:}")
    private String servletPath;

    @Autowired
    protected TestRestTemplate rest;

    /** Sends body (a String, an object as JSON, or a MultiValueMap as a form) to path, a query string already encoded. */
    protected ResponseEntity<String> call(HttpMethod method, String path, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        // A MultiValueMap is given no content type here, so the template writes it as a form or
        // multipart body.
        if (body != null && !(body instanceof org.springframework.util.MultiValueMap)) {
            headers.setContentType(MediaType.APPLICATION_JSON);
            body = body instanceof String ? body : JSON.toJSONString(body);
        }
        // URI.create does not encode, so the path must already be escaped; a raw space would make
        // it throw.
        URI uri = URI.create("http://127.0.0.1:" + port + servletPath + path);
        return rest.exchange(uri, method, new HttpEntity<>(body, headers), String.class);
    }

    protected JSONObject get(String path) {
        return JSON.parseObject(call(HttpMethod.GET, path, null, TOKEN).getBody());
    }

    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.POST, path, body, TOKEN).getBody());
    }

    /**
     * Form-encodes the text form of value in UTF-8, so a space becomes '+' and null becomes
     * "null".
     */
    protected static String enc(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}

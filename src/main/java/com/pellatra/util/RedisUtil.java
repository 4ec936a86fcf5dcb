/*
 * Wraps the string template bound to the redisTemplate9 bean to set a key only when it is absent,
 * together with its expiry, in one call.
 */
package com.pellatra.util;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisUtil {

    @Resource(name = "redisTemplate9")
    private StringRedisTemplate redisTemplate;

    /**
     * 键不存在时写入，并设置过期时间
     */
    public Boolean setnx(String key, String value, long time, TimeUnit unit) {
        return redisTemplate.opsForValue().setIfAbsent(key, value, time, unit);
    }
}

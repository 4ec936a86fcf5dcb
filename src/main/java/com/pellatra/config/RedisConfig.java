/*
 * Binds redis.ip, redis.port and redis.psw into a Spring bean; port is a primitive int, so it is 0
 * when the property is unset.
 */
package com.pellatra.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "redis")
public class RedisConfig {
    private String ip;
    private int port;
    private String psw;
}

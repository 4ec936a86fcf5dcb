/*
 * Builds four StringRedisTemplate beans against the same Redis host, port and password from
 * RedisConfig, each bound to a different logical database (9, 6, 10 and 8). Every template gets
 * its own JedisConnectionFactory and its own pool built by genericObjectPoolConfig. The factories
 * are initialized by hand and recorded in a shared list so that destroyFactories can close them
 * when the context shuts down. Templates 6 and 10 also set one-second read and connect timeouts,
 * while 9 and 8 keep the client defaults.
 */
package com.pellatra.config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PreDestroy;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisClientConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class RedisConfiguration {


    /**
     * Read by each template method for the host, port and password.
     */
    @Autowired
    private RedisConfig redisConfig;

    /**
     * The templates' connection factories are not Spring beans, so they are destroyed here.
     */
    private final List<JedisConnectionFactory> factories = new ArrayList<>();

    @PreDestroy
    public void destroyFactories() {
        // Destroys every factory recorded by the template methods, which closes their connection
        // pools.
        factories.forEach(JedisConnectionFactory::destroy);
    }


    @Bean
    public StringRedisSerializer stringRedisSerializer() {
        return new StringRedisSerializer();
    }


    /**
     * 创建redis线程池配置
     *
     * @return GenericObjectPoolConfig
     */
    public GenericObjectPoolConfig genericObjectPoolConfig() {

        // This method is not a @Bean, so each template method that calls it gets a fresh config,
        // and its factory gets a separate pool of up to 200 connections.
        GenericObjectPoolConfig gopc = new GenericObjectPoolConfig();
        //最大空闲连接数
        gopc.setMaxIdle(300);
        //连接池中保留的最小空闲连接数
        gopc.setMinIdle(10);
        //连接池的最大连接数
        gopc.setMaxTotal(200);
        //空闲时检测连接有效性，无效连接会被移除
        gopc.setTestWhileIdle(true);
        //向资源池借用连接时是否做连接有效性检测(ping)，无效连接会被移除
        gopc.setTestOnBorrow(true);
        //使用后，返回连接池的时候是否进行有效性检验
        gopc.setTestOnReturn(true);
        //连接空闲多久后可被驱逐
        gopc.setMinEvictableIdleTimeMillis(300 * 1000L);
        //空闲连接检测的运行间隔
        gopc.setTimeBetweenEvictionRunsMillis(60000L);
        // An idle connection becomes evictable after 300 * 1000 = 300000 ms, and the evictor runs
        // every 60000 ms.
        return gopc;
    }

    // 缓存前缀键
    @Bean(name = "redisTemplate9")
    public StringRedisTemplate getRedisTemplate9() {
        StringRedisTemplate redisTemplate9 = new StringRedisTemplate();
        //创建redis连接服务器的相关配置对象
        RedisStandaloneConfiguration connConfig = new RedisStandaloneConfiguration();
        //配置节点消息(里面封住ip和端口)，相当于：ip，port
        connConfig.setHostName(redisConfig.getIp());
        connConfig.setPort(redisConfig.getPort());
        connConfig.setPassword(redisConfig.getPsw());
        // Database index 9 keeps this template's keys apart from those of the other templates that
        // share the same server.
        connConfig.setDatabase(RedisContract.DATABASE_INDEX_9);
        //jedis客户端的设置对象，相当于:usePool,poolConfig
        JedisClientConfiguration jedisClient = JedisClientConfiguration.builder().usePooling().poolConfig(genericObjectPoolConfig()).build();
        //链接工厂
        JedisConnectionFactory factory = new JedisConnectionFactory(connConfig, jedisClient);
        // The factory is not a Spring bean, so its lifecycle hooks are run here and in
        // destroyFactories.
        factory.afterPropertiesSet();
        // Added only after afterPropertiesSet succeeds, so a factory whose initialization throws
        // is never recorded.
        factories.add(factory);
        redisTemplate9.setConnectionFactory(factory);
        // StringRedisTemplate already uses string serializers; setting the shared bean here keeps
        // values as UTF-8 strings.
        redisTemplate9.setValueSerializer(stringRedisSerializer());
        //初始化使得配置生效
        redisTemplate9.afterPropertiesSet();
        return redisTemplate9;
    }

    @Bean(name = "redisTemplate6")
    public StringRedisTemplate getRedisTemplate6() {
        StringRedisTemplate redisTemplate6 = new StringRedisTemplate();

        //创建redis连接服务器的相关配置对象
        RedisStandaloneConfiguration connConfig = new RedisStandaloneConfiguration();
        //配置节点消息(里面封住ip和端口)，相当于：ip，port
        connConfig.setHostName(redisConfig.getIp());
        connConfig.setPort(redisConfig.getPort());
        connConfig.setPassword(redisConfig.getPsw());
        // Unlike template 9, this client adds one-second read and connect timeouts after leaving
        // the pooling builder with and().
        connConfig.setDatabase(RedisContract.DATABASE_INDEX_6);

        //jedis客户端的设置对象，相当于:usePool,poolConfig
        JedisClientConfiguration jedisClient = JedisClientConfiguration.builder()
                .usePooling()
                .poolConfig(genericObjectPoolConfig())
                .and()
                .readTimeout(Duration.ofMillis(1000))
                .connectTimeout(Duration.ofMillis(1000))
                .build();
        //链接工厂
        JedisConnectionFactory factory = new JedisConnectionFactory(connConfig, jedisClient);
        // Same manual initialization and registration as for database 9; without it the factory
        // would not be started and its pool would not be released on shutdown.
        factory.afterPropertiesSet();
        factories.add(factory);
        redisTemplate6.setConnectionFactory(factory);
        redisTemplate6.setValueSerializer(stringRedisSerializer());
        //初始化使得配置生效
        redisTemplate6.afterPropertiesSet();
        return redisTemplate6;
    }

    @Bean(name = "redisTemplate10")
    public StringRedisTemplate getRedisTemplate10() {
        StringRedisTemplate redisTemplate10 = new StringRedisTemplate();

        //创建redis连接服务器的相关配置对象
        RedisStandaloneConfiguration connConfig = new RedisStandaloneConfiguration();
        //配置节点消息(里面封住ip和端口)，相当于：ip，port
        connConfig.setHostName(redisConfig.getIp());
        connConfig.setPort(redisConfig.getPort());
        connConfig.setPassword(redisConfig.getPsw());
        // Database 10 is given as a literal; RedisContract has no constant for it.
        connConfig.setDatabase(10);

        //jedis客户端的设置对象，相当于:usePool,poolConfig
        JedisClientConfiguration jedisClient = JedisClientConfiguration.builder()
                .usePooling()
                .poolConfig(genericObjectPoolConfig())
                .and()
                .readTimeout(Duration.ofMillis(1000))
                .connectTimeout(Duration.ofMillis(1000))
                .build();
        //链接工厂
        JedisConnectionFactory factory = new JedisConnectionFactory(connConfig, jedisClient);
        factory.afterPropertiesSet();
        factories.add(factory);
        redisTemplate10.setConnectionFactory(factory);
        redisTemplate10.setValueSerializer(stringRedisSerializer());
        //初始化使得配置生效
        redisTemplate10.afterPropertiesSet();
        return redisTemplate10;
    }


    // /验证码
    @Bean(name = "redisTemplate8")
    public StringRedisTemplate getRedisTemplate8() {
        //创建redis连接服务器的相关配置对象
        RedisStandaloneConfiguration connConfig = new RedisStandaloneConfiguration();
        //配置节点消息(里面封住ip和端口)，相当于：ip，port
        connConfig.setHostName(redisConfig.getIp());
        connConfig.setPort(redisConfig.getPort());
        connConfig.setPassword(redisConfig.getPsw());
        // Database 8 uses the default client timeouts, like database 9, and not the one-second
        // ones used for 6 and 10.
        connConfig.setDatabase(RedisContract.DATABASE_INDEX_8);
        //jedis客户端的设置对象，相当于:usePool,poolConfig
        JedisClientConfiguration jedisClient = JedisClientConfiguration.builder().usePooling().poolConfig(genericObjectPoolConfig()).build();
        //链接工厂
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory(connConfig, jedisClient);
        // Creating the template after the factory changes nothing; the factory is still
        // initialized and recorded before the template is wired to it.
        StringRedisTemplate redisTemplate8 = new StringRedisTemplate();
        jedisConnectionFactory.afterPropertiesSet();
        factories.add(jedisConnectionFactory);
        redisTemplate8.setConnectionFactory(jedisConnectionFactory);
        redisTemplate8.setValueSerializer(stringRedisSerializer());
        //初始化使得配置生效
        redisTemplate8.afterPropertiesSet();
        return redisTemplate8;
    }

}

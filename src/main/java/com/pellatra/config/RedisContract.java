/*
 * Names Redis logical database indexes as constants; RedisConfiguration takes databases 9, 8 and 6
 * from here when it builds its templates.
 */
package com.pellatra.config;

public class RedisContract {


    /**
     * 缓存前缀键
     */
    public static final int DATABASE_INDEX_9 = 9;

    /**
     * 验证码
     */
    public static final int DATABASE_INDEX_8 = 8;

    /**
     * 用户信息
     */
    public static final int DATABASE_INDEX_0 = 0;


    /**
     * 缓存用户权限
     */
    public static final int DATABASE_INDEX_1 = 1;

    /**
     * 缓存购物车
     */
    public static final int DATABASE_INDEX_15 = 15;


    public static final int DATABASE_INDEX_6 = 6;



}

/*
 * Maps Chinese province-level region names to integer codes 1 through 34, filled once in a static
 * initializer when the class loads.
 */
package com.pellatra.config;

import java.util.HashMap;
import java.util.Map;

public class MarketPriceAllConfig {

    /**
     * A plain mutable HashMap exposed publicly; looking up a name spelled differently from these
     * keys returns null, and unboxing that into an int throws NullPointerException.
     */
    public static final Map<String,Integer> PROVINCEMAP=new HashMap<>();


    static {
        // The codes rise by one in insertion order; the next free code is 35.
        PROVINCEMAP.put("北京",1);
        PROVINCEMAP.put("天津",2);
        PROVINCEMAP.put("河北",3);
        PROVINCEMAP.put("山西",4);
        PROVINCEMAP.put("内蒙",5);
        PROVINCEMAP.put("辽宁",6);
        PROVINCEMAP.put("吉林",7);
        PROVINCEMAP.put("黑龙江",8);
        PROVINCEMAP.put("上海",9);
        PROVINCEMAP.put("江苏",10);
        PROVINCEMAP.put("浙江",11);
        PROVINCEMAP.put("安徽",12);
        PROVINCEMAP.put("福建",13);
        PROVINCEMAP.put("江西",14);
        PROVINCEMAP.put("山东",15);
        PROVINCEMAP.put("河南",16);
        PROVINCEMAP.put("湖北",17);
        PROVINCEMAP.put("湖南",18);
        PROVINCEMAP.put("广东",19);
        PROVINCEMAP.put("广西",20);
        PROVINCEMAP.put("海南",21);
        PROVINCEMAP.put("重庆",22);
        PROVINCEMAP.put("四川",23);
        PROVINCEMAP.put("贵州",24);
        PROVINCEMAP.put("云南",25);
        PROVINCEMAP.put("西藏",26);
        PROVINCEMAP.put("陕西",27);
        PROVINCEMAP.put("甘肃",28);
        PROVINCEMAP.put("青海",29);
        PROVINCEMAP.put("宁夏",30);
        PROVINCEMAP.put("新疆",31);
        PROVINCEMAP.put("台湾",32);
        PROVINCEMAP.put("香港",33);
        PROVINCEMAP.put("澳门",34);
    }



}

/*
 * Adds to IService CRUD on Property one listing paged by start and pageSize that returns a
 * JSONObject.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.Property;

public interface PropertyService extends IService<Property> {

    JSONObject listProperty(Property property, Integer start, Integer pageSize);
}

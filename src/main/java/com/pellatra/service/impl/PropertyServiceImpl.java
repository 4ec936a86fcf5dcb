/*
 * Manages property records with the MyBatis-Plus defaults plus a filtered, paged listing.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.Property;
import com.pellatra.mapper.PropertyMapper;
import com.pellatra.service.PropertyService;

import org.springframework.stereotype.Service;

@Service
public class PropertyServiceImpl extends ServiceImpl<PropertyMapper, Property> implements PropertyService {

    /**
     * Count and list run as separate mapper queries with the same filter. start is a row offset
     * passed through as given.
     */
    @Override
    public JSONObject listProperty(Property property, Integer start, Integer pageSize) {
        JSONObject data = new JSONObject();
        data.put("count", baseMapper.countProperty(property));
        data.put("list", baseMapper.listProperty(property, start, pageSize));
        return data;
    }
}

/*
 * Exposes the MyBatis-Plus base CRUD service for property types through PropertyTypeMapper, adding
 * no methods of its own.
 */
package com.pellatra.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.PropertyType;
import com.pellatra.mapper.PropertyTypeMapper;
import com.pellatra.service.PropertyTypeService;

import org.springframework.stereotype.Service;

@Service
public class PropertyTypeServiceImpl extends ServiceImpl<PropertyTypeMapper, PropertyType> implements PropertyTypeService {

}

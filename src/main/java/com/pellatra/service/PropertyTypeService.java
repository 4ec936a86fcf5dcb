/*
 * Exposes only inherited IService CRUD for PropertyType entities, with nothing added.
 */
package com.pellatra.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.PropertyType;

public interface PropertyTypeService extends IService<PropertyType> {

}

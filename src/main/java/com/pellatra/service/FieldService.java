/*
 * Adds to IService CRUD on Field a paged JSONObject listing, an upset returning boolean, and
 * getInfo, which returns a Field for a Field argument.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.Field;

public interface FieldService extends IService<Field> {

    JSONObject listField(Field field, Integer pageNum, Integer pageSize);

    boolean upset(Field field);

    Field getInfo(Field field);
}

/*
 * Adds to inherited IService CRUD on FieldLog one listing that takes a FieldLog with page number
 * and size and returns a JSONObject.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.FieldLog;

public interface FieldLogService extends IService<FieldLog> {

    JSONObject listFieldLog(FieldLog fieldLog, Integer pageNum, Integer pageSize);
}

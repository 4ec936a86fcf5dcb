/*
 * Exposes only the inherited IService CRUD operations for AdopterLog entities and declares none of
 * its own.
 */
package com.pellatra.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.AdopterLog;

public interface AdopterLogService extends IService<AdopterLog> {

}

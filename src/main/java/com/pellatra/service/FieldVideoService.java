/*
 * Exposes only inherited IService CRUD for FieldVideo entities, declaring no methods of its own.
 */
package com.pellatra.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.FieldVideo;

public interface FieldVideoService extends IService<FieldVideo> {

}

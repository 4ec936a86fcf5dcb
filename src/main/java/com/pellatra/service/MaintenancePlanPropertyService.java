/*
 * Exposes only inherited IService CRUD operations for MaintenancePlanProperty entities, with no
 * methods added.
 */
package com.pellatra.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.MaintenancePlanProperty;

public interface MaintenancePlanPropertyService extends IService<MaintenancePlanProperty> {

}

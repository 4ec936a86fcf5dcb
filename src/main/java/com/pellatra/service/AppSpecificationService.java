/*
 * Declares specification operations for AppSpecification entities on top of IService CRUD; add and
 * upd both take the owning AppProduct with its AppSpecificationBo list, and rectifyNum returns a
 * specification list for given product ids.
 */
package com.pellatra.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.AppSpecification;
import com.pellatra.bean.bo.AppSpecificationBo;

import java.util.List;

public interface AppSpecificationService extends IService<AppSpecification> {

    List<AppSpecification> rectifyNum(List<String> productIds, List<AppSpecification> appSpecifications);

    void add(AppProduct appProduct, List<AppSpecificationBo> appSpecifications);

    void upd(AppProduct appProduct, List<AppSpecificationBo> appSpecifications);
}

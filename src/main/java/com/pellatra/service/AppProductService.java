/*
 * Declares product operations for AppProduct entities on top of IService CRUD: a name lookup that
 * also takes an id, two save paths from the same AppProductBo, a filtered paged web list, and
 * detail, status and delete operations keyed by integer id.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.bo.AppProductBo;
import com.pellatra.bean.vo.AppProductDetailVo;

public interface AppProductService extends IService<AppProduct> {

    JSONObject queryProductByName(String id, String name);

    Integer addOrUpdate(AppProductBo appProductBo);

    Integer addOrUpdateService(AppProductBo appProductBo);

    JSONObject webList(String productNumber, String fieldName, Integer status, Integer pageNum, Integer pageSize);

    AppProductDetailVo detail(Integer id);

    Integer updateStatus(Integer id, Integer status);

    Integer delProduct(Integer id);
}

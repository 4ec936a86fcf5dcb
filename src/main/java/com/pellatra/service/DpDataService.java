package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.bo.DpDataBo;

/**
 * Data service keyed by type code; this interface does not extend IService.
 */
public interface DpDataService {

    Integer saveData(DpDataBo bo);

    /**
     * Query with many optional filters plus a data id and type code.
     */
    JSONObject queryDataByTypeCode(Integer dataId, String typeCode, Integer grade, String name,Integer parentId,String cropId,String dataType,String keyword, Integer status, Integer type);

    Integer delData(String id);
}

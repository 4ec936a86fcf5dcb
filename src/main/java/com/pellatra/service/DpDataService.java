package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.bo.DpDataBo;

/**
 * Data service keyed by type code; this interface does not extend IService.
 */
public interface DpDataService {

    Integer saveData(DpDataBo bo);

    /**
     * Query by type code: the whole item when businessId is blank and type is 0, the node for businessId
     * when type is 0 otherwise, or the list entries filtered by title, sort, time range and year (paged
     * when pageNum and pageSize are given) when type is not 0.
     */
    JSONObject queryDataByTypeCode(Integer typeCode, String businessId, Integer type, String title,Integer sort,String startTime,String endTime,String year, Integer pageNum, Integer pageSize);

    Integer delData(String uuids);
}

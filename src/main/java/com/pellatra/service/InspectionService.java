/*
 * Inspection operations: insert, update, delete by id, a paged JSON list filtered by an
 * InspectionVO example, a single lookup returning an InspectionVO, and a crop search.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.CropInfo;
import com.pellatra.bean.vo.InspectionVO;

import java.util.List;

public interface InspectionService {
    /**
     * Answers the new inspection's id.
     */
    Integer insertInspection(InspectionVO inspection);

    Integer updateInspection(InspectionVO inspection);

    Integer deleteById(Integer id);

    JSONObject listInspection(InspectionVO inspection, Integer start, Integer pageSize);

    InspectionVO queryInspectionById(Integer id);

    /**
     * Returns crops matched by a search string.
     */
    List<CropInfo> listCropInfo(String search);
}

package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DetectionElement;

import java.util.List;

public interface DetectionElementService {
    /**
     * Answers the new element's id.
     */
    Integer insertDetectionElement(DetectionElement element);

    Integer updateDetectionElement(DetectionElement element);

    Integer deleteDetectionElement(Integer id);

    /**
     * Lists elements matching element, paged by start and pageSize.
     */
    JSONObject listDetectionElement(DetectionElement element, Integer start, Integer pageSize);

    /**
     * Lists elements of one type, unpaged.
     */
    List<DetectionElement> listEleByType(Integer type);

    /**
     * Compares element.value with the stored standard of element.id: 偏低, 正常 or 偏高.
     */
    String checkStandard(DetectionElement element);
}

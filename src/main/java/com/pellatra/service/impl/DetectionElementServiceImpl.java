/*
 * Manages detection elements through DetectionElementMapper and also clears their links to
 * inspections through InspectionMapper when one is deleted. Listing builds a JSON object from a
 * count query and a page query that use the same filter, and checkStandard compares a measured
 * value against the stored minimum and maximum of one element.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DetectionElement;
import com.pellatra.mapper.DetectionElementMapper;
import com.pellatra.mapper.InspectionMapper;
import com.pellatra.service.DetectionElementService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DetectionElementServiceImpl implements DetectionElementService {
    @Resource
    private DetectionElementMapper elementMapper;
    @Resource
    private InspectionMapper inspectionMapper;

    @Override
    public Integer insertDetectionElement(DetectionElement element) {
        elementMapper.insertDetectionElement(element);
        // The id is read back from the same object, so the insert statement has to write the
        // generated key into element; otherwise this returns null.
        return element.getId();
    }

    @Override
    public Integer updateDetectionElement(DetectionElement element) {
        return elementMapper.updateDetectionElement(element);
    }

    @Override
    @Transactional
    public Integer deleteDetectionElement(Integer id) {
        // Passing null as the inspection id removes this element's links to every inspection
        // before the element itself is deleted; both calls run in one transaction, so a failure in
        // either rolls back both.
        inspectionMapper.deleteInspectionElementByInspectionIdOrElementId(null, id);
        return elementMapper.deleteDetectionElement(id);
    }

    @Override
    public JSONObject listDetectionElement(DetectionElement element, Integer start, Integer pageSize) {
        JSONObject json = new JSONObject();
        // Count and page are separate queries, so count is the full match total, not the size of
        // the list.
        json.put("count", elementMapper.countDetectionElement(element));
        json.put("list", elementMapper.listDetectionElement(element, start, pageSize));
        return json;
    }

    @Override
    public List<DetectionElement> listEleByType(Integer type) {
        return elementMapper.listEleByType(type);
    }

    @Override
    public String checkStandard(DetectionElement element) {
        DetectionElement standard = elementMapper.queryElementById(element.getId());
        // An unknown id or a missing value raises IllegalArgumentException instead of returning a
        // result.
        if (standard == null || element.getValue() == null) {
            throw new IllegalArgumentException("请传入有效的id和value");
        }
        // Both bounds are inclusive and a null bound skips that side; with min 5 and max 10, a
        // value of 4 gives 偏低, 12 gives 偏高, and 5, 10 or 5.00 give 正常, since compareTo ignores
        // scale.
        if (standard.getMinValue() != null && element.getValue().compareTo(standard.getMinValue()) < 0) {
            return "偏低";
        }
        if (standard.getMaxValue() != null && element.getValue().compareTo(standard.getMaxValue()) > 0) {
            return "偏高";
        }
        return "正常";
    }
}

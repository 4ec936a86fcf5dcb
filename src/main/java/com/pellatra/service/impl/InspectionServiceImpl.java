/*
 * Records soil inspections with their linked fields and detection elements. Each write runs in a
 * transaction, so the inspection row and its link rows change together. Field ids from the caller
 * pass through ParamAESUtil.dealStr before they reach the link tables, while element ids are used
 * as given. Reads attach elements to a single inspection and page lists by an offset the caller
 * supplies.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.CropInfo;
import com.pellatra.bean.DetectionElement;
import com.pellatra.bean.FieldInfo;
import com.pellatra.bean.vo.InspectionVO;
import com.pellatra.mapper.CropInfoMapper;
import com.pellatra.mapper.DetectionElementMapper;
import com.pellatra.mapper.InspectionMapper;
import com.pellatra.service.InspectionService;
import com.pellatra.util.ParamAESUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Field ids arrive in the API's encrypted form and are stored plain.
 */
@Service
public class InspectionServiceImpl implements InspectionService {
    @Resource
    private InspectionMapper inspectionMapper;
    @Resource
    private DetectionElementMapper elementMapper;
    @Resource
    private CropInfoMapper cropInfoMapper;

    /**
     * The inspection row goes in first because the link inserts use inspection.getId(), which this
     * relies on insertSoilInspection to fill. Field ids are rewritten in place on the caller's
     * list. A null or empty list adds no links. Returns the new id.
     */
    @Override
    @Transactional
    public Integer insertInspection(InspectionVO inspection) {
        inspectionMapper.insertSoilInspection(inspection);
        if (inspection.getFieldList() != null && !inspection.getFieldList().isEmpty()) {
            inspection.getFieldList().forEach(f -> f.setFieldId(ParamAESUtil.dealStr(f.getFieldId(), 2)));
            inspectionMapper.insertInspectionFieldBatch(inspection.getFieldList(), inspection.getId(), inspection.getType());
        }
        if (inspection.getElementList() != null && !inspection.getElementList().isEmpty()) {
            elementMapper.insertInspectionElement(inspection.getId(), inspection.getElementList());
        }
        return inspection.getId();
    }

    @Override
    @Transactional
    public Integer updateInspection(InspectionVO inspection) {
        Integer id = inspection.getId();
        Integer rows = inspectionMapper.updateInspection(inspection);
        // A null field list leaves the existing links alone, while an empty one removes them all.
        // Stored and sent ids are compared: stored 3,5 and sent 5,7 delete 3, insert 7 and keep 5.
        // A converted id that isn't numeric throws NumberFormatException and rolls back the whole
        // update.
        if (inspection.getFieldList() != null) {
            List<Integer> oldFieldIds = inspectionMapper.listFieldIdListByInspectionId(id);
            List<Integer> newFieldIds = inspection.getFieldList().stream()
                    .map(f -> Integer.valueOf(ParamAESUtil.dealStr(f.getFieldId(), 2))).collect(Collectors.toList());
            oldFieldIds.stream().filter(fid -> !newFieldIds.contains(fid))
                    .forEach(fid -> inspectionMapper.deleteInspectionFieldByInspectionIdOrFieldId(id, fid));
            // Index i lines up with the field list because the stream kept its order, so the
            // inserted FieldInfo carries the converted id as text.
            for (int i = 0; i < newFieldIds.size(); i++) {
                if (!oldFieldIds.contains(newFieldIds.get(i))) {
                    FieldInfo field = inspection.getFieldList().get(i);
                    field.setFieldId(String.valueOf(newFieldIds.get(i)));
                    inspectionMapper.insertInspectionField(field, id, inspection.getType());
                }
            }
        }
        // Elements are compared the same way, except that kept elements are updated in place and
        // new ones go in as one batch insert.
        if (inspection.getElementList() != null) {
            List<Integer> oldElementIds = inspectionMapper.listElementIdListByInspectionId(id);
            List<Integer> newElementIds = inspection.getElementList().stream().map(DetectionElement::getId).collect(Collectors.toList());
            oldElementIds.stream().filter(eleId -> !newElementIds.contains(eleId))
                    .forEach(eleId -> inspectionMapper.deleteInspectionElementByInspectionIdOrElementId(id, eleId));
            List<DetectionElement> added = inspection.getElementList().stream()
                    .filter(e -> !oldElementIds.contains(e.getId())).collect(Collectors.toList());
            inspection.getElementList().stream().filter(e -> oldElementIds.contains(e.getId()))
                    .forEach(e -> elementMapper.updateInspectionElement(id, e));
            if (!added.isEmpty()) {
                elementMapper.insertInspectionElement(id, added);
            }
        }
        // Only the row count from the inspection's own update is returned; link changes aren't
        // counted.
        return rows;
    }

    @Override
    @Transactional
    public Integer deleteById(Integer id) {
        // Link rows for the inspection are deleted first, with null in the field or element slot,
        // and the inspection row last. The returned count comes from that last delete.
        inspectionMapper.deleteInspectionFieldByInspectionIdOrFieldId(id, null);
        inspectionMapper.deleteInspectionElementByInspectionIdOrElementId(id, null);
        return inspectionMapper.deleteById(id);
    }

    /**
     * start is passed straight through as a row offset, not a page number. Count and list come
     * from separate queries with the same filter.
     */
    @Override
    public JSONObject listInspection(InspectionVO inspection, Integer start, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("count", inspectionMapper.countInspection(inspection));
        json.put("list", inspectionMapper.listInspection(inspection, start, pageSize));
        return json;
    }

    @Override
    public InspectionVO queryInspectionById(Integer id) {
        // Elements are loaded only for an inspection that exists; an unknown id returns null.
        InspectionVO inspection = inspectionMapper.queryInspectionById(id);
        if (inspection != null) {
            inspection.setElementList(elementMapper.listElementByInspectionId(id));
        }
        return inspection;
    }

    @Override
    public List<CropInfo> listCropInfo(String search) {
        return cropInfoMapper.listCropInfo(search);
    }
}

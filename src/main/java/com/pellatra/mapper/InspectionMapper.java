/*
 * Declares soil inspection storage and two kinds of link rows around it. Inspection-to-field links
 * are inserted singly or in batch, each with a type. Inspections are inserted, updated, deleted
 * and fetched by id as InspectionVO, and they are paged through a count and a list that share one
 * VO filter. The field and element ids linked to an inspection can be listed. The delete methods
 * for link rows take both an inspection id and a field or element id.
 */
package com.pellatra.mapper;

import com.pellatra.bean.FieldInfo;
import com.pellatra.bean.Inspection;
import com.pellatra.bean.vo.InspectionVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Element link rows are inserted and updated through DetectionElementMapper; this interface only
 * lists and deletes them.
 */
public interface InspectionMapper {
    /**
     * 新增土壤检测
     */
    Integer insertSoilInspection(Inspection inspection);
    /**
     * 批量新增土壤检测与田块映射
     */
    Integer insertInspectionFieldBatch(@Param("fieldList") List<FieldInfo> fieldList, @Param("inspectionId") Integer inspectionId, @Param("type")Integer type);

    /**
     * 新增土壤检测与田块映射
     */
    Integer insertInspectionField(@Param("field") FieldInfo field, @Param("inspectionId") Integer inspectionId, @Param("type") Integer type);

    /**
     *  更新土壤检测
     */
    Integer updateInspection(Inspection inspection);
    /**
     *  根据id删除土壤检测
     */
    Integer deleteById(Integer id);
    /**
     * 土壤检测数量
     */
    Integer countInspection(@Param("inspection")InspectionVO inspection);

    /**
     * 土壤检测列表
     */
    List<InspectionVO> listInspection(@Param("inspection")InspectionVO inspection, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

    /**
     * 根据id 查找土壤检测
     */
    InspectionVO queryInspectionById(Integer id);

    /**
     * 根据检测id 获取田块id列表
     */
    List<Integer> listFieldIdListByInspectionId(@Param("inspectionId") Integer inspectionId);

    /**
     * 根据检测id 获取元素id列表
     */
    List<Integer> listElementIdListByInspectionId(@Param("inspectionId") Integer inspectionId);

    /**
     * 根据检测id或田id删除田块映射
     */
    Integer deleteInspectionFieldByInspectionIdOrFieldId(@Param("inspectionId") Integer inspectionId, @Param("fid") Integer fid);

    /**
     * 根据检测id或元素id删除元素映射
     */
    Integer deleteInspectionElementByInspectionIdOrElementId(@Param("inspectionId") Integer inspectionId, @Param("eleId") Integer eleId);
}

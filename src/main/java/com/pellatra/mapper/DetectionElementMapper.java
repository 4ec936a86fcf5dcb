/*
 * Declares data access for detection elements and for their links to inspections. Element rows
 * support insert, update, delete, lookup by id or by type, and a count plus an offset list for
 * paging. Separate methods batch-insert, update and list the elements attached to an inspection
 * id.
 */
package com.pellatra.mapper;

import com.pellatra.bean.DetectionElement;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * countDetectionElement and listDetectionElement both bind the filter under the name element, so a
 * caller can pass one object to both to get a page and its total.
 */
public interface DetectionElementMapper {
    /**
     * 新增检测元素
     */
    Integer insertDetectionElement(DetectionElement element);
    /**
     * 更新检测元素
     */
    Integer updateDetectionElement(DetectionElement element);
    /**
     * 根据id删除检测元素
     */
    Integer deleteDetectionElement(Integer id);
    /**
     * 检测元素数量
     */
    Integer countDetectionElement(@Param("element")DetectionElement element);
    /**
     * 检测元素列表
     */
    List<DetectionElement> listDetectionElement(@Param("element")DetectionElement element, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

    /**
     * 根据id查找检测元素
     */
    DetectionElement queryElementById(Integer id);

    /**
     * 获取的检测元素列表 根据类型
     */
    List<DetectionElement> listEleByType(Integer type);

    /**
     * 根据检测id批量新增
     */
    Integer insertInspectionElement(@Param("inspectionId")Integer inspectionId, @Param("elementList") List<DetectionElement> elementList);

    /**
     * 根据检测id或元素id 更新
     */
    Integer updateInspectionElement(@Param("inspectionId")Integer inspectionId, @Param("element") DetectionElement element);
    /**
     * 根据检测id 获取当前列表
     */
    List<DetectionElement> listElementByInspectionId(@Param("inspectionId") Integer inspectionId);
}

/*
 * MyBatis mapper for tasks and their associations with bases. Filtered paging and counting take
 * the same four filters, and associations are written in batch and cleared by task id.
 */
package com.pellatra.mapper;

import com.pellatra.bean.BaseInfo;
import com.pellatra.bean.TaskInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskInfoMapper {
    TaskInfo queryById(Integer id);

    List<TaskInfo> queryAllByLimit(@Param("offset") Integer offset, @Param("limit") Integer limit, @Param("operator") String operator, @Param("taskName") String taskName, @Param("exeDate") String exeDate, @Param("baseId") Integer baseId);

    List<TaskInfo> queryAll(TaskInfo taskInfo);

    int insert(TaskInfo taskInfo);

    int insertOrUpdateBatch(@Param("entities") List<TaskInfo> entities);

    int update(TaskInfo taskInfo);

    int deleteById(Integer id);

    /**
     * Takes the same filters as queryAllByLimit but no paging, so it counts every matching row.
     */
    Integer queryCount(@Param("operator") String operator, @Param("taskName") String taskName, @Param("exeDate") String exeDate, @Param("baseId") Integer baseId);

    /**
     * Receives the bases as list and the owning task as taskId, so one call covers every base
     * given for that task.
     */
    void insertBatchTaskBase(@Param("list") List<BaseInfo> list, @Param("taskId") Integer taskId);

    void deleteTaskBase(@Param("taskId") Integer taskId);
}

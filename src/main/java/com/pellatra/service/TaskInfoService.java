/*
 * Service contract for tasks: paged, filtered queries with a matching count, removal by a list of
 * ids, and upsertTask, which takes a raw JSONObject instead of a TaskInfo.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.TaskInfo;

import java.util.List;

public interface TaskInfoService {
    TaskInfo queryById(Integer id);

    List<TaskInfo> queryAllByLimit(Integer start, Integer pageSize, String operator, String taskName, String exeDate, Integer baseId);

    TaskInfo insert(TaskInfo taskInfo);

    TaskInfo update(TaskInfo taskInfo);

    void removeByIds(List<Integer> idList);

    Integer queryCount(String operator, String taskName, String exeDate, Integer baseId);

    void upsertTask(JSONObject json);
}

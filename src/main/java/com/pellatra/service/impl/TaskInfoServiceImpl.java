/*
 * Manages tasks and their links to bases through TaskInfoMapper. upsertTask turns a JSON payload
 * into an insert or an update, then replaces the base links when a list is sent.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.TaskInfo;
import com.pellatra.mapper.TaskInfoMapper;
import com.pellatra.service.TaskInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("taskInfoService")
public class TaskInfoServiceImpl implements TaskInfoService {

    @Resource
    private TaskInfoMapper taskInfoMapper;

    @Override
    public TaskInfo queryById(Integer id) {
        return taskInfoMapper.queryById(id);
    }

    @Override
    public List<TaskInfo> queryAllByLimit(Integer start, Integer pageSize, String operator, String taskName, String exeDate, Integer baseId) {
        return taskInfoMapper.queryAllByLimit(start, pageSize, operator, taskName, exeDate, baseId);
    }

    @Override
    public TaskInfo insert(TaskInfo taskInfo) {
        taskInfoMapper.insert(taskInfo);
        return taskInfo;
    }

    /**
     * Returns the row re-read after the update rather than the argument, so it reflects the stored
     * values.
     */
    @Override
    public TaskInfo update(TaskInfo taskInfo) {
        taskInfoMapper.update(taskInfo);
        return queryById(taskInfo.getId());
    }

    /**
     * Each id's task row and then its base links are deleted in one transaction, so a failure on
     * any id also undoes the earlier deletes. A null list throws.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeByIds(List<Integer> idList) {
        for (Integer id : idList) {
            taskInfoMapper.deleteById(id);
            taskInfoMapper.deleteTaskBase(id);
        }
    }

    @Override
    public Integer queryCount(String operator, String taskName, String exeDate, Integer baseId) {
        return taskInfoMapper.queryCount(operator, taskName, exeDate, baseId);
    }

    /**
     * json holds the task's fields and "baseList", the bases it runs on ([{"id": ..}, ..]);
     * with an id the task is updated; a given baseList replaces its base links.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void upsertTask(JSONObject json) {
        // Relies on insert filling taskInfo.getId(), since the base links below need it.
        TaskInfo taskInfo = json.toJavaObject(TaskInfo.class);
        if (taskInfo.getId() != null) {
            update(taskInfo);
        } else {
            insert(taskInfo);
        }
        if (taskInfo.getBaseList() == null) {
            return;
        }
        // Old links are deleted first, so an empty list ends with none. The batch insert runs only
        // for a non-empty list.
        taskInfoMapper.deleteTaskBase(taskInfo.getId());
        if (!taskInfo.getBaseList().isEmpty()) {
            taskInfoMapper.insertBatchTaskBase(taskInfo.getBaseList(), taskInfo.getId());
        }
    }
}

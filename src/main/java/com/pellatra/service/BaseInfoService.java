/*
 * Service contract for base records: insert and update return a record, and removal takes a list
 * of ids.
 */
package com.pellatra.service;

import com.pellatra.bean.BaseInfo;

import java.util.List;

public interface BaseInfoService {

    BaseInfo queryById(Integer id);

    List<BaseInfo> queryAllByLimit(Integer offset, Integer limit);

    BaseInfo insert(BaseInfo baseInfo);

    BaseInfo update(BaseInfo baseInfo);

    void removeByIds(List<Integer> baseIdList);

    List<BaseInfo> queryAllList(Integer start, Integer pageSize);

}

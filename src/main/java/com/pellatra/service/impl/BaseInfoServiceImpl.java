/*
 * Implements base-record operations by passing each call straight to BaseInfoMapper, and is
 * registered as the bean baseInfoService.
 */
package com.pellatra.service.impl;

import com.pellatra.bean.BaseInfo;
import com.pellatra.mapper.BaseInfoMapper;
import com.pellatra.service.BaseInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("baseInfoService")
public class BaseInfoServiceImpl implements BaseInfoService {

    @Resource
    private BaseInfoMapper baseInfoMapper;

    @Override
    public BaseInfo queryById(Integer id) {
        return baseInfoMapper.queryById(id);
    }

    @Override
    public List<BaseInfo> queryAllByLimit(Integer offset, Integer limit) {
        return baseInfoMapper.queryAllByLimit(offset, limit);
    }

    @Override
    public BaseInfo insert(BaseInfo baseInfo) {
        // Returns the same object it was given, so a generated id appears on it only if the
        // mapper's insert fills that field in.
        baseInfoMapper.insert(baseInfo);
        return baseInfo;
    }

    @Override
    public BaseInfo update(BaseInfo baseInfo) {
        baseInfoMapper.update(baseInfo);
        // Re-reads the row after the update, so the caller gets the stored record rather than the
        // request object.
        return queryById(baseInfo.getId());
    }

    @Override
    public void removeByIds(List<Integer> baseIdList) {
        // Deletes the ids one mapper call at a time in list order; an empty list deletes nothing.
        for (Integer i = 0; i < baseIdList.size(); i++) {
            baseInfoMapper.deleteById(baseIdList.get(i));
        }
    }

    @Override
    public List<BaseInfo> queryAllList(Integer start, Integer pageSize) {
        return baseInfoMapper.queryAllList(start, pageSize);
    }

}

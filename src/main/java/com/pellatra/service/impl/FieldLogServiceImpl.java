/*
 * Pages field log entries with MyBatis-Plus, building one lambda query from the optional filters
 * in a FieldLog example and returning the total and the current page's rows as count and list.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.FieldLog;
import com.pellatra.mapper.FieldLogMapper;
import com.pellatra.service.FieldLogService;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 领养地日志 服务实现类
 */
@Service
public class FieldLogServiceImpl extends ServiceImpl<FieldLogMapper, FieldLog> implements FieldLogService {

    @Override
    public JSONObject listFieldLog(FieldLog fieldLog, Integer pageNum, Integer pageSize) {
        // A filter applies only when its value is present: fieldId when non-null, content as a
        // contains match when not blank. Rows with delFlag other than 0 are always excluded, and
        // higher ids come first.
        LambdaQueryWrapper<FieldLog> wrapper = new LambdaQueryWrapper<FieldLog>()
                .eq(fieldLog.getFieldId() != null, FieldLog::getFieldId, fieldLog.getFieldId())
                .like(StringUtils.isNotBlank(fieldLog.getContent()), FieldLog::getContent, fieldLog.getContent())
                .eq(FieldLog::getDelFlag, 0)
                .orderByDesc(FieldLog::getId);
        // pageNum is MyBatis-Plus's current page, starting at 1, and getTotal depends on the
        // pagination interceptor registered in MybatisPlusConfig.
        Page<FieldLog> page = page(new Page<>(pageNum, pageSize), wrapper);
        JSONObject result = new JSONObject();
        result.put("count", page.getTotal());
        result.put("list", page.getRecords());
        return result;
    }
}

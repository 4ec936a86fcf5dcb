/*
 * Records visit logs and summarises them by service type.
 */
package com.pellatra.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.ServiceLog;
import com.pellatra.bean.bo.ServiceLogBo;
import com.pellatra.bean.vo.GroupVo;
import com.pellatra.mapper.ServiceLogMapper;
import com.pellatra.service.ServiceLogService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 访问量日志 服务实现类
 */
@Service
public class ServiceLogServiceImpl extends ServiceImpl<ServiceLogMapper, ServiceLog> implements ServiceLogService {

    @Override
    public Integer saveLog(ServiceLogBo serviceLogBo) {
        // Copies matching properties from the request object into a new log entity and returns the
        // inserted row count.
        return baseMapper.insert(BeanUtil.toBean(serviceLogBo, ServiceLog.class));
    }

    @Override
    public JSONObject serviceLogGroup() {
        // Yields one row per service_type with its row count, in ascending type order. "count"
        // holds the total over all logs, which equals the sum of the groups.
        List<Map<String, Object>> groups = listMaps(new QueryWrapper<ServiceLog>()
                .select("service_type AS serviceType", "COUNT(*) AS total")
                .groupBy("service_type").orderByAsc("service_type"));
        JSONObject result = new JSONObject();
        result.put("count", count());
        result.put("list", groups);
        return result;
    }

    @Override
    public JSONObject serviceLogGroupDetail(String startTime, String endTime, Integer serviceType) {
        // The literals 2 and 1 go to the mapper as given. "count" is the sum of the returned
        // values; for example, 3 and 4 give 7.
        List<GroupVo> groups = baseMapper.queryVisitorCountByDate(2, startTime, endTime, serviceType, 1);
        JSONObject result = new JSONObject();
        result.put("count", groups.stream().mapToInt(GroupVo::getValue).sum());
        result.put("list", groups);
        return result;
    }
}

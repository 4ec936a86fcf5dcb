package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.ServiceLog;
import com.pellatra.bean.bo.ServiceLogBo;

/**
 * Service log service, with inherited CRUD plus saving and grouped views.
 */
public interface ServiceLogService extends IService<ServiceLog> {

    Integer saveLog(ServiceLogBo serviceLogBo);

    JSONObject serviceLogGroup();

    /**
     * The group detail counts one service type's logs per day between two dates.
     */
    JSONObject serviceLogGroupDetail(String startTime, String endTime, Integer serviceType);
}

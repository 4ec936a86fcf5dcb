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
     * The group detail is selected by phone and type and is paged by page number only.
     */
    JSONObject serviceLogGroupDetail(String phone, String type, Integer pageNum);
}

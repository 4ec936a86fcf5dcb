package com.pellatra.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.AdopterLog;
import com.pellatra.mapper.AdopterLogMapper;
import com.pellatra.service.AdopterLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 收养卡操作日志表 服务实现类
 * </p>
 *
 */
@Service
public class AdopterLogServiceImpl extends ServiceImpl<AdopterLogMapper, AdopterLog> implements AdopterLogService {

}

package com.pellatra.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.FieldVideo;
import com.pellatra.mapper.FieldVideoMapper;
import com.pellatra.service.FieldVideoService;

import org.springframework.stereotype.Service;

/**
 * 领养地视频 服务实现类
 */
@Service
public class FieldVideoServiceImpl extends ServiceImpl<FieldVideoMapper, FieldVideo> implements FieldVideoService {

}

/*
 * Converts the API form of fid with ParamAESUtil.dealStr(fid, 2) before every insert, update,
 * delete and lookup, so the mapper only ever sees the stored form. On insert, the new id is read
 * back from the passed object. Listing loads every period of the field and then keeps only those
 * of the given user.
 */
package com.pellatra.service.impl;

import com.pellatra.bean.FieldGrowthPeriod;
import com.pellatra.mapper.FieldGrowthPeriodMapper;
import com.pellatra.service.FieldGrowthPeriodService;
import com.pellatra.util.ParamAESUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stores the plain field id, as /api/common/get_f looks it up.
 */
@Service
public class FieldGrowthPeriodServiceImpl implements FieldGrowthPeriodService {
    @Resource
    private FieldGrowthPeriodMapper periodMapper;

    @Override
    public Integer insertFieldGrowthPeriod(FieldGrowthPeriod growthPeriod) {
        // This changes fid on the caller's object, so after the call growthPeriod holds the stored
        // form, not the API form.
        growthPeriod.setFid(ParamAESUtil.dealStr(growthPeriod.getFid(), 2));
        periodMapper.insertFieldGrowthPeriod(growthPeriod);
        // Returns whatever id the insert statement wrote back into growthPeriod; this is null if
        // it writes none.
        return growthPeriod.getId();
    }

    @Override
    public Integer updateFieldGrowthPeriod(FieldGrowthPeriod growthPeriod) {
        growthPeriod.setFid(ParamAESUtil.dealStr(growthPeriod.getFid(), 2));
        return periodMapper.updateFieldGrowthPeriod(growthPeriod);
    }

    @Override
    public Integer deleteFieldGrowthPeriodByFid(String fid) {
        // Deletes every period of the field, whatever its user or type.
        return periodMapper.deleteFieldGrowthPeriodByFid(ParamAESUtil.dealStr(fid, 2));
    }

    @Override
    public List<FieldGrowthPeriod> listFieldGrowthPeriodByFid(String fid, String userId) {
        // The user filter runs in memory after loading every row of the field; a null userId
        // throws NullPointerException, and rows with no userId never match.
        return periodMapper.listFieldGrowthPeriodByFid(ParamAESUtil.dealStr(fid, 2)).stream()
                .filter(p -> userId.equals(p.getUserId()))
                .collect(Collectors.toList());
    }
}

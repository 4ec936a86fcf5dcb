/*
 * Lists, saves and looks up adoption-site records through MyBatis-Plus. The list and single-record
 * lookups share one filter builder, which also hides rows whose delete flag isn't "0". New records
 * get that flag on save, so they show up in those lookups.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.Field;
import com.pellatra.mapper.FieldMapper;
import com.pellatra.service.FieldService;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 领养地 服务实现类
 */
@Service
public class FieldServiceImpl extends ServiceImpl<FieldMapper, Field> implements FieldService {

    /**
     * Returns the filtered page with the newest id first, as "count" (all matches) and "list" (the
     * records on this page).
     */
    @Override
    public JSONObject listField(Field field, Integer pageNum, Integer pageSize) {
        Page<Field> page = page(new Page<>(pageNum, pageSize), conditions(field).orderByDesc(Field::getId));
        JSONObject result = new JSONObject();
        result.put("count", page.getTotal());
        result.put("list", page.getRecords());
        return result;
    }

    /**
     * Only new rows get the flag stamped. saveOrUpdate inserts when the id is null and updates
     * otherwise, so an existing row's flag is left to the caller.
     */
    @Override
    public boolean upset(Field field) {
        if (field.getId() == null) {
            field.setDelFlag("0");
        }
        return saveOrUpdate(field);
    }

    @Override
    public Field getInfo(Field field) {
        // The id filter applies only when an id is given. limit 1 keeps getOne to one row when the
        // filters match several.
        return getOne(conditions(field).eq(field.getId() != null, Field::getId, field.getId()).last("limit 1"));
    }

    /**
     * Blank text filters are skipped. The name matches as a substring, and the other fields match
     * exactly.
     */
    private LambdaQueryWrapper<Field> conditions(Field field) {
        return new LambdaQueryWrapper<Field>()
                .like(StringUtils.isNotBlank(field.getFieldName()), Field::getFieldName, field.getFieldName())
                .eq(StringUtils.isNotBlank(field.getMapNo()), Field::getMapNo, field.getMapNo())
                .eq(StringUtils.isNotBlank(field.getGoodsId()), Field::getGoodsId, field.getGoodsId())
                .eq(StringUtils.isNotBlank(field.getRelFieldId()), Field::getRelFieldId, field.getRelFieldId())
                .eq(Field::getDelFlag, "0");
    }
}

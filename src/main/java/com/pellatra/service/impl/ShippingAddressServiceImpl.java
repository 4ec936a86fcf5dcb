/*
 * Keeps users' shipping addresses. saveAddress holds each user to one default by clearing the old
 * default before saving a new one, and listings put the default first.
 */
package com.pellatra.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.ShippingAddress;
import com.pellatra.mapper.ShippingAddressMapper;
import com.pellatra.service.ShippingAddressService;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 收货地址 服务实现类
 * </p>
 */
@Service
public class ShippingAddressServiceImpl extends ServiceImpl<ShippingAddressMapper, ShippingAddress> implements ShippingAddressService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveAddress(ShippingAddress shippingAddress) {
        // Counts the user's other addresses, leaving out the one being edited.
        long count = this.count(Wrappers.<ShippingAddress>lambdaQuery().eq(ShippingAddress::getUserId, shippingAddress.getUserId())
                .ne(shippingAddress.getId() != null, ShippingAddress::getId, shippingAddress.getId()));
        // 用户的首个地址即为默认地址，每个用户只保留一个默认地址
        if (count == 0) {
            shippingAddress.setIsMain(1);
        }
        // Every address of the user, this one included, is set to non-default first; the save then
        // writes 1 back to this one. For example, with A as default plus B, saving a new C as
        // default leaves only C at 1.
        if (Integer.valueOf(1).equals(shippingAddress.getIsMain())) {
            this.update(Wrappers.<ShippingAddress>lambdaUpdate().set(ShippingAddress::getIsMain, 0)
                    .eq(ShippingAddress::getUserId, shippingAddress.getUserId()));
        }
        // Only new addresses get a creation time; an edit doesn't set one here.
        if (shippingAddress.getId() == null) {
            shippingAddress.setCreateTime(DateUtil.now());
        }
        return this.saveOrUpdate(shippingAddress);
    }

    @Override
    public JSONObject queryPageList(ShippingAddress query, Integer pageNum, Integer pageSize) {
        // A blank userId drops the user filter and pages every user's addresses. The default sorts
        // first, then the newest id.
        LambdaQueryWrapper<ShippingAddress> wrapper = Wrappers.<ShippingAddress>lambdaQuery()
                .eq(StringUtils.isNotBlank(query.getUserId()), ShippingAddress::getUserId, query.getUserId())
                .orderByDesc(ShippingAddress::getIsMain).orderByDesc(ShippingAddress::getId);
        Page<ShippingAddress> page = baseMapper.selectPage(new Page<>(pageNum, pageSize), wrapper);
        JSONObject result = new JSONObject();
        result.put("count", page.getTotal());
        result.put("list", page.getRecords());
        return result;
    }

    @Override
    public Boolean deleteByIds(Collection<String> ids) {
        // Returns true when at least one row was removed.
        return baseMapper.batchDelByIds(ids) > 0;
    }

    @Override
    public ShippingAddress queryMainInfo(String userId) {
        // limit 1 keeps selectOne to a single row even if several rows are marked default.
        return baseMapper.selectOne(Wrappers.<ShippingAddress>lambdaQuery().eq(ShippingAddress::getUserId, userId)
                .eq(ShippingAddress::getIsMain, 1).last("limit 1"));
    }

    @Override
    public ShippingAddress queryInfo(Integer addressId) {
        return baseMapper.selectById(addressId);
    }
}

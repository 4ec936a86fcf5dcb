package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.ShippingAddress;

import java.util.Collection;

/**
 * Shipping address service, with inherited CRUD plus save, paged listing, deletion and lookup.
 */
public interface ShippingAddressService extends IService<ShippingAddress> {

    boolean saveAddress(ShippingAddress shippingAddress);

    JSONObject queryPageList(ShippingAddress query, Integer pageNum, Integer pageSize);

    /**
     * Deletes by a collection of string ids and returns a Boolean.
     */
    Boolean deleteByIds(Collection<String> ids);

    /**
     * Looks up the user's main (default) address by user id, unlike queryInfo, which takes a numeric address id.
     */
    ShippingAddress queryMainInfo(String userId);

    ShippingAddress queryInfo(Integer addressId);
}

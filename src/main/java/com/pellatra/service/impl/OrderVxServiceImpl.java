/*
 * Handles mini-program orders. createOrder checks each requested specification against the stock
 * still free, prices it from the database, and writes an order plus its line items in one
 * transaction. The other methods pass order numbers, ids and paging values to OrderVxMapper for
 * listing, detail, cancel, delete and receipt confirmation.
 */
package com.pellatra.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pellatra.bean.Order;
import com.pellatra.bean.OrderSpecification;
import com.pellatra.bean.ShippingAddress;
import com.pellatra.bean.bo.OrderUserBo;
import com.pellatra.bean.vo.OrderLogVo;
import com.pellatra.bean.vo.OrderVo;
import com.pellatra.exception.ModelException;
import com.pellatra.mapper.AdopterCardMapper;
import com.pellatra.mapper.OrderVxMapper;
import com.pellatra.mapper.ShippingAddressMapper;
import com.pellatra.service.OrderVxService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 小程序订单 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class OrderVxServiceImpl implements OrderVxService {

    /**
     * 上架商品状态
     */
    private static final int PRODUCT_ON_SALE = 2;

    private final OrderVxMapper orderVxMapper;
    private final AdopterCardMapper adopterCardMapper;
    private final ShippingAddressMapper shippingAddressMapper;

    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public Map<String, String> createOrder(OrderUserBo orderUserBo) {
        long totalPrice = 0;
        for (OrderSpecification item : orderUserBo.getList()) {
            Integer specificationId = item.getSpecificationId();
            OrderSpecification specification = orderVxMapper.queryProduct(specificationId, PRODUCT_ON_SALE);
            if (specification == null) {
                throw new ModelException("商品不存在或已下架");
            }
            // 可售数量 = 规格数量 - 未取消订单占用数量 - 已锁定领养卡数量
            int free = specification.getNum() - orderVxMapper.queryOrderSpecificationNum(specificationId)
                    - adopterCardMapper.countLockCard(specificationId);
            // For example, 10 in the specification, 6 held by open orders and 1 locked card leave
            // 3 free. A request for 4 then throws ModelException before anything is written.
            if (item.getNum() > free) {
                throw new ModelException("商品数量不足,无法下单");
            }
            // Product id and unit price are overwritten from the stored specification, so prices
            // sent by the client are replaced. The total uses long arithmetic: a price of 1500
            // times 2 adds 3000.
            item.setProductId(specification.getProductId());
            item.setPrice(specification.getPrice());
            totalPrice += specification.getPrice() * item.getNum();
        }
        Order order = new Order();
        // The order number is a 14-digit timestamp followed by six random digits, 20 characters in
        // all.
        order.setOrderNum(DateUtil.format(DateUtil.date(), "yyyyMMddHHmmss") + RandomUtil.randomNumbers(6));
        order.setUserId(orderUserBo.getUserId());
        order.setAddressId(orderUserBo.getAddressId());
        // Consignee, phone, and region plus street address are copied onto the order. A missing
        // address id or row leaves them unset.
        if (orderUserBo.getAddressId() != null) {
            ShippingAddress address = shippingAddressMapper.selectById(orderUserBo.getAddressId());
            if (address != null) {
                order.setConsignee(address.getConsignee());
                order.setPhone(address.getPhone());
                order.setAddress(address.getRegion() + address.getAddress());
            }
        }
        order.setTotalPrice(totalPrice);
        order.setStatus(0);
        order.setRemark(orderUserBo.getRemark());
        order.setCreateTime(DateUtil.now());
        // Line items are inserted after the order so they can reference order.getId(), which this
        // relies on createPayOrder to fill.
        orderVxMapper.createPayOrder(order);
        orderVxMapper.createPayOrderSpecification(order.getId(), orderUserBo.getList());
        Map<String, String> result = new HashMap<>();
        result.put("orderNum", order.getOrderNum());
        return result;
    }

    @Override
    public Map<String, String> createPayOrder(OrderUserBo orderUserBo) {
        return createOrder(orderUserBo);
    }

    @Override
    public void orderPaymentFailureHandle(Integer id) {
        // The single id is wrapped in a one-element list because delExpiredOrder takes a list.
        orderVxMapper.delExpiredOrder(Collections.singletonList(id));
    }

    @Override
    public JSONObject queryOrderList(Integer status, String userId, Integer pageNum, Integer pageSize) {
        JSONObject result = new JSONObject();
        result.put("count", orderVxMapper.queryOrderCount(status, userId));
        // pageNum is 1-based, so page 3 of size 10 starts at offset 20. A null pageNum or pageSize
        // throws on unboxing.
        result.put("list", orderVxMapper.queryOrderList(status, userId, (pageNum - 1) * pageSize, pageSize));
        return result;
    }

    @Override
    public OrderVo queryOrderDetail(String orderNum) {
        return orderVxMapper.queryOrderDetail(orderNum);
    }

    @Override
    public JSONObject queryOrderRecordList(String userId, Integer page, Integer pageSize) {
        // Here paging goes through a MyBatis-Plus Page, which takes the page number itself rather
        // than an offset.
        Page<OrderLogVo> pageList = orderVxMapper.myOrderRecordList(new Page<>(page, pageSize), userId);
        JSONObject result = new JSONObject();
        result.put("count", pageList.getTotal());
        result.put("list", pageList.getRecords());
        return result;
    }

    @Override
    public Integer cancelOrder(String orderNum) {
        return orderVxMapper.upExpiredOrderByOrderNum(orderNum);
    }

    @Override
    public Integer delOrder(String orderNum) {
        return orderVxMapper.delOrder(orderNum);
    }

    @Override
    public Integer confirmReceipt(String orderNum) {
        return orderVxMapper.confirmReceipt(orderNum);
    }
}

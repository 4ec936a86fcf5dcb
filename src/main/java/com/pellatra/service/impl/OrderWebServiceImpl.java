/*
 * Handles admin-side order listing, shipping and express lookups. Shipping reads the order through
 * OrderVxMapper to check its status before OrderWebMapper records the express details.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.vo.ExpressBillVo;
import com.pellatra.bean.vo.OrderVo;
import com.pellatra.mapper.OrderVxMapper;
import com.pellatra.mapper.OrderWebMapper;
import com.pellatra.service.OrderWebService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 后台订单 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class OrderWebServiceImpl implements OrderWebService {

    /**
     * 待发货、待收货
     */
    private static final int PAID = 1;
    private static final int SHIPPED = 2;

    private final OrderWebMapper orderWebMapper;
    private final OrderVxMapper orderVxMapper;

    /**
     * rangTime 为 "开始日期,结束日期"
     */
    @Override
    public JSONObject queryWebOrderList(String orderNum, String fieldName, String specificationName, Integer status,
                                        String nickName, String phone, String rangTime, Integer pageNum, Integer pageSize) {
        // A blank range applies no date filter. Otherwise the text is split on commas and trimmed:
        // " a , b " gives start "a" and end "b", and text with no comma sets only the start.
        String startTime = null;
        String endTime = null;
        if (StringUtils.isNotBlank(rangTime)) {
            String[] range = rangTime.split(",");
            startTime = range[0].trim();
            endTime = range.length > 1 ? range[1].trim() : null;
        }
        JSONObject result = new JSONObject();
        // Count and page use the same filters. The offset is (pageNum - 1) * pageSize, so page 2
        // of size 20 starts at 20.
        result.put("count", orderWebMapper.queryWebOrderListCount(orderNum, fieldName, specificationName, status, nickName, phone, startTime, endTime));
        result.put("list", orderWebMapper.queryWebOrderList(orderNum, fieldName, specificationName, status, nickName, phone, startTime, endTime,
                (pageNum - 1) * pageSize, pageSize));
        return result;
    }

    @Override
    public Integer deliverGoods(String orderNum, String expressCode, String expressName, String expressNum) {
        OrderVo order = orderVxMapper.queryOrderDetail(orderNum);
        // Only an order in PAID state ships. A missing order or any other status returns 0 and
        // writes nothing. The 1 returned afterwards does not come from the mapper's row count.
        if (order == null || order.getStatus() != PAID) {
            return 0;
        }
        orderWebMapper.deliverGoods(orderNum, expressCode, expressNum, expressName, SHIPPED);
        return 1;
    }

    @Override
    public Integer verifyReceive(Integer orderId) {
        return orderWebMapper.verifyReceive(orderId);
    }

    @Override
    public List<ExpressBillVo> queryExpressInfo(String orderNum) {
        return orderWebMapper.queryExpressInfo(orderNum);
    }
}

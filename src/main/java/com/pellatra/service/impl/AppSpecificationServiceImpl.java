/*
 * Stores a product's specification rows. add inserts or updates rows built from a submitted list,
 * and upd brings the stored rows in line with that list: stored rows missing from it are deleted,
 * entries without an id are added, and entries with an id are updated. Both join the caller's
 * transaction, and upd reaches add through the injected appSpecificationService so the proxy's
 * transaction settings apply.
 */
package com.pellatra.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.AppSpecification;
import com.pellatra.bean.bo.AppSpecificationBo;
import com.pellatra.mapper.AppProductMapper;
import com.pellatra.mapper.AppSpecificationMapper;
import com.pellatra.service.AppSpecificationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 规格表 服务实现类
 * </p>
 *
 */
@Service
public class AppSpecificationServiceImpl extends ServiceImpl<AppSpecificationMapper, AppSpecification> implements AppSpecificationService {

    @Resource
    private AppSpecificationService appSpecificationService;

    @Resource
    private AppProductMapper appProductMapper;
    
    @Override
    public List<AppSpecification> rectifyNum(List<String> productIds, List<AppSpecification> goodsData) {
        return baseMapper.rectifyNum(productIds,goodsData);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void add(AppProduct appProduct, List<AppSpecificationBo> list) {
        // The JSON round trip copies the BO fields into AppSpecification by matching property
        // names.
        List<AppSpecification> apList = JSONObject.parseArray(JSONObject.toJSONString(list), AppSpecification.class);
        apList.forEach(item -> {
            item.setProductId(appProduct.getId());
            item.setCreateTime(appProduct.getCraeteTime());
        });
        // saveOrUpdateBatch inserts entries that have no id and updates those that have one.
        this.saveOrUpdateBatch(apList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void upd(AppProduct appProduct, List<AppSpecificationBo> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("product_id", appProduct.getId());
        List<AppSpecification> appSpecifications = baseMapper.selectByMap(map);
        // Stored ids absent from the submitted ids are deleted, e.g. stored 1, 2, 3 with submitted
        // 2 plus one new entry deletes 1 and 3.
        List<Integer> delList = appSpecifications.stream().filter(item -> item.getId() != null && !list.stream()
                .map(ss -> ss.getId()).collect(Collectors.toList()).contains(item.getId()))
                .map(item -> item.getId()).collect(Collectors.toList());
        if(delList.size() > 0){
            this.getBaseMapper().delByList(delList);
        }

        List<AppSpecificationBo> addList = list.stream().filter(item -> item.getId() == null).collect(Collectors.toList());
        appSpecificationService.add(appProduct, addList);

        List<AppSpecificationBo> updateList = list.stream().filter(item -> item.getId() != null).collect(Collectors.toList());
        updateList.forEach(item -> {
            Long latchingNum = appProductMapper.getLatchingNum(String.valueOf(item.getId()));
            // The submitted num is the net figure that detail shows, so getLatchingNum's count is
            // added back. For example, a row shown as 70 with 30 latched and edited to 80 is
            // stored as 110.
            item.setNum(item.getNum() + latchingNum);
            this.getBaseMapper().updateSpecification(item);
        });
    }
}

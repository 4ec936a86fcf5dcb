/*
 * Serves region data for the home-page map: a full region tree built in memory from one mapper
 * query, and the direct children of one region code.
 */
package com.pellatra.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pellatra.bean.Regions;
import com.pellatra.bean.vo.RegionMap;
import com.pellatra.bean.vo.RegionMapNode;
import com.pellatra.mapper.RegionsMapper;
import com.pellatra.service.HomePageBiz;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 首页地图 服务实现类
 */
@Service
public class HomePageBizImpl implements HomePageBiz {

    @Resource
    private RegionsMapper regionsMapper;

    /**
     * Nodes are indexed by region code, then each is attached to its parent's children. A node
     * whose parent code isn't in the result becomes a root. LinkedHashMap keeps query order for
     * roots and children. For example, 11 (parent 0) and 1101 (parent 11) give one root, 11, with
     * child 1101. A repeated code keeps only its last row.
     */
    @Override
    public Object queryAllRegions(String regionCode) {
        Map<String, RegionMapNode> nodes = new LinkedHashMap<>();
        for (RegionMap region : regionsMapper.queryAllRegions(regionCode)) {
            RegionMapNode node = BeanUtil.toBean(region, RegionMapNode.class);
            node.setChildren(new ArrayList<>());
            nodes.put(node.getRegionCode(), node);
        }
        List<RegionMapNode> tree = new ArrayList<>();
        for (RegionMapNode node : nodes.values()) {
            RegionMapNode parent = nodes.get(node.getParentCode());
            if (parent != null) {
                parent.getChildren().add(node);
            } else {
                tree.add(node);
            }
        }
        return tree;
    }

    @Override
    public List<RegionMap> queryRegions(String regionCode) {
        // Returns only the direct children of the given code, sorted ascending by code and copied
        // into RegionMap objects.
        List<Regions> regions = regionsMapper.selectList(new LambdaQueryWrapper<Regions>()
                .eq(Regions::getParentCode, regionCode).orderByAsc(Regions::getRegionCode));
        return BeanUtil.copyToList(regions, RegionMap.class);
    }
}

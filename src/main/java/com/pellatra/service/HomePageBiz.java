package com.pellatra.service;

import com.pellatra.bean.vo.RegionMap;

import java.util.List;

/**
 * Region queries driven by one string parameter.
 */
public interface HomePageBiz {

    Object queryAllRegions(String param);

    List<RegionMap> queryRegions(String param);
}

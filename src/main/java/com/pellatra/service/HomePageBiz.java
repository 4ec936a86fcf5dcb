/*
 * Declares two region queries by region code, one returning an untyped Object, one a RegionMap
 * list.
 */
package com.pellatra.service;

import com.pellatra.bean.vo.RegionMap;

import java.util.List;

public interface HomePageBiz {

    Object queryAllRegions(String regionCode);

    List<RegionMap> queryRegions(String regionCode);
}

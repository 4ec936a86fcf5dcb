package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.Regions;
import com.pellatra.bean.vo.RegionMap;

import java.util.List;

/**
 * 省市区
 *
 */
public interface RegionsMapper extends BaseMapper<Regions> {

  /**
   * 查询所有地区数据（树状结构）
   * @return 所有地区数据
   */
  List<RegionMap> queryAllRegions(String regionCode);
}

/*
 * Declares crop access: adding or changing one CropInfo, and listing crops by search text.
 */
package com.pellatra.mapper;

import com.pellatra.bean.CropInfo;

import java.util.List;

public interface CropInfoMapper {
    /**
     * 新增作物
     */
    Integer insertCropInfo(CropInfo cropInfo);
    /**
     *  更新作物
     */
    Integer updateCropInfo(CropInfo cropInfo);
    /**
     * 获取作物列表
     */
    List<CropInfo> listCropInfo(String search);
}

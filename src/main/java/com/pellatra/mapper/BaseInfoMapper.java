/*
 * MyBatis mapper for base records, registered through the @MapperScan package; each @Param name is
 * the placeholder its statement binds.
 */
package com.pellatra.mapper;

import com.pellatra.bean.BaseInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BaseInfoMapper {

    BaseInfo queryById(Integer id);

    /**
     * offset is a row position, not a page number; the controller converts pages to offsets.
     */
    List<BaseInfo> queryAllByLimit(@Param("offset") Integer offset, @Param("limit") Integer limit);

    List<BaseInfo> queryAll(BaseInfo baseInfo);

    Integer insert(BaseInfo baseInfo);

    Integer insertBatch(@Param("entities") List<BaseInfo> entities);

    Integer insertOrUpdateBatch(@Param("entities") List<BaseInfo> entities);
    Integer update(BaseInfo baseInfo);

    Integer deleteById(Integer id);

    /**
     * Binds its paging values as start and limit, unlike the offset and limit names used by
     * queryAllByLimit.
     */
    List<BaseInfo> queryAllList(@Param("start") Integer start, @Param("limit") Integer limit);

    List<BaseInfo> queryListByPid(@Param("id") Integer id);

}

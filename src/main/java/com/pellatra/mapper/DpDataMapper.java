package com.pellatra.mapper;

import com.pellatra.bean.DpData;
import com.pellatra.bean.vo.DpDataVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 基础数据
 */
public interface DpDataMapper {

  /**
   * 插入macro、dish、package、epc四类型的数据 （json字符串插入）
   * @param dpData 基础数据包装类
   * @return 影响行数
   */
  Integer saveData(DpData dpData);

  /**
   * 根据类型查询macro、package或dish类型的json数据
   * @param typeCode 类型
   * @return JSON字符串
   */
  DpDataVo queryDataByTypeCode(@Param("typeCode") Integer typeCode);

  /**
   * 插入x、y、z节点数据
   * @param dpData 基础数据包装类
   */
  void saveNodeData(DpData dpData);

  /**
   * 根据类型和业务id查询节点数据
   * @param typeCode  类型
   * @param businessId 业务id
   * @return 基础数据包装类
   */
  DpDataVo queryDataNodeByBusinessId(@Param("typeCode") Integer typeCode, @Param("businessId") String businessId);

  /**
   * 插入list数据历史
   * @param uuid 唯一编码
   * @param parentId 父级数据id
   * @param data json字符串
   * @param title 标题
   * @param sort 排序
   * @param time 时间
   * @param year 年份
   */
  void saveDataList(@Param("uuid") String uuid, @Param("parentId") Integer parentId, @Param("data") String data,
                    @Param("title") String title, @Param("sort") String sort, @Param("time") String time,
                    @Param("year") String year);

  /**
   * 根据条件查询历史数据
   * @param typeCode 类型
   * @param title 标题
   * @param sort 排序
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @param year 年份
   * @param start 开始
   * @param pageSize 数量
   * @return 历史数据
   */
  List<DpDataVo>  queryList(@Param("typeCode") Integer typeCode, @Param("title") String title, @Param("sort") Integer sort,
                            @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("year") String year,
                            @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 根据条件查询历史数据数量
   * @param typeCode 类型
   * @param title 标题
   * @param sort 排序
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @param year 年份
   * @return 数量
   */
  Integer queryListCount(@Param("typeCode") Integer typeCode, @Param("title") String title, @Param("sort") Integer sort,
                         @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("year") String year);

  /**
   * 根据type类型查询id
   * @param typeCode 类型
   * @return id
   */
  Integer queryId(@Param("typeCode") Integer typeCode);

  /**
   * 根据uuid删除数据
   * @param uuids uuid字符串拼接
   * @return 影响行数
   */
  Integer delData(@Param("uuids") String uuids);
}

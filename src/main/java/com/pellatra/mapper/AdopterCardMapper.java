package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.AdopterCard;
import com.pellatra.bean.vo.AdopterCardExportVo;
import com.pellatra.bean.vo.AdopterCardVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 领养卡关联表 Mapper 接口
 * </p>
 *
 */
public interface AdopterCardMapper extends BaseMapper<AdopterCard> {

  /**
   * 查询规格锁卡数量
   * @param specificationId 规格id
   * @return 锁卡数量
   */
  Integer countLockCard(@Param("specificationId") Integer specificationId);

  /**
   * 查询领养卡数量
   * @param adopterCard bo
   * @return 数量
   */
  Integer countCard(@Param("card") AdopterCard adopterCard);

  /**
   * 查询领养卡列表
   * @param adopterCard bo
   * @param start 开始
   * @param pageSize 数量
   * @return 领养卡列表
   */
  List<AdopterCardVo> listCardData(@Param("card") AdopterCard adopterCard, @Param("start") Integer start, @Param("pageSize") Integer pageSize);

  /**
   * 查询导出领养卡列表
   * @param card bo
   * @return 领养卡列表
   */
  List<AdopterCardExportVo> listExportCardData(@Param("card") AdopterCard card);

  /**
   * 赎卡
   * @param adopterCard bo
   * @return 影响行数
   */
  Integer redeemCard(AdopterCard adopterCard);

  /**
   * 刷新赎卡记录
   * @param now 时间
   * @return 影响行数
   */
  Integer refreshCardState(String now);
}

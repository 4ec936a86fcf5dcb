package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.Certificate;
import com.pellatra.bean.vo.CertificateStatVo;
import com.pellatra.bean.vo.CertificateTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 领养证信息表 Mapper 接口
 * </p>
 *
 */
public interface CertificateMapper extends BaseMapper<Certificate> {

  /**
   * 查询领养证数量统计情况
   * @param userId 用户id
   * @return 统计情况实体
   */
  CertificateStatVo queryCertificateStat(@Param("userId") String userId);

  /**
   * 查询领养卡统计列表
   * @param userId 用户id
   * @return 领养卡列表
   */
  List<CertificateTypeVo> queryCertificateTypeStat(@Param("userId") String userId);
}

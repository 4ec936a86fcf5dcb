package com.pellatra.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.vo.AppProductDetailVo;
import com.pellatra.bean.vo.AppProductVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 产品表 Mapper 接口
 * </p>
 *
 */
public interface AppProductMapper extends BaseMapper<AppProduct> {

  /**
   * 查询以该日期(去掉"-")为前缀的最大商品编号, 没有则返回null
   */
  Long queryMaxProductNumber(@Param("date") String date);

  /**
   * 后台查询商品管理列表
   * @param productNumber 商品编号
   * @param fieldName 领养地点
   * @param status  商品状态
   * @param start 开始
   * @param pageSize 数量
   * @return 商品列表
   */
  List<AppProductVo> queryWebList(@Param("productNumber") String productNumber,
                                  @Param("fieldName") String fieldName,
                                  @Param("status") Integer status,
                                  @Param("start") Integer start,
                                  @Param("pageSize") Integer pageSize);

  /**
   * 查询后台商品管理列表数量
   * @param productNumber 商品编号
   * @param fieldName 领养地点
   * @param status  商品状态
   * @return 数量
   */
  Integer queryWebListCount(@Param("productNumber") String productNumber,
                            @Param("fieldName") String fieldName,
                            @Param("status") Integer status);

  /**
   * 查询规格被占用的数量(有效订单中的数量 + 未使用的领养卡数量)
   * @param ids 规格id(逗号分隔)
   * @return 占用数量
   */
  Long getLatchingNum(@Param("ids") String ids);

  /**
   * Loads the detail view of one product by its id, bound as "id" in the mapped statement. It
   * returns the same AppProductDetailVo type as OrderVxMapper.queryProductById, which takes a Long
   * id instead of an Integer.
   */
  AppProductDetailVo detail(@Param("id") Integer id);

  /**
   * 修改商品状态
   * @param id 商品id
   * @param status 状态
   * @return 影响行数
   */

  Integer updateStatus(@Param("id") Integer id, @Param("status") Integer status);

  /**
   * 删除商品
   * @param id 商品id
   */
  void delProduct(@Param("id") Integer id);
}

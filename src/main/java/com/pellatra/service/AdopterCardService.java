/*
 * Declares the adopter-card service over AdopterCard entities, adding to inherited IService CRUD
 * two JSONObject listings paged by start and pageSize, card generation from an AdopterCardBo, an
 * unpaged export list and two parameterless refresh operations returning Integer.
 */
package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pellatra.bean.AdopterCard;
import com.pellatra.bean.bo.AdopterCardBo;
import com.pellatra.bean.vo.AdopterCardExportVo;

import java.util.List;

public interface AdopterCardService extends IService<AdopterCard> {

    JSONObject listFieldSpecification(String fieldName, Integer start, Integer pageSize);

    Integer generateCard(AdopterCardBo adopterCardBo);

    JSONObject listCard(AdopterCard adopterCard, Integer start, Integer pageSize);

    List<AdopterCardExportVo> listAllData(AdopterCard adopterCard);

    Integer refreshQrUrl();

    Integer refreshCardState();
}

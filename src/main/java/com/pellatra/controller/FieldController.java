/*
 * Manages field records under /field through FieldService, using a soft delete, and calls the
 * remote server at farm.serverUrl for related field names, camera device lists and platform
 * details. Remote replies are parsed with fastjson and their resData object is returned. An
 * IOException is logged and turned into ResultVo.error(); in the detail endpoint it instead yields
 * the record without its related name.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.Field;
import com.pellatra.service.FieldService;
import com.pellatra.util.HttpSendUtil;
import com.pellatra.util.ParamAESUtil;
import com.pellatra.util.ResultVo;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 基地场地
 */
@RestController
@RequestMapping("/field")
@RequiredArgsConstructor

public class FieldController {
    private static final Logger log = LoggerFactory.getLogger(FieldController.class);

    private final FieldService fieldService;
    @Value("${farm.serverUrl}")
    private String serverUrl;

    /**
     * Fixed user and company ids from configuration, used by platformDetail; listCamera takes its
     * own from the request instead.
     */
    @Value("${farmServer.userId}")
    private String userId;

    @Value("${farmServer.companyId}")
    private String companyId;

    /**
     * 新增或更新场地
     */
    @PostMapping("/upsetField")
    public ResultVo upsetField(@RequestBody Field field) {
        //判定商品是否存在
        Boolean existGoods = true;

        if (!existGoods && field.getId() == null) {
            return ResultVo.error("关联商品不存在");
        }
        // Whether the field is inserted or updated is decided inside FieldService.upset.
        fieldService.upset(field);
        return ResultVo.success();
    }


    /**
     * 场地列表
     */

    @GetMapping("/list")
    public ResultVo listField(Field field,
                              @RequestParam(value = "page", defaultValue = "1", required = false) Integer page,
                              @RequestParam(value = "pageSize", defaultValue = "10", required = false) Integer pageSize) {

        // page is passed as a page number, and the service builds the returned JSONObject.
        JSONObject data = fieldService.listField(field, page, pageSize);

        return ResultVo.success(data);
    }


    /**
     * 根据id, 删除场地
     */
    @GetMapping("/delete")
    public ResultVo deleteFieldById(@RequestParam("id") Integer id) {
        // Soft delete: only id and delFlag "1" are set and updated by id, so the row stays in the
        // table.
        Field field = new Field();
        field.setId(id);
        field.setDelFlag("1");
        fieldService.updateById(field);
        return ResultVo.success();
    }


    /**
     * 场地详情
     */
    @GetMapping("/detail")
    public ResultVo queryFieldDetail(@RequestParam("id") Integer id) {

        Field byId = fieldService.getById(id);
        if (byId == null) {
            return ResultVo.error("场地不存在");
        }
        // The related name is fetched only when relFieldId is set; on IOException the record is
        // still returned without it.
        if (StringUtils.isNotBlank(byId.getRelFieldId())) {
            String result = null;
            try {
                result = HttpSendUtil.sendHttpGet(serverUrl+ "field/getFieldInfoByFieldId?hash=x&fieldId=" + byId.getRelFieldId());
                // Reads resData.FIELD_NAME from the reply; only IOException is caught around this
                // call.
                String fieldName = JSONObject.parseObject(result).getJSONObject("resData").getString("FIELD_NAME");
                byId.setRelFieldName(fieldName);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return ResultVo.success(byId);
    }

    /**
     * 监控摄像头列表
     */
    @GetMapping("/listCamera")
    public ResultVo listCamera(@RequestParam("userId") String userId, @RequestParam("companyId") String companyId,
                               @RequestParam(value = "page", defaultValue = "1", required = false) Integer page,
                               @RequestParam(value = "pageSize", defaultValue = "10", required = false) Integer pageSize
    ) {
        try {
            // userId and companyId here are the request parameters, which shadow the configured
            // fields. userId is sent in its dealStr(…, 2) form, and the other device filters are
            // left empty.
            String result = HttpSendUtil.sendHttpGet(serverUrl + "wlCustomerDevice/list?deviceNo=&deviceName=&deviceType=19&deviceBrand=&deviceStatus=&fieldIds=&page=" + page + "&pageSize=" + pageSize + "&companyId=" + companyId + "&userId=" + ParamAESUtil.dealStr(userId, 2));
            return ResultVo.success(JSONObject.parseObject(result).getJSONObject("resData"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException.
        return ResultVo.error();
    }

    @GetMapping("/platformDetail")
    public ResultVo platformDetail(@RequestParam("platformId") Integer platformId) {
        try {
            // Uses the configured companyId and userId fields, passing the latter through
            // dealStr(…, 2).
            String result = HttpSendUtil.sendHttpGet(serverUrl+ "wlCustomerDevice/platformDetail"+"?platformId="+platformId+"&companyId="+companyId+"&userId="+ParamAESUtil.dealStr(userId,2));
            return ResultVo.success(JSONObject.parseObject(result).getJSONObject("resData"));
        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return ResultVo.error();
    }

    @GetMapping("/getInfo")
    public ResultVo getInfo(Field field){
         return ResultVo.success(fieldService.getInfo(field));
    }

}

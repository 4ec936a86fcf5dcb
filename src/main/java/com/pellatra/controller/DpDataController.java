/*
 * Saves, queries and deletes records under /dp/data through DpDataService, and looks up field info
 * that merges a remote server reply with a locally stored video URL. The save, query and
 * field-info endpoints carry @Pass; delete does not. The remote base URL comes from
 * farm.serverUrl.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pellatra.bean.FieldVideo;
import com.pellatra.bean.bo.DpDataBo;
import com.pellatra.config.annotate.Pass;
import com.pellatra.service.DpDataService;
import com.pellatra.service.FieldVideoService;
import com.pellatra.util.HttpSendUtil;
import com.pellatra.util.ParamAESUtil;
import com.pellatra.util.ResultVo;

import java.io.IOException;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dp/data")
public class DpDataController {

    @Resource
    private DpDataService dpDataService;

    /**
     * Base URL of the remote server; paths are appended directly, so it must end with a slash.
     */
    @Value("${farm.serverUrl}")
    private String url;

    @Resource
    private FieldVideoService fieldVideoService;

    @PostMapping(value = "/saveData")
    @Pass
    public ResultVo saveData(@RequestBody DpDataBo dpData) {
        return ResultVo.success(dpDataService.saveData(dpData));
    }


    /**
     * Only typeCode is required. String filters default to empty, type defaults to 0, and sort,
     * pageNum and pageSize stay null when absent.
     */
    @GetMapping("/queryDataByTypeCode")
    @Pass
    public ResultVo queryDataByTypeCode(@RequestParam("typeCode") Integer typeCode,
                                        @RequestParam(value = "businessId", required = false, defaultValue = "") String businessId,
                                        @RequestParam(value = "type", defaultValue = "0", required = false) Integer type,
                                        @RequestParam(value = "title", required = false, defaultValue = "") String title,
                                        @RequestParam(value = "sort", required = false) Integer sort,
                                        @RequestParam(value = "startTime", required = false, defaultValue = "") String startTime,
                                        @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
                                        @RequestParam(value = "year", required = false, defaultValue = "") String year,
                                        @RequestParam(value = "pageNum", required = false) Integer pageNum,
                                        @RequestParam(value = "pageSize", required = false) Integer pageSize) {
        return ResultVo.success(dpDataService.queryDataByTypeCode(typeCode, businessId, type, title,
                sort, startTime, endTime, year, pageNum, pageSize));
    }


    /**
     * The uuids string is handed to the service unparsed.
     */
    @PostMapping(value = "/delData")
    public ResultVo delData(@RequestParam("uuids") String uuids) {
        return ResultVo.success(dpDataService.delData(uuids));
    }

    @Pass
    @GetMapping("/getFieldInfo")
    public ResultVo getFieldInfo(@RequestParam(value = "fieldId") String fieldId) {
        // fid, the dealStr(…, 2) form of fieldId, is used only for the local FieldVideo lookup;
        // the remote call below sends fieldId as received.
        String fid = ParamAESUtil.dealStr(fieldId, 2);
        // Starts as an empty object, so an IOException leaves no resData and the method returns
        // ResultVo.error().
        JSONObject result=new JSONObject();
        try {
             String data = HttpSendUtil.sendHttpGet(url + "field/getFieldInfo?fieldId=" + fieldId + "&hash=x");
             result = JSONObject.parseObject(data);
        } catch (IOException e) {
             e.printStackTrace();
        }
        // Remote replies without resData end here, before any database lookup.
        if (!result.containsKey("resData")) {
            return ResultVo.error();
        }
        FieldVideo one = fieldVideoService.getOne(new LambdaQueryWrapper<FieldVideo>().eq(FieldVideo::getFieldId, fid));
        // resData is known to exist at this point, so the branch turns on whether a FieldVideo row
        // was found. Without a row, videoUrl is set to "" below, so the returned object always
        // carries the key.
        if (one!=null&&result.containsKey("resData")){
            result.getJSONObject("resData").put("videoUrl",one.getVideoUrl());
           return  ResultVo.success(result.getJSONObject("resData"));
        }
        result.getJSONObject("resData").put("videoUrl","");
              return  ResultVo.success(result.getJSONObject("resData"));
    }
}

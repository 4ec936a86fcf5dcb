/*
 * Saves and reads display data records keyed by type code. A record holds either whole text
 * content, a list of appended items, or node data for one businessId. saveData picks its write
 * path from businessId and type, and queryDataByTypeCode picks the matching read path from the
 * same two values. Items in list records carry a uuid inside their JSON.
 */
package com.pellatra.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.DpData;
import com.pellatra.bean.bo.DpDataBo;
import com.pellatra.bean.vo.DpDataVo;
import com.pellatra.mapper.DpDataMapper;
import com.pellatra.service.DpDataService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DpDataServiceImpl implements DpDataService {

    @Resource
    private DpDataMapper dpDataMapper;

    /**
     * Without a businessId, type 0 saves only the main row and any other type also writes one list
     * item. With a businessId, the data goes to saveNodeData instead. Returns 1.
     */
    @Override
    public Integer saveData(DpDataBo dpDataBo) {
        DpData dpData = BeanUtil.toBean(dpDataBo, DpData.class);
        if (dpDataBo.getBusinessId() == null){
            if (dpDataBo.getType() == 0){
                //只有文本的图文
                dpDataMapper.saveData(dpData);
            }else {
                dpDataMapper.saveData(dpData);
                String uuid;
                // A missing or empty uuid is replaced by a 32-character simple UUID. It is written
                // into the JSON before serialization, so the stored item carries it.
                if (dpData.getJsonData().getString("uuid") == null || dpData.getJsonData().getString("uuid").isEmpty()){
                    uuid = IdUtil.simpleUUID();
                    dpData.getJsonData().put("uuid",uuid);
                }else {
                    uuid = dpData.getJsonData().getString("uuid");
                }
                // When saveData leaves no id on dpData, the id is looked up by typeCode so the
                // item is linked to its record.
                if(dpData.getId() == null){
                    dpData.setId(dpDataMapper.queryId(dpData.getTypeCode()));
                }
                // title, sort, time and year are read out of the JSON and passed as separate
                // arguments next to the full JSON text.
                dpDataMapper.saveDataList(uuid,dpData.getId()
                        ,JSONObject.toJSONString(dpData.getJsonData())
                        ,dpData.getJsonData().getString("title")
                        ,dpData.getJsonData().getString("sort")
                        ,dpData.getJsonData().getString("time")
                        ,dpData.getJsonData().getString("year"));
            }
        }else {
            dpDataMapper.saveNodeData(dpData);
        }
        return 1;
    }

    @Override
    public JSONObject queryDataByTypeCode(Integer typeCode, String businessId, Integer type, String title, Integer sort, String startTime, String endTime, String year, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        // A null or empty businessId takes this branch only when type is 0. A null type throws on
        // unboxing.
        if ((businessId == null || businessId.isEmpty()) && type == 0){
            //查询出整张图文
            json.put("data",dpDataMapper.queryDataByTypeCode(typeCode));
        }else {
            //追加列表类型有分页
            if (type != 0){
                // For example, pageNum 2 and pageSize 10 give start 10. Without both values, start
                // stays null and count is left out of the result.
                Integer start = null;
                if (pageNum != null && pageSize != null){
                    start = (pageNum - 1) * pageSize;
                }
                List<DpDataVo> data = dpDataMapper.queryList(typeCode,title,sort,startTime,endTime,year,start,pageSize);
                if (start != null && pageSize != null){
                    json.put("count",dpDataMapper.queryListCount(typeCode,title,sort,startTime,endTime,year));
                }
                json.put("data",data);
            }else {
                DpDataVo dpDataVo = dpDataMapper.queryDataNodeByBusinessId(typeCode,businessId);
                // A missing node yields a DpDataVo whose dataJson is {"list": []}, so callers
                // still get a data object containing a list.
                if (dpDataVo == null){
                    dpDataVo = new DpDataVo();
                    JSONObject emptyData = new JSONObject();
                    emptyData.put("list",new ArrayList<>());
                    dpDataVo.setDataJson(emptyData);
                }
                json.put("data",dpDataVo);
            }
        }
        return json;
    }

    /**
     * uuids goes to the mapper unchanged, and the mapper's result is returned.
     */
    @Override
    public Integer delData(String uuids) {
        return dpDataMapper.delData(uuids);
    }
}

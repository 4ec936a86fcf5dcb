/*
 * Proxies client requests to a configured farm server and to a weather server. Each farm endpoint
 * appends the caller's path to farmServerUrl and has checkTarget confirm that the result still
 * points at the farm server. An optional URL-encoded JSON object of params becomes a query string
 * ending in hash=x, and the request is then sent through HttpSendUtil. get_f also adds growth and
 * supply dates to the farm list, read from the local database by converted field id.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONArray;
import com.pellatra.bean.FieldGrowthPeriod;
import com.pellatra.mapper.FieldGrowthPeriodMapper;
import com.pellatra.util.HttpSendUtil;
import com.pellatra.util.ParamAESUtil;
import com.pellatra.util.ResultVo;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 发送请求的类
 */
@RestController
@RequestMapping(value = "/api", produces = "application/json; charset=UTF-8")
public class CommonController {

    /**
     * Base for every farm proxy call; the caller's url is appended with no separator, so this
     * value decides the scheme, host and port.
     */
    @Value("${farm.serverUrl}")
    private String farmServerUrl;

    @Value("${weather.serverUrl}")
    private String weatherServerUrl;

    /**
     * Read only by get_f to look up growth periods per field.
     */
    @Resource
    private FieldGrowthPeriodMapper fieldGrowthPeriodMapper;

    private void checkTarget(String target) throws MalformedURLException {
        URL base = new URL(farmServerUrl);
        URL dest = new URL(target);
        int basePort = base.getPort() == -1 ? base.getDefaultPort() : base.getPort();
        int destPort = dest.getPort() == -1 ? dest.getDefaultPort() : dest.getPort();
        if (!base.getProtocol().equalsIgnoreCase(dest.getProtocol())
                || !base.getHost().equalsIgnoreCase(dest.getHost())
                || basePort != destPort
                || !Objects.equals(base.getUserInfo(), dest.getUserInfo())) {
            throw new IllegalArgumentException("url无效");
        }
    }

    /**
     * 发送POST请求
     * @param body
     * @param params
     * @param url
     * @return
     * @throws Exception
     */
    @PostMapping("/common/post-array")
    public Object sendCommonPostArray(@RequestBody Map<String, Object> body, @RequestParam(value = "params", required = false, defaultValue = "") String params, @RequestParam("url") String url) throws Exception {
        // Example: params {"a":"1 2"} becomes ?a=1+2&hash=x. Keys follow the JSON object's
        // iteration order, and each value is encoded with URLEncoder, which writes spaces as +.
        StringBuilder param = new StringBuilder("");
        if (!StringUtils.isEmpty(params)) {
            param.append("?");
            // The value must decode to a JSON object string for fromObject below.
            params = URLDecoder.decode(params, "UTF-8");  // decode
            JSONObject paramJson = JSONObject.fromObject(params);
            Iterator<String> iterator = paramJson.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                param.append(key).append("=").append(URLEncoder.encode(paramJson.get(key).toString(), "UTF-8")).append("&");
            }
            // The fixed hash=x pair follows the last key's trailing &. An empty object {}
            // therefore yields ?hash=x.
            param.append("hash=").append("x");
            // When params is empty it stays "" and is passed on as it is.
            params = param.toString();
        }
        JSONObject json = JSONObject.fromObject(body);
        // Only the base plus path is checked, not the query string.
        checkTarget(farmServerUrl + url);
        // The request body must have an "array" member holding a JSON array; only that array is
        // forwarded as the POST body.
        return HttpSendUtil.sendHttpPost(farmServerUrl, url, params, json.getJSONArray("array").toString());
    }

    /**
     * 发送POST请求
     * @param body
     * @param params
     * @param url
     * @return
     * @throws Exception
     */
    @PostMapping("/common/post")
    public Object sendCommonPost(@RequestBody Map<String, Object> body, @RequestParam(value = "params", required = false, defaultValue = "") String params, @RequestParam("url") String url) throws Exception {
        StringBuilder param = new StringBuilder("");
        if (!StringUtils.isEmpty(params)) {
            param.append("?");
            params = URLDecoder.decode(params, "UTF-8");  // decode
            JSONObject paramJson = JSONObject.fromObject(params);
            Iterator<String> iterator = paramJson.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                param.append(key).append("=").append(URLEncoder.encode(paramJson.get(key).toString(), "UTF-8")).append("&");
            }
            param.append("hash=").append("x");
            params = param.toString();
        }
        JSONObject json = JSONObject.fromObject(body);
        checkTarget(farmServerUrl + url);
        // Unlike post-array, the whole request body is forwarded as JSON.
        return HttpSendUtil.sendHttpPost(farmServerUrl, url, params, json.toString());
    }

    /**
     * 发送GET请求
     * @param params
     * @param url
     * @return
     * @throws Exception
     */
    @GetMapping("/common/get")
    public Object sendCommonGet(@RequestParam(value = "params", required = false, defaultValue = "") String params, @RequestParam("url") String url) throws Exception {
        // The full URL is built in one builder so that the check below sees base plus path before
        // any query is added.
        StringBuilder param = new StringBuilder(farmServerUrl);
        param.append(url);
        checkTarget(param.toString());
        if (!StringUtils.isEmpty(params)) {
            param.append("?");
            params = URLDecoder.decode(params, "UTF-8");  // decode
            JSONObject paramJson = JSONObject.fromObject(params);
            Iterator<String> iterator = paramJson.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                param.append(key).append("=").append(URLEncoder.encode(paramJson.get(key).toString(), "UTF-8")).append("&");
            }
            param.append("hash=").append("x");
        }
        url = param.toString();
        return HttpSendUtil.sendHttpGet(url);
    }
    /**
     * Proxies a farm list request and adds local growth-period dates to each item before wrapping
     * the result in a ResultVo, unlike the raw GET proxies.
     */
    @GetMapping("/common/get_f")
    public Object get_f(@RequestParam(value = "params", required = false, defaultValue = "") String params, @RequestParam("url") String url) throws Exception {
        StringBuilder param = new StringBuilder(farmServerUrl);
        param.append(url);
        checkTarget(param.toString());
        if (!StringUtils.isEmpty(params)) {
            param.append("?");
            params = URLDecoder.decode(params, "UTF-8");  // decode
            JSONObject paramJson = JSONObject.fromObject(params);
            Iterator<String> iterator = paramJson.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                param.append(key).append("=").append(URLEncoder.encode(paramJson.get(key).toString(), "UTF-8")).append("&");
            }
            param.append("hash=").append("x");
        }
        url = param.toString();
        String s = HttpSendUtil.sendHttpGet(url);
        com.alibaba.fastjson.JSONObject revo=new com.alibaba.fastjson.JSONObject();
        // Expects a JSON reply whose resData object holds a list array and an integer count; count
        // is copied unchanged.
        JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(s).getJSONObject("resData").getJSONArray("list");
        revo.put("count",com.alibaba.fastjson.JSONObject.parseObject(s).getJSONObject("resData").getInteger("count"));
        for(int i=0;i<jsonArray.size();i++){
            com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The farm server's fieldId is converted with dealStr mode 2 to get the key used in
            // the local table.
            String fieldId = ParamAESUtil.dealStr(jsonObject.getString("fieldId"),2);
            List<FieldGrowthPeriod> fieldGrowthPeriods = fieldGrowthPeriodMapper.listFieldGrowthPeriodByFid(fieldId);
            // A row with type 0 sets growthTime and any other type sets supplyTime. If several
            // rows share a kind, the last one in list order wins. Items with no rows get neither
            // key.
            fieldGrowthPeriods.stream().forEach(g->{
                if(g.getType()==0){
                    jsonObject.put("growthTime",g.getDate());
                }else{
                    jsonObject.put("supplyTime",g.getDate());

                }
            });
        }
        // The objects edited above are elements of this array, so the added dates go out with it.
        revo.put("list",jsonArray);
        return ResultVo.success(revo);
    }

    /**
     * 发送GET请求
     * @param params
     * @param url
     * @return
     * @throws Exception
     */
    @GetMapping("/common/get-noencode")
    public Object sendCommonGetNoEncode(@RequestParam(value = "params", required = false, defaultValue = "") String params, @RequestParam("url") String url) throws Exception {
        StringBuilder param = new StringBuilder(farmServerUrl);
        param.append(url);
        checkTarget(param.toString());
        if (!StringUtils.isEmpty(params)) {
            param.append("?");
            params = URLDecoder.decode(params, "UTF-8");  // decode
            JSONObject paramJson = JSONObject.fromObject(params);
            Iterator<String> iterator = paramJson.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                // Values are appended raw, without URL encoding: {"q":"a b"} gives ?q=a b&hash=x,
                // so a space or & inside a value reaches the URL unescaped.
                param.append(key).append("=").append(paramJson.get(key)).append("&");
            }
            param.append("hash=").append("x");
        }
        url = param.toString();
        return HttpSendUtil.sendHttpGet(url);
    }

    @GetMapping("/device-detail")
    @ApiOperation("获取青禾气象站")
    public ResultVo queryDeviceDetail() throws IOException {
        // Fixed path on the weather server, built without checkTarget. The raw reply string is
        // wrapped in a success ResultVo.
        return ResultVo.success(HttpSendUtil.sendHttpGet(weatherServerUrl + "/intfa/queryData/16079834"));
    }

}

/*
 * Serves endpoints under /homepage, all carrying @Pass: a health check that always answers
 * success, and two region queries delegated to HomePageBiz.
 */
package com.pellatra.controller;

import com.pellatra.config.annotate.Pass;
import com.pellatra.service.HomePageBiz;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 首页地图控制层
 */
@RestController
@RequestMapping("/homepage")
public class HomePageController {

    private static final Logger log = LoggerFactory.getLogger(HomePageController.class);

    @Resource
    private HomePageBiz homePageBiz;

    /**
     * 健康检查接口
     */
    @GetMapping("/health")
    @Pass
    public ResultVo queryHealth() {
        // Returns an empty success without touching any dependency, so it shows only that the web
        // layer answers.
        return ResultVo.success();
    }

    /**
     * 查询所有地址数据
     */
    @GetMapping("/regions")
    @Pass
    public ResultVo queryAllRegions(@RequestParam(value = "regionCode", defaultValue = "100000", required = false) String regionCode) {
        // regionCode defaults to "100000" when omitted; the shape of the result is left to
        // HomePageBiz.
        Object result = homePageBiz.queryAllRegions(regionCode);
        return ResultVo.success(result);
    }

    /**
     * 按地区编码查询地址数据
     */
    @GetMapping("/regionsByPId")
    @Pass
    public ResultVo queryRegions(@RequestParam(value = "regionCode", defaultValue = "100000", required = false) String regionCode) {

        // Same default code as /regions, but calls HomePageBiz.queryRegions instead of
        // queryAllRegions.
        return ResultVo.success(homePageBiz.queryRegions(regionCode));
    }
}

/*
 * Manages products: a filtered, paged listing, create-or-update from an AppProductBo, detail by
 * id, status change and deletion. Each endpoint binds its parameters, hands them to
 * AppProductService and returns the result inside ResultVo.success.
 */
package com.pellatra.controller;

import com.pellatra.bean.bo.AppProductBo;
import com.pellatra.config.annotate.Pass;
import com.pellatra.service.AppProductService;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/product")
public class ProductController {

    @Resource
    private AppProductService appProductService;

    @GetMapping("/web/list")
    @Pass
    public ResultVo webList(@RequestParam(value = "productNumber",required = false,defaultValue = "") String productNumber,
                            @RequestParam(value = "fieldName",required = false,defaultValue = "") String fieldName,
                            @RequestParam(value = "status",required = false,defaultValue = "") Integer status,
                            @RequestParam(value = "pageNum",required = false,defaultValue = "1") Integer pageNum,
                            @RequestParam(value = "pageSize",required = false,defaultValue = "10") Integer pageSize){

        // An omitted status arrives as null and text filters as "", and pageNum is passed as a
        // page number, not an offset.
        return ResultVo.success(appProductService.webList(productNumber,fieldName,status,pageNum,pageSize));
    }

    @PostMapping("/saveOrUpdate")
    public ResultVo saveOrUpdate(@RequestBody AppProductBo appProductBo){
        // One endpoint covers both creating and updating; addOrUpdate decides which from the body.
        return ResultVo.success(appProductService.addOrUpdate(appProductBo));

    }

    @GetMapping("/detail")
    @Pass
    public ResultVo detail(@RequestParam("id") Integer id){
        return ResultVo.success(appProductService.detail(id));
    }

    @PostMapping("/updateStatus")
    public ResultVo updateStatus(@RequestParam("id") Integer id,@RequestParam("status")Integer status){
        // Status is set to whatever integer is sent, with no range check here.
        return ResultVo.success(appProductService.updateStatus(id,status));
    }

    @PostMapping("/delProduct")
    public ResultVo delProduct(@RequestParam("id")Integer id){
        // Whether the row is removed or flagged is left to delProduct.
        return ResultVo.success(appProductService.delProduct(id));
    }

}

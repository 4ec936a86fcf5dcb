/*
 * Backs the web-side order screens: a filtered, paged order list, order detail, marking an order
 * shipped with courier data, confirming receipt, and looking up shipping progress. Listing,
 * shipping, receipt and tracking go to OrderWebService, while detail reuses
 * OrderVxService.queryOrderDetail so both sides read an order the same way. The controller holds
 * no state beyond the two injected services.
 */
package com.pellatra.controller;

import com.pellatra.config.annotate.Pass;
import com.pellatra.service.OrderVxService;
import com.pellatra.service.OrderWebService;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/web/order")
public class OrderWebController {

    @Resource
    private OrderWebService orderWebService;
    @Resource
    private OrderVxService orderVxService;

    /**
     * 查询订单列表
     */
    @GetMapping("/queryWebOrderList")
    public ResultVo queryWebOrderList(@RequestParam(value = "orderNum",required = false,defaultValue = "") String orderNum,
                                      @RequestParam(value = "fieldName",required = false,defaultValue = "") String fieldName,
                                      @RequestParam(value = "specificationName",required = false,defaultValue = "") String specificationName,
                                      @RequestParam(value = "status",required = false,defaultValue = "") Integer status,
                                      @RequestParam(value = "nickName",required = false,defaultValue = "") String nickName,
                                      @RequestParam(value = "phone",required = false,defaultValue = "") String phone,
                                      @RequestParam(value = "rangTime",required = false,defaultValue = "") String rangTime,
                                      @RequestParam(value = "pageNum",required = false,defaultValue = "1") Integer pageNum,
                                      @RequestParam(value = "pageSize",required = false,defaultValue = "10") Integer pageSize){
        // An omitted text filter arrives as "" rather than null, while status, an Integer with an
        // empty default, arrives as null; rangTime is passed on as one unparsed string.
        return ResultVo.success(orderWebService.queryWebOrderList(orderNum,fieldName,specificationName,status,nickName,phone,rangTime,pageNum,pageSize));
    }

    /**
     * 查询订单详情
     */
    @GetMapping("/queryOrderDetail")
    @Pass
    public ResultVo queryOrderDetail(@RequestParam("orderNum") String orderNum){
        // Same call as the mini-program endpoint, so both return identical detail data.
        return ResultVo.success(orderVxService.queryOrderDetail(orderNum));
    }


    /**
     * 发货
     */
    @PostMapping("/deliverGoods")
    public ResultVo deliverGoods(@RequestParam("orderNum") String orderNum,@RequestParam("expressCode") String expressCode,
                                 @RequestParam("expressName") String expressName,@RequestParam("expressNum") String expressNum){
        // All four courier fields are required; Spring rejects a request missing any of them
        // before the service is called.
        return ResultVo.success(orderWebService.deliverGoods(orderNum,expressCode,expressName,expressNum));
    }

    /**
     * 确认收货
     */
    @PostMapping("/verifyReceive")
    public ResultVo verifyReceive(@RequestParam("id") Integer id){
        // Keyed by numeric id, unlike the orderNum used by the other endpoints in this controller.
        return ResultVo.success(orderWebService.verifyReceive(id));
    }


    /**
     * 查看物流
     */
    @GetMapping("/queryExpressInfo")
    @Pass
    public ResultVo queryExpressInfo(@RequestParam("orderNum") String orderNum){
        // Looks up shipping progress by order number and passes the service's result through
        // unchanged.
        return ResultVo.success(orderWebService.queryExpressInfo(orderNum));
    }

}

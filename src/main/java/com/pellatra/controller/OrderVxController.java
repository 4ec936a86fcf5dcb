/*
 * Handles order requests from the mini-program side: creating an order, paged lists of a user's
 * orders and records, order detail, and the cancel, delete and confirm-receipt actions. Every
 * endpoint is a thin pass-through to OrderVxService, which does all lookups and state changes. The
 * controller only binds request parameters, applies defaults and wraps the returned value in
 * ResultVo.success.
 */
package com.pellatra.controller;

import com.pellatra.bean.bo.OrderUserBo;
import com.pellatra.config.annotate.Pass;
import com.pellatra.service.OrderVxService;
import com.pellatra.util.ResultVo;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderVxController {
    @Resource
    private OrderVxService orderVxService;

    /**
     * 创建新订单
     */
    @PostMapping("/createOrder")
    @Pass
    public ResultVo createOrder(@RequestBody OrderUserBo orderBo){
        // The JSON body binds to OrderUserBo, and whatever createOrder returns becomes the
        // payload.
        return ResultVo.success(orderVxService.createOrder(orderBo));
    }

    /**
     * 查询用户订单信息
     */
    @GetMapping("/queryOrderList")
    public ResultVo queryOrderList(@RequestParam(value = "status",required = false, defaultValue = "-1") Integer status,
                                   @RequestParam("userId") String userId,
                                   @RequestParam(value = "pageNum",required = false, defaultValue = "1") Integer pageNum,
                                   @RequestParam(value = "pageSize",required = false, defaultValue = "10") Integer pageSize){
        // Unlike the maintenance controllers, the 1-based page number and size go to the service
        // unconverted, so any offset arithmetic happens there.
        return ResultVo.success(orderVxService.queryOrderList(status,userId,pageNum,pageSize));
    }

    /**
     * 查询订单详细信息
     */
    @GetMapping("/queryOrderDetail")
    @Pass
    public ResultVo queryOrderDetail(@RequestParam("orderNum") String orderNum){
        return ResultVo.success(orderVxService.queryOrderDetail(orderNum));
    }

    /***
     * 查询采摘订单接口
     */
    @GetMapping("/myRecord")
    public ResultVo getMyRecordList(@RequestParam(value = "userId",required = true)String userId,
                                    @RequestParam(value = "page" ,required = false,defaultValue = "1") Integer page,
                                    @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){


        // Same paging contract as queryOrderList: page is passed as given, defaulting to page 1
        // with 10 rows.
        return ResultVo.success(orderVxService.queryOrderRecordList(userId,page,pageSize));
    }

    /**
     * 取消订单
     */
    @PostMapping("/cancelOrder")
    public ResultVo cancelOrder(@RequestParam("orderNum")String orderNum){
        // orderNum is read as a request parameter, not from a JSON body, even though this is a
        // POST.
        return ResultVo.success(orderVxService.cancelOrder(orderNum));
    }
    /**
     * 删除订单
     */
    @PostMapping("/delOrder")
    public ResultVo delOrder(@RequestParam("orderNum")String orderNum){
        // Same binding as cancelOrder; the service result is returned as-is.
        return ResultVo.success(orderVxService.delOrder(orderNum));
    }

    /**
     * 确认送达-小程序端
     */
    @PostMapping("/confirmReceipt")
    public ResultVo confirmReceipt(@RequestParam("orderNum") String orderNum){
        // Identifies the order by its number, whereas the web side's verifyReceive takes a numeric
        // id.
        return ResultVo.success(orderVxService.confirmReceipt(orderNum));
    }

}

/*
 * Handles shipping addresses by forwarding each request to ShippingAddressService and wrapping its
 * result in a success ResultVo. Writes go through a single save call, and deletion takes a
 * comma-separated id list. Reads cover a paged list, the main address for a user and a single
 * address by id.
 */
package com.pellatra.controller;

import com.pellatra.bean.ShippingAddress;
import com.pellatra.service.ShippingAddressService;
import com.pellatra.util.ResultVo;

import java.util.Arrays;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户收货地址Controller
 */
@RestController
@RequestMapping("/shippingAddress")
@AllArgsConstructor
@Validated
public class ShippingAddressController {

    private static final Logger log = LoggerFactory.getLogger(ShippingAddressController.class);

    private final ShippingAddressService shippingAddressService;

    @PostMapping("/upset")
    public ResultVo upsetAddress(@RequestBody ShippingAddress info) {
        return ResultVo.success(shippingAddressService.saveAddress(info));
    }

    @GetMapping("/list")
    public ResultVo list(ShippingAddress info, @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                                         @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // page and pageSize default to 1 and 10 when omitted. The other query parameters bind onto
        // info as filter values for the service.
        return ResultVo.success(shippingAddressService.queryPageList(info, page, pageSize));
    }

    @GetMapping("/delete")
    public ResultVo deleteById(@NotEmpty(message = "主键不能为空") String ids) {
        // The ids string is split on commas and passed on as strings, so "3,5,8" becomes three
        // ids. split drops trailing empty pieces, but "3,,5" keeps an empty id in the middle.
        return ResultVo.success(shippingAddressService.deleteByIds(Arrays.asList(ids.split(","))));
    }

    @GetMapping("/getMainInfo")
    public ResultVo getMainInfo(@RequestParam("userId") String userId) {
        return ResultVo.success(shippingAddressService.queryMainInfo(userId));
    }

    @GetMapping("/getInfo")
    public ResultVo getInfo(@RequestParam("id") Integer id) {
        return ResultVo.success(shippingAddressService.queryInfo(id));
    }
}

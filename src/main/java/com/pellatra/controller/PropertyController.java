/*
 * Stores and lists property records: upsert from a JSON body, paged filtered listing, and soft
 * deletion by id. Listing converts the page number to an offset before calling PropertyService,
 * and deletion writes del_flag through updateById rather than removing the row.
 */
package com.pellatra.controller;

import com.pellatra.bean.Property;
import com.pellatra.service.PropertyService;
import com.pellatra.service.PropertyTypeService;
import com.pellatra.util.ResultVo;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/property")
@RequiredArgsConstructor
public class PropertyController {
    private static final Logger log = LoggerFactory.getLogger(PropertyController.class);

    private final PropertyService propertyService;
    private final PropertyTypeService propertyTypeService;

    @PostMapping("/upset")
    public ResultVo upsetProperty(@RequestBody Property property){
        // A single endpoint serves both insert and update; saveOrUpdate chooses between them.
        propertyService.saveOrUpdate(property);
        return ResultVo.success();
    }

    @GetMapping("/list")
    public ResultVo listPropertyData(Property property,
                                     @RequestParam(value = "page",required = false,defaultValue = "1")Integer page,
                                     @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){
        // Example: page 4 with pageSize 10 gives start 30.
        int start = (page-1)*pageSize;
        return ResultVo.success(propertyService.listProperty(property,start,pageSize));
    }

    @GetMapping("/delete")
    public ResultVo deleteById(Integer id){
        // Only id and delFlag are set on this entity, so the update marks the row deleted with
        // flag 1.
        Property update = new Property();
        update.setId(id);
        update.setDelFlag(1);
        propertyService.updateById(update);
        return ResultVo.success();
    }

}

/*
 * Serves endpoints for property types, backed by PropertyTypeService, with PropertyService used
 * only to attach each type's properties. Deletion is logical: rows are marked with delFlag 1, and
 * both read endpoints filter on delFlag 0. A deleted type therefore drops out of every listing but
 * stays in the table. The all-data read runs two queries, first the types and then their
 * properties, and groups the second result in memory.
 */
package com.pellatra.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pellatra.bean.Property;
import com.pellatra.bean.PropertyType;
import com.pellatra.service.PropertyService;
import com.pellatra.service.PropertyTypeService;
import com.pellatra.util.ResultVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/propertyType")
@AllArgsConstructor
public class PropertyTypeController {

    private static final Logger log = LoggerFactory.getLogger(PropertyTypeController.class);

    private final PropertyTypeService propertyTypeService;
    private final PropertyService propertyService;

    @PostMapping("/upset")
    public ResultVo upsetType(@RequestBody PropertyType type) {
        // saveOrUpdate chooses between insert and update by the entity's id, so a body without an
        // id creates a new type.
        propertyTypeService.saveOrUpdate(type);
        return ResultVo.success();
    }

    @GetMapping("/delete")
    public ResultVo deleteTypeById(Integer id) {
        // Soft delete: the entity carries only the id and delFlag 1. The row stays in the table,
        // and the delFlag 0 filters hide it.
        PropertyType update = new PropertyType();
        update.setId(id);
        update.setDelFlag(1);
        propertyTypeService.updateById(update);
        return ResultVo.success();
    }

    @GetMapping("/list")
    public ResultVo listTypeData(PropertyType type, @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                             @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        LambdaQueryWrapper<PropertyType> query = new LambdaQueryWrapper<PropertyType>()
                .eq(PropertyType::getDelFlag,0);
        // A blank or missing typeName adds no filter; otherwise it becomes a contains match on the
        // name.
        if (StringUtils.isNotBlank(type.getTypeName())) {
            query.like(PropertyType::getTypeName,type.getTypeName());
        }
        // Only the page's records are returned, not the total count; for example, page 2 with
        // pageSize 10 yields rows 11 to 20 of the filtered set.
        List<PropertyType> list = propertyTypeService.page(new Page<>(page, pageSize), query).getRecords();
        return ResultVo.success(list);
    }

    @GetMapping("/listAllData")
    public ResultVo listAllData() {
        List<PropertyType> list = propertyTypeService.list(new LambdaQueryWrapper<PropertyType>()
                .eq(PropertyType::getDelFlag,0));
        List<Integer> ids = list.stream().map(l -> l.getId()).collect(Collectors.toList());
        // When ids is empty the in condition is skipped, so the query fetches every non-deleted
        // property; the loop below then has no types to fill.
        List<Property> propertyList = propertyService.list(new LambdaQueryWrapper<Property>()
                .eq(Property::getDelFlag,0).in(!ids.isEmpty(),Property::getTypeId,ids));
        list.forEach(l -> {
            // Example: types 1 and 2 with two properties of typeId 1 gives type 1 a list of two
            // and type 2 an empty list, so every type gets a non-null list.
            long count = propertyList.stream().filter(p -> p.getTypeId().equals(l.getId())).count();
            if (count > 0) {
                l.setPropertyList(propertyList.stream().filter(p -> p.getTypeId().equals(l.getId())).collect(Collectors.toList()));
            } else {
                l.setPropertyList(new ArrayList<>());
            }
        });
        return ResultVo.success(list);
    }
}

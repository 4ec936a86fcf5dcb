/*
 * Answers map lookups: given a map number, it finds the fields on that map that carry a product
 * and loads the first such product if its status is 2. It then attaches specifications whose num
 * is reduced by the quantities rectifyNum returns and by each specification's locked-card count.
 * The field, product, specification and card-count lookups run in sequence, and each
 * specification's num is overwritten in place before the product is returned. A second endpoint
 * passes an id or name straight to the product service.
 */
package com.pellatra.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pellatra.bean.AppProduct;
import com.pellatra.bean.AppSpecification;
import com.pellatra.bean.Field;
import com.pellatra.config.annotate.Pass;
import com.pellatra.mapper.AdopterCardMapper;
import com.pellatra.service.AppProductService;
import com.pellatra.service.AppSpecificationService;
import com.pellatra.service.FieldService;
import com.pellatra.util.ResultVo;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

//地图接口
@RestController
@RequestMapping("/map")
@RequiredArgsConstructor
public class MapController {
    private static final Logger log = LoggerFactory.getLogger(MapController.class);

    private final FieldService fieldService;
    private final AppSpecificationService appSpecificationService;
    private final AppProductService appProductService;

    private final AdopterCardMapper adopterCardMapper;


    @GetMapping("/queryProductByMapId")
    @Pass
    public ResultVo queryProductByMapId (@RequestParam("mapNo") String mapNo){
        List<String> goodsList = new ArrayList<>();
        // Only fields on this map with a non-null goodsId count; their goods ids, in list order,
        // feed both the product and the specification lookups.
        List<Field> fieldList = fieldService.list(new LambdaQueryWrapper<Field>().eq(Field::getMapNo,mapNo).isNotNull(Field::getGoodsId));
        fieldList.forEach(f->{
            goodsList.add(f.getGoodsId());
        });
        AppProduct product = new AppProduct();
        // With no such field, the freshly built empty AppProduct is returned.
        if (goodsList.size() >0){
            // Only the first field's goods id picks the product, and only a product with status 2
            // matches; otherwise an empty product is returned.
            product = appProductService.getOne(new LambdaQueryWrapper<AppProduct>().eq(AppProduct::getId, fieldList.get(0).getGoodsId()).eq(AppProduct::getStatus,2));
            if (product == null) {
                return ResultVo.success(new AppProduct());
            }
            product.setFieldId(fieldList.get(0).getId());
            product.setFieldName(fieldList.get(0).getFieldName());
            // Specifications are fetched for every goods id on the map, not only for the chosen
            // product.
            List<AppSpecification> goodsData = appSpecificationService.list(new LambdaQueryWrapper<AppSpecification>().in(AppSpecification::getProductId, goodsList));
            // Entries returned here are subtracted below from the specification with the same id.
            List<AppSpecification> goodsDataOrder = appSpecificationService.rectifyNum(goodsList,goodsData);
            if (goodsDataOrder != null && goodsDataOrder.size()>0){
                goodsData.forEach(item->{
                    Integer lockCard = adopterCardMapper.countLockCard(item.getId());
                    goodsDataOrder.forEach(sItem->{
                        // intValue() compares numbers; == on two Integer objects compares
                        // references and fails for values outside the small cached range.
                        if (item.getId().intValue() == sItem.getId().intValue()){
                            // Example: num 50, a matching entry of 5 and 3 locked cards leave 50 -
                            // 5 - 3 = 42.
                            item.setNum(item.getNum()-sItem.getNum());
                        }
                    });
                    //减去所有锁卡的数量
                    item.setNum(item.getNum()-lockCard);
                });
            }else{
                // When rectifyNum gives nothing, only the locked-card count is subtracted.
                goodsData.forEach(item->{
                    Integer lockCard =  adopterCardMapper.countLockCard(item.getId());
                    //减去所有锁卡的数量
                    item.setNum(item.getNum()-lockCard);
                });
            }
            product.setGoodsList(goodsData);
        }
        return ResultVo.success(product);
    }

    //根据产品ID或者名称查询产品信息
    @GetMapping("/queryProductByName")
    @Pass
    public ResultVo queryProductByName (@RequestParam(value = "id",required = false) String id,
                                        @RequestParam(value = "name",required = false) String name){
        // Either parameter may be omitted; the service decides how id and name are combined.
        return ResultVo.success(appProductService.queryProductByName(id,name));
    }

}

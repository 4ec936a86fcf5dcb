/*
 * Groups the specification views of a product under the field and product they belong to.
 */
package com.pellatra.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class FieldSpecificationVo {
    private Integer fieldId;
    private String fieldName;
    private Integer productId;
    private String productName;
    private List<AppSpecificationVo> specifications;
}

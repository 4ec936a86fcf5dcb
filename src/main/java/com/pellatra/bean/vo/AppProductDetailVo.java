/*
 * Product detail view: the product's own fields plus a list of specification views.
 */
package com.pellatra.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class AppProductDetailVo {
    private Integer id;
    private String productNumber;
    private String productName;
    private String img;
    private String content;
    private Integer status;
    private List<AppSpecificationVo> list;
}

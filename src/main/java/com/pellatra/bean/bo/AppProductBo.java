/*
 * Input for saving a product: id, name, image, content, status and its specification inputs.
 */
package com.pellatra.bean.bo;

import java.util.List;

import lombok.Data;

@Data
public class AppProductBo {
    private Integer id;
    private String productName;
    private String img;
    private String content;
    private Integer status;
    private List<AppSpecificationBo> list;
}

package com.pellatra.bean;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A base (parentId 0) or one of its machines (parentId = the base's id).
 */
@Data
public class BaseInfo {
    private Integer id;
    private String name;
    private Integer parentId;
    private Date createTime;
    /**
     * machines holds the rows whose parentId is this row's id.
     */
    private List<BaseInfo> machines;
}

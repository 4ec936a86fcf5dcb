package com.pellatra.bean;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A task run on a list of bases.
 */
@Data
public class TaskInfo {
    private Integer id;
    private String taskName;
    private String operator;
    private String exeDate;
    private String fileUrl;
    /**
     * createTime is a Date here, while most beans in this package keep it as a String.
     */
    private Date createTime;
    private List<BaseInfo> baseList;
}

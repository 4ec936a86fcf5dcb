/*
 * Holds one row of the regions table: a region code and name, the parentCode of the region above
 * it and a level, so the rows link into a tree by code.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 省市区
 */
@Data
@TableName("regions")
public class Regions {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String regionCode;
    private String regionName;
    private String parentCode;
    private Integer level;
}

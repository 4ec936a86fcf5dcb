/*
 * Records one operation on an adoption card: the card id, the acting user, free-text content and
 * when it happened.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * 认养卡操作日志
 */
@Data
public class AdopterLog {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer cardId;
    private String userId;
    private String content;
    private String createTime;
}

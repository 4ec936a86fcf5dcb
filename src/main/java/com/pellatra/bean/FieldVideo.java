/*
 * Links a video URL to a field in table field_video; fieldId here is a String, while the other
 * rows shown hold field ids as Integer.
 */
package com.pellatra.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 领养地视频
 */
@Data
@TableName("field_video")
public class FieldVideo {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String fieldId;
    private String videoUrl;
}

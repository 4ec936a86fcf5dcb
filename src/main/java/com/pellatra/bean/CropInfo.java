/*
 * Holds a crop's id, name and pictures string.
 */
package com.pellatra.bean;

import lombok.Data;

@Data
public class CropInfo {
    private Integer id;
    private String cropName;
    private String cropPictures;
}

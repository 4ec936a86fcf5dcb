/*
 * Lombok data holder for one field: its id and name, crop name and pictures, QR link, and its
 * growth-period entries.
 */
package com.pellatra.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FieldInfo {
    private String fieldId;
    private String fieldName;
    private String cropName;
    private String cropPictures;
    private String QRUrl;
    private List<FieldGrowthPeriod> fieldGrowthPeriods;
}

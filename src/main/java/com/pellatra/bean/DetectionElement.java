package com.pellatra.bean;

import java.math.BigDecimal;

import lombok.Data;

/**
 * A detection element with its standard range; value is a measured value (of an inspection, or
 * the one to check).
 */
@Data
public class DetectionElement {
    private Integer id;
    private String elementName;
    private Integer type;
    private String unit;
    /**
     * BigDecimal keeps the range and readings exact, so 0.1 compares as exactly 0.1.
     */
    private BigDecimal minValue;
    private BigDecimal maxValue;
    private BigDecimal value;
}

package com.pellatra.bean;

import lombok.Data;

/**
 * A field's growth date (type 0) or supply date (any other type).
 */
@Data
public class FieldGrowthPeriod {
    private Integer id;
    /**
     * fid is a String although Field.id is an Integer, so matching the two needs a conversion.
     */
    private String fid;
    private String userId;
    private Integer type;
    private String date;
}

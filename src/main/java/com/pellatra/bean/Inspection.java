/*
 * Holds an inspection's id, type, name, date and remark; InspectionVO extends it.
 */
package com.pellatra.bean;

import lombok.Data;

@Data
public class Inspection {
    private Integer id;
    private Integer type;
    private String inspectionName;
    private String inspectionDate;
    private String remark;
}

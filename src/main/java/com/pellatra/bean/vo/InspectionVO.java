package com.pellatra.bean.vo;

import com.pellatra.bean.DetectionElement;
import com.pellatra.bean.FieldInfo;
import com.pellatra.bean.Inspection;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * An inspection with the fields it covers and its measured elements.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionVO extends Inspection {
    /**
     * With callSuper = true, equals and hashCode include the Inspection fields as well as these
     * two lists.
     */
    private List<FieldInfo> fieldList;
    private List<DetectionElement> elementList;
}

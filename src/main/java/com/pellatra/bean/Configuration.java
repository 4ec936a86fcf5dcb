package com.pellatra.bean;

import lombok.Data;

/**
 * A data-maintenance row, keyed by code.
 */
@Data
public class Configuration {
    private Integer id;
    private String code;
    private String content;
}

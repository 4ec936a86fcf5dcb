/*
 * Marker annotation with no attributes, kept at runtime and allowed on methods or types;
 * controllers here place it on endpoints.
 */
package com.pellatra.config.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface Pass {
}

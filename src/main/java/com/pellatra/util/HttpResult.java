/*
 * Declares an empty public class with no fields or methods.
 */
package com.pellatra.util;

public class HttpResult {
}

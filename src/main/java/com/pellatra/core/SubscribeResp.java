/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pellatra.core;

public class SubscribeResp {
}

package com.pellatra.exception;

/**
 * Checked exception for business failures; GlobalExceptionHandler turns it into an error result.
 */
public class ModelException extends Exception {

  /**
   * Default constructor
   */
  public ModelException() { }

  /**
   * Param Constructor
   * @param message 自定义消息
   */
  public ModelException(String message) {
    super(message);
  }

}

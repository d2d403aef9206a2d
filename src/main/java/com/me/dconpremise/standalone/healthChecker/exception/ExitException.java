package com.me.dconpremise.standalone.healthChecker.exception;

/**
 * Thrown to abort the run on purpose (consent refused, too many failed attempts). The caller logs
 * it and ends the run without reporting a failure.
 */
public class ExitException extends Exception {

  public ExitException(String message) {
    super(message);
  }
}

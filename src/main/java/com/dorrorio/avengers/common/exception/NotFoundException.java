/*
 * Checked exception that can be thrown bare or with a detail message.
 */
package com.dorrorio.avengers.common.exception;

public class NotFoundException extends Exception {

  public NotFoundException() {
  }

  public NotFoundException(final String detailMessage) {
    super(detailMessage);
  }
}

/*
 * Checked exception that can be thrown bare, with a detail message, or wrapping a cause, so an
 * underlying failure can be kept.
 */
package com.dorrorio.avengers.common.exception;

public class ParseNotInstalledException extends Exception {
  public ParseNotInstalledException() {
  }

  public ParseNotInstalledException(final Throwable throwable) {
    super(throwable);
  }

  public ParseNotInstalledException(final String detailMessage) {
    super(detailMessage);
  }
}

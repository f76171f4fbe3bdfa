/*
 * Checked exception with no message or cause; callers match it by type alone.
 */
package com.dorrorio.avengers.common.exception;

public class DomainNotFoundException extends Exception {
}

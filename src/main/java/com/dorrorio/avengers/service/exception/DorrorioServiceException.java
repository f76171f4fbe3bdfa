package com.dorrorio.avengers.service.exception;

/**
 * The API answered, but with an error.
 */
public class DorrorioServiceException extends RuntimeException {

    public DorrorioServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.dorrorio.avengers.service.exception;

/**
 * The API could not be reached at all. Not a DorrorioServiceException: callers tell "no internet"
 * apart from an error that the API answered.
 */
public class ServiceUnreachableException extends RuntimeException {

    public ServiceUnreachableException(Throwable cause) {
        super(cause);
    }
}

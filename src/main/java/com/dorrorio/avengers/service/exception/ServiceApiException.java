package com.dorrorio.avengers.service.exception;

/**
 * The API failed on the server's side (5xx or an unreadable answer).
 */
public class ServiceApiException extends DorrorioServiceException {

    public ServiceApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

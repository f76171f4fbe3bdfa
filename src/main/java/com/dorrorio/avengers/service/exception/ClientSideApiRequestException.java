package com.dorrorio.avengers.service.exception;

import retrofit2.Response;

/**
 * The API refused the request (4xx); the response tells which code.
 */
public class ClientSideApiRequestException extends DorrorioServiceException {

    private final Response<?> response;

    public ClientSideApiRequestException(Response<?> response, Throwable cause) {
        super("HTTP " + response.code(), cause);
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}

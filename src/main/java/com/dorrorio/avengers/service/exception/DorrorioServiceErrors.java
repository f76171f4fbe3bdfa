/*
 * Shared by both error-handler functions, so Single and Completable streams fail with the same
 * exception classes.
 */
package com.dorrorio.avengers.service.exception;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Maps what Retrofit and OkHttp throw onto the service's exceptions.
 */
final class DorrorioServiceErrors {

    private DorrorioServiceErrors() {
    }

    static Throwable map(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // Only 4xx keeps the Retrofit response for callers to inspect: a 404 lands here, while
            // a 500 falls through to ServiceApiException.
            if (httpException.code() >= 400 && httpException.code() < 500) {
                return new ClientSideApiRequestException(httpException.response(), throwable);
            }
            return new ServiceApiException(httpException.message(), throwable);
        }
        if (throwable instanceof IOException) {
            return new ServiceUnreachableException(throwable);
        }
        // Any other throwable passes through unchanged.
        return throwable;
    }
}

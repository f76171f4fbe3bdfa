/*
 * Turns a failed Completable's error into the service's exception types by re-emitting the result
 * of DorrorioServiceErrors.map as a new error.
 */
package com.dorrorio.avengers.service.exception;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public class CompletableDorrorioServiceErrorHandlerFunction implements Function<Throwable, CompletableSource> {

    @Override
    public CompletableSource apply(Throwable throwable) {
        return Completable.error(DorrorioServiceErrors.map(throwable));
    }
}

/*
 * Does for Single<T> what the Completable handler does: the error goes through
 * DorrorioServiceErrors.map and is re-emitted, so the stream still fails.
 */
package com.dorrorio.avengers.service.exception;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class SingleDorrorioServiceErrorHandlerFunction<T> implements Function<Throwable, SingleSource<T>> {

    @Override
    public SingleSource<T> apply(Throwable throwable) {
        return Single.error(DorrorioServiceErrors.map(throwable));
    }
}

/*
 * Retries a request that failed with an IOException once, with FORCE_CACHE, so that only a stored
 * response can answer it.
 */
package com.dorrorio.avengers.service.networking;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the network fails, answers from the HTTP cache if it holds the response.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // On a cache miss, FORCE_CACHE gives an unsuccessful 504. That response is closed and
            // the original network error is rethrown, so callers see the real failure.
            if (!cached.isSuccessful()) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}

/*
 * Copies each outgoing request and adds the Parse application id and client key, read once from
 * resources. The installation id is added too when one is stored, and the rebuilt request then
 * continues down the OkHttp chain.
 */
package com.dorrorio.avengers.service.networking;

import android.content.Context;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app and its installation to the API in the headers Parse uses.
 */
public class ParseAppHeaderInterceptor implements Interceptor {

    private final String applicationId;
    private final String clientKey;

    public ParseAppHeaderInterceptor(Context context) {
        // Read in the constructor, so every request reuses the same two strings and the Context
        // itself is not kept.
        applicationId = context.getString(R.string.ApplicationID);
        clientKey = context.getString(R.string.ClientKey);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
            .header("X-Parse-Application-Id", applicationId)
            .header("X-Parse-Client-Key", clientKey);
        // Requests can be sent before CoreSharedHelper is set up. getInstance is called only once
        // it reports itself initialized.
        if (CoreSharedHelper.isInitialized()) {
            try {
                // header replaces any existing value of that name rather than adding a second
                // header.
                builder.header("X-Parse-Installation-Id", CoreSharedHelper.getInstance().getParseInstallation().getInstallation());
            } catch (ParseNotInstalledException ignored) {
                // Not installed yet: the request goes without it.
            }
        }
        // Proceeds with the rebuilt request, so the added headers reach the later interceptors and
        // the network.
        return chain.proceed(builder.build());
    }
}

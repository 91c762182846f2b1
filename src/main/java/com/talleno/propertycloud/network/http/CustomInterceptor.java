/*
 * OkHttp interceptor that passes each request on unchanged and logs its method, URL and the
 * response code.
 */
package com.talleno.propertycloud.network.http;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Logs each call of the app's services with its answer code.
 */
public class CustomInterceptor implements Interceptor {
    private static final String TAG = "HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The log line is written only after proceed returns, so a call that throws is never
        // logged.
        Response response = chain.proceed(request);
        Log.i(TAG, request.method() + " " + request.urlString() + " -> " + response.code());
        return response;
    }
}

package com.talleno.propertycloud.network.http;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * The JS proxy passes whole paths such as "a/b/c" as one @Path value, which Retrofit encodes as
 * "a%2Fb%2Fc": this turns the slashes back before the call is sent.
 */
public class NativeInterceptor implements Interceptor {
    @Override
    public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.urlString();
        if (url.contains("%2F") || url.contains("%2f")) {
            // Only the part before '?' is changed, so an encoded slash inside a query value stays
            // encoded.
            int query = url.indexOf('?');
            String path = query < 0 ? url : url.substring(0, query);
            String rest = query < 0 ? "" : url.substring(query);
            // Both letter cases are turned back: ".../a%2Fb%2fc?x=1" becomes ".../a/b/c?x=1".
            request = request.newBuilder().url(path.replace("%2F", "/").replace("%2f", "/") + rest).build();
        }
        return chain.proceed(request);
    }
}

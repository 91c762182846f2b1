/*
 * Retrofit converter factory that turns request objects into JSON bodies and reads response bodies
 * back into the declared type. Both directions use the single Gson passed to create, and the
 * private constructor makes create the only entry point.
 */
package com.talleno.propertycloud.network.http;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Retrofit converter factory of the app's services: bodies are written and answers read as JSON
 * with the shared Gson.
 */
public class CustomGsonConverter extends Converter.Factory {
    /**
     * Sent as the content type of every request body. The charset tells the server how the JSON
     * text is encoded.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private CustomGsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverter create(Gson gson) {
        // A null Gson is refused here, so the fault shows at setup and not at the first call.
        if (gson == null) throw new NullPointerException("gson == null");
        return new CustomGsonConverter(gson);
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    // Gson reads the body as a character stream straight into the service method's
                    // declared return type.
                    return gson.fromJson(value.charStream(), type);
                } finally {
                    // Closing in finally releases the body even when the JSON fails to parse and
                    // Gson throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(final Type type, Annotation[] annotations) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serialising with the declared type keeps the element types of generic
                // parameters.
                return RequestBody.create(JSON, gson.toJson(value, type));
            }
        };
    }
}

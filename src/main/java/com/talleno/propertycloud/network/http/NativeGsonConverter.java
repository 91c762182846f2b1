package com.talleno.propertycloud.network.http;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Converter factory of the JS proxy (NativeService): request bodies go out as JSON, answers come
 * back as the raw body text that is handed to JS unchanged.
 */
public class NativeGsonConverter extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Its own plain Gson, not the shared one, so request bodies use default Gson settings.
     */
    private final Gson gson = new Gson();

    public static NativeGsonConverter create() {
        return new NativeGsonConverter();
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return new NativeResponseConverter<String>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(final Type type, Annotation[] annotations) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serialized by the declared type; a null value becomes the JSON text null.
                return RequestBody.create(JSON, gson.toJson(value, type));
            }
        };
    }
}

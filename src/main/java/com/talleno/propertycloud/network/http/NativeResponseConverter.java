/*
 * A Retrofit converter that reads a response body completely and returns it as a UTF-8 string.
 */
package com.talleno.propertycloud.network.http;

import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Converter;

public class NativeResponseConverter<T> implements Converter<ResponseBody, String> {
    private final Gson gson;
    private final Type type;

    NativeResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * The body is read in chunks of up to 1024 bytes until read returns -1. The chunks are then
     * summed and copied into one array before decoding. For a 2500-byte body the chunks are 1024,
     * 1024 and 452, so size is 2500.
     */
    @Override
    public String convert(ResponseBody value) throws IOException {
        InputStream is = value.byteStream();
        List<byte[]> byteList = new ArrayList<byte[]>();
        byte[] buffer = new byte[1024];
        int count = 0;
        while ((count = is.read(buffer)) > 0) {
            // The buffer is copied because the next read overwrites it.
            byteList.add(Arrays.copyOfRange(buffer, 0, count));
        }

        int size = 0;
        for (byte[] bytes : byteList) {
            size += bytes.length;
        }

        int index = 0;
        byte[] byteArray = new byte[size];
        for (byte[] bytes : byteList) {
            for (byte b : bytes) {
                byteArray[index++] = b;
            }
        }

        // Decoding once at the end keeps multi-byte UTF-8 characters split across chunk boundaries
        // intact.
        return new String(byteArray,0,size, Charset.forName("UTF-8"));
    }

}

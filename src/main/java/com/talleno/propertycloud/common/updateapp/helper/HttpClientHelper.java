/*
 * Reports download progress: a network interceptor replaces each response body with a wrapper
 * whose source counts bytes as the caller reads them. The listener is called inside each read, on
 * the thread doing the reading, with the running total, the declared length and an end flag.
 */
package com.talleno.propertycloud.common.updateapp.helper;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.talleno.propertycloud.common.updateapp.listener.ProgressListener;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * An OkHttpClient whose answers report the bytes read to a ProgressListener.
 */
public class HttpClientHelper {

    /**
     * Each call creates a separate client, so only requests made through the returned client are
     * counted, and all of their responses share this one listener.
     */
    public static OkHttpClient addProgressResponseListener(final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is swapped; status and headers pass through unchanged, and nothing
                // is counted until the caller reads the body.
                return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
            }
        });
        return client;
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        /**
         * Built on the first source() call and then kept, so repeated calls return the same
         * counting stream and the running total is not restarted.
         */
        private BufferedSource mSource;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            if (mSource == null) {
                mSource = Okio.buffer(counting(mBody.source()));
            }
            return mSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end and adds nothing. For example, a 1000-byte body
                    // read as 400, then 600, then -1 reports (400, 1000, false), (1000, 1000,
                    // false) and (1000, 1000, true); an unknown length arrives as -1.
                    total += read == -1 ? 0 : read;
                    mListener.onProgress(total, mBody.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}

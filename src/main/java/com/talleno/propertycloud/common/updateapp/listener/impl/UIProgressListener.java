package com.talleno.propertycloud.common.updateapp.listener.impl;

import android.os.Handler;
import android.os.Looper;

import com.talleno.propertycloud.common.updateapp.listener.ProgressListener;

/**
 * A ProgressListener whose calls arrive on the main thread: onUIStart once with the first bytes,
 * onUIProgress for each step, onUIFinish once when the download is done.
 */
public abstract class UIProgressListener implements ProgressListener {
    /**
     * onProgress runs on the thread reading the body. Posting to the main looper lets subclasses
     * touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mStarted is read and set only inside posted runnables, which run on the main thread. It is
     * never reset, so use one listener per download.
     */
    private boolean mStarted;

    @Override
    public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Order within one step: start (first step only), then progress, then finish when
                // done.
                if (!mStarted) {
                    mStarted = true;
                    onUIStart(currentBytes, contentLength, done);
                }
                onUIProgress(currentBytes, contentLength, done);
                if (done) {
                    onUIFinish(currentBytes, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }
}

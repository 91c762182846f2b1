package com.talleno.lib.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly and drops messages once the owner is gone.
 */
public abstract class SafeHandler<T> extends Handler {
    private final WeakReference<T> mObj;

    public SafeHandler(T obj) {
        // Messages are always handled on the main thread, whichever thread creates the handler.
        super(Looper.getMainLooper());
        mObj = new WeakReference<>(obj);
    }

    public T getObj() {
        return mObj.get();
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the owner has been collected, messages are dropped without a call.
        if (getObj() != null) {
            handlerMessageAction(msg);
        }
    }

    public abstract void handlerMessageAction(Message msg);
}

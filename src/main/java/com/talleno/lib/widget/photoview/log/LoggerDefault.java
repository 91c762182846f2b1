/*
 * Passes info and debug messages straight to android.util.Log and returns its result, the number
 * of bytes written.
 */
package com.talleno.lib.widget.photoview.log;

import android.util.Log;

/**
 * The logger LogManager hands out: android.util.Log.
 */
public class LoggerDefault implements Logger {

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}

/*
 * Keeps one progress dialog in a static field for the whole app. Opening always closes the
 * previous dialog first, and closing drops the reference, so at most one dialog is tracked at a
 * time.
 */
package com.talleno.propertycloud.common.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.talleno.propertycloud.R;

/**
 * One modal progress dialog at a time, opened over a screen while a request runs.
 */
public class ProgressDlgHelper {
    /**
     * Shared by every screen; a new openDialog replaces whatever dialog another screen left open.
     */
    private static ProgressDialog sDialog;

    public static void openDialog(Context context) {
        openDialog(context, null, false);
    }

    public static void openDialog(Context context, String msg, boolean cancelable) {
        closeDialog();
        // A non-Activity context or a finishing activity gets no dialog, though any earlier one
        // has already been closed.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        sDialog = new ProgressDialog(context);
        // Null or empty msg falls back to the loading string.
        sDialog.setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.loading) : msg);
        sDialog.setCancelable(cancelable);
        sDialog.show();
    }

    public static void closeDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the screen is already gone
                }
            }
            // Cleared even when dismiss threw, so the next open starts fresh.
            sDialog = null;
        }
    }
}

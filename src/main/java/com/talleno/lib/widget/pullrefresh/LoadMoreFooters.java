/*
 * Puts a load-more error message on a footer view and makes the footer visible. The message goes
 * into the footer's first TextView, found by a depth-first search of its view tree.
 */
package com.talleno.lib.widget.pullrefresh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a load-more error on a footer view (cube-sdk's default footer has no error state). */
final class LoadMoreFooters {

    static final String DEFAULT_ERROR = "加载失败，点击重试";

    private LoadMoreFooters() {
    }

    /**
     * Does nothing for a null footer. A null or empty message falls back to DEFAULT_ERROR. When no
     * TextView is found, the footer is still shown with its text unchanged.
     */
    static void showError(View footer, String message) {
        if (footer == null) {
            return;
        }
        TextView text = findText(footer);
        if (text != null) {
            text.setText(TextUtils.isEmpty(message) ? DEFAULT_ERROR : message);
        }
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Searches depth-first with children in order, and a TextView root returns itself. For
     * example, a group holding an image and then a text returns that text.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Connects the views of MyWebviewActivity's layout to its fields and sends clicks on the error
 * overlay and the close button to the activity's onClick. bind fills all six fields through
 * required lookups, and unbind nulls the same six.
 */
package com.talleno.propertycloud.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class MyWebviewActivity$$ViewBinder<T extends MyWebviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is found with findRequiredView, then cast to its declared type. The message
        // names the field if the id is missing from the activity's layout.
        target.mIvEmptyIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'"), R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
        target.mTvEmptyHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'"), R.id.tv_empty_hint, "field 'mTvEmptyHint'");
        target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.wv_pager, "field 'mWebView'"), R.id.wv_pager, "field 'mWebView'");
        View view;
        // The view is fetched once and used for both the field and the click listener, so the
        // failure message names both.
        view = (View) finder.findRequiredView(source, R.id.rl_error, "field 'mRlError' and method 'onClick'");
        target.mRlError = finder.castView(view, R.id.rl_error, "field 'mRlError'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap on the overlay triggers one reload, not
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mWebContainer = finder.castView((View) finder.findRequiredView(source, R.id.web_container, "field 'mWebContainer'"), R.id.web_container, "field 'mWebContainer'");
        // The field iv_close is bound to the iv_close_logistic id. Both listeners call the same
        // onClick, which tells the two views apart by id.
        view = (View) finder.findRequiredView(source, R.id.iv_close_logistic, "field 'iv_close' and method 'onClick'");
        target.iv_close = finder.castView(view, R.id.iv_close_logistic, "field 'iv_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the six view fields set in bind.
     */
    @Override
    public void unbind(T target) {
        target.mIvEmptyIcon = null;
        target.mTvEmptyHint = null;
        target.mWebView = null;
        target.mRlError = null;
        target.mWebContainer = null;
        target.iv_close = null;
    }
}

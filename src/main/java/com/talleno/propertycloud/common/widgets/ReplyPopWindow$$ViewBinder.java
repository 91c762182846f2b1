/*
 * Binder for ReplyPopWindow. bind finds the input, reply and cancel views by id in the inflated
 * layout and casts each into the matching package-private field. unbind sets those fields back to
 * null. The quoted field names label the error reported when a required view is missing.
 */
package com.talleno.propertycloud.common.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ReplyPopWindow$$ViewBinder<T extends ReplyPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.tv_reply, "field 'mReply'");
    view = finder.findRequiredView(source, R.id.tv_cancel_writeWindow, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.tv_cancel_writeWindow, "field 'mCancel'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mReply = null;
    target.mCancel = null;
  }
}

/*
 * Wires the title, detail and time TextViews of a MsgDetailAdapter.ViewHolder to views in an
 * inflated message row by resource id; unbind nulls the same three fields.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class MsgDetailAdapter$ViewHolder$$ViewBinder<T extends com.talleno.propertycloud.adapter.MsgDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, citing the quoted field text, if the row lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    target.mTvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_detail, "field 'mTvMsgDetail'");
    target.mTvMsgDetail = finder.castView(view, R.id.tv_msg_detail, "field 'mTvMsgDetail'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvMsgTime'");
    target.mTvMsgTime = finder.castView(view, R.id.tv_msg_time, "field 'mTvMsgTime'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvMsgTitle = null;
    target.mTvMsgDetail = null;
    target.mTvMsgTime = null;
  }
}

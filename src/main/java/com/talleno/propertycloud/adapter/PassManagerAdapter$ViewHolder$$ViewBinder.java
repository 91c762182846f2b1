/*
 * Binds the nine views of a PassManagerAdapter.ViewHolder to views in an inflated pass-manager row
 * by resource id: the picture, the location text, the on, off, video and allow action layouts, the
 * allow icon and label, and the selection table. unbind sets all nine fields back to null.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class PassManagerAdapter$ViewHolder$$ViewBinder<T extends com.talleno.propertycloud.adapter.PassManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails, quoting the field text, if item_pass_manager lacks that id.
   * castView then gives each field its declared type, whether ImageView, TextView, LinearLayout or
   * TableLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show_picture, "field 'mIvShowPicture'");
    target.mIvShowPicture = finder.castView(view, R.id.iv_show_picture, "field 'mIvShowPicture'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.ll_pass_on, "field 'mLlPassOn'");
    target.mLlPassOn = finder.castView(view, R.id.ll_pass_on, "field 'mLlPassOn'");
    view = finder.findRequiredView(source, R.id.ll_pass_off, "field 'mLlPassOff'");
    target.mLlPassOff = finder.castView(view, R.id.ll_pass_off, "field 'mLlPassOff'");
    view = finder.findRequiredView(source, R.id.ll_pass_video, "field 'mLlPassVideo'");
    target.mLlPassVideo = finder.castView(view, R.id.ll_pass_video, "field 'mLlPassVideo'");
    view = finder.findRequiredView(source, R.id.iv_pass_allow, "field 'mIvPassAllow'");
    target.mIvPassAllow = finder.castView(view, R.id.iv_pass_allow, "field 'mIvPassAllow'");
    view = finder.findRequiredView(source, R.id.tv_pass_allow, "field 'mTvPassAllow'");
    target.mTvPassAllow = finder.castView(view, R.id.tv_pass_allow, "field 'mTvPassAllow'");
    view = finder.findRequiredView(source, R.id.ll_pass_allow, "field 'mLlPassAllow'");
    target.mLlPassAllow = finder.castView(view, R.id.ll_pass_allow, "field 'mLlPassAllow'");
    view = finder.findRequiredView(source, R.id.tl_selection_panel, "field 'mTlSelectionPanel'");
    target.mTlSelectionPanel = finder.castView(view, R.id.tl_selection_panel, "field 'mTlSelectionPanel'");
  }

  /**
   * Clearing all nine references lets the row's views be released once the holder is no longer
   * used.
   */
  @Override public void unbind(T target) {
    target.mIvShowPicture = null;
    target.mTvLocation = null;
    target.mLlPassOn = null;
    target.mLlPassOff = null;
    target.mLlPassVideo = null;
    target.mIvPassAllow = null;
    target.mTvPassAllow = null;
    target.mLlPassAllow = null;
    target.mTlSelectionPanel = null;
  }
}

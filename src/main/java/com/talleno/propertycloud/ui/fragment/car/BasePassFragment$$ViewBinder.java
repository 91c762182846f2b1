/*
 * Binds a pass screen's views into a BasePassFragment: five views go into fields, and three
 * others, the camera, pass-selector and return views, get click listeners that forward to the
 * fragment's onClick. Unbinding clears the five fields only.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

/**
 * Each bound view is looked up as required and cast to the type of the field it fills.
 */
public class BasePassFragment$$ViewBinder<T extends BasePassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cur_pass, "field 'mTvCurPass'");
    target.mTvCurPass = finder.castView(view, R.id.tv_cur_pass, "field 'mTvCurPass'");
    view = finder.findRequiredView(source, R.id.iv_pass_select, "field 'mIvPassSelect'");
    target.mIvPassSelect = finder.castView(view, R.id.iv_pass_select, "field 'mIvPassSelect'");
    view = finder.findRequiredView(source, R.id.ll_pass_list, "field 'mLlPassList'");
    target.mLlPassList = finder.castView(view, R.id.ll_pass_list, "field 'mLlPassList'");
    view = finder.findRequiredView(source, R.id.tv_pass_title, "field 'mTvPassTitle'");
    target.mTvPassTitle = finder.castView(view, R.id.tv_pass_title, "field 'mTvPassTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
    // Click-only views are not kept in fields. Each gets its own DebouncingOnClickListener, which
    // ButterKnife uses to drop rapid repeat clicks. The listener passes the clicked view, so
    // onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.iv_base_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pass_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views, and only the field references are dropped
   * here.
   */
  @Override public void unbind(T target) {
    target.mTvCurPass = null;
    target.mIvPassSelect = null;
    target.mLlPassList = null;
    target.mTvPassTitle = null;
    target.mLlTitleBar = null;
  }
}

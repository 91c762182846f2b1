/*
 * Looks up the icon and title views of a bottom-bar tab for MainViewPagerAdapter.ViewHolder and
 * stores them in its fields. The badge field is not touched. findRequiredView fails with the field
 * name when an id is missing, and unbind nulls both fields.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class MainViewPagerAdapter$ViewHolder$$ViewBinder<T extends MainViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.main_bottom_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.main_bottom_tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
  }
}

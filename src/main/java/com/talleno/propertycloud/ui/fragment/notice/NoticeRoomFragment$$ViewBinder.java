/*
 * Binds the three views of NoticeRoomFragment's bottom selection bar after the base list binding
 * has run. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is absent, then casts the view to the field's type. unbind calls the
 * superclass first and then clears the same three fields, so the fragment holds no views after
 * unbinding.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseListFragment$$ViewBinder;

public class NoticeRoomFragment$$ViewBinder<T extends NoticeRoomFragment> extends BaseListFragment$$ViewBinder<T> {

  @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = (RelativeLayout) finder.castView(view, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_all_notice, "field 'mIvAll'");
    target.mIvAll = (ImageView) finder.castView(view, R.id.iv_all_notice, "field 'mIvAll'");
    view = (View) finder.findRequiredView(source, R.id.tv_done_notice, "field 'mDone'");
    target.mDone = (TextView) finder.castView(view, R.id.tv_done_notice, "field 'mDone'");
  }

  @Override  public void unbind(T target) {
    super.unbind(target);
    target.mBottomLayout = null;
    target.mIvAll = null;
    target.mDone = null;
  }
}

/*
 * Binds the three bottom-bar views of NoticeUnitFragment after the base list binder has bound its
 * own. On unbind it clears the same three fields, so the fragment keeps no references to views
 * that are gone.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseListFragment$$ViewBinder;

public class NoticeUnitFragment$$ViewBinder<T extends NoticeUnitFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.iv_all_notice, "field 'mIvAll'");
    target.mIvAll = finder.castView(view, R.id.iv_all_notice, "field 'mIvAll'");
    view = finder.findRequiredView(source, R.id.tv_done_notice, "field 'mDone'");
    target.mDone = finder.castView(view, R.id.tv_done_notice, "field 'mDone'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mBottomLayout = null;
    target.mIvAll = null;
    target.mDone = null;
  }
}

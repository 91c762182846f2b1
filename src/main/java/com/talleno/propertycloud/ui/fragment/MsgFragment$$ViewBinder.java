/*
 * Looks up the tab indicator and the view pager in the inflated layout, casts each to its field
 * type and stores it on the fragment; unbind sets both fields back to null.
 */
package com.talleno.propertycloud.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * ButterKnife Injector  CLass
 */
public class MsgFragment$$ViewBinder<T extends com.talleno.propertycloud.ui.fragment.MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is what its error
    // message reports.
    view = finder.findRequiredView(source, R.id.frg_msg_indicator, "field 'mFrgmsgIndicator'");
    target.mFrgmsgIndicator = finder.castView(view, R.id.frg_msg_indicator, "field 'mFrgmsgIndicator'");

    view = finder.findRequiredView(source, R.id.frg_msg_viewpager, "field 'mFrgmsgViewpager'");
    target.mFrgmsgViewpager = finder.castView(view, R.id.frg_msg_viewpager, "field 'mFrgmsgViewpager'");
  }

  @Override public void unbind(final T target) {
    target.mFrgmsgIndicator = null;
    target.mFrgmsgViewpager = null;
  }
}

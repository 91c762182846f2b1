/*
 * Binds the need panel's tab indicator and view pager from the layout into the fields of a
 * NeedFragment, casting each found view to its field's type. Unbinding clears both fields.
 */
package com.talleno.propertycloud.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.TabPageIndicator;

public class NeedFragment$$ViewBinder<T extends NeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife reports if this required view is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    target.mFrgNeedIndicator = finder.castView(view, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    view = finder.findRequiredView(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
    target.mFrgNeedViewpager = finder.castView(view, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
  }

  @Override public void unbind(T target) {
    target.mFrgNeedIndicator = null;
    target.mFrgNeedViewpager = null;
  }
}

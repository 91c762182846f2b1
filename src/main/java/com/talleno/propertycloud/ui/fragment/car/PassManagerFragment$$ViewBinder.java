/*
 * Connects the tab strip and pager of the pass manager layout to PassManagerFragment: bind looks
 * up both ids with findRequiredView and casts them to TabPageIndicator and ViewPager, and unbind
 * nulls both fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.TabPageIndicator;

public class PassManagerFragment$$ViewBinder<T extends PassManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tpi_labels, "field 'mTpiLabels'");
    target.mTpiLabels = finder.castView(view, R.id.tpi_labels, "field 'mTpiLabels'");
    view = finder.findRequiredView(source, R.id.vp_fragments, "field 'mVpFragments'");
    target.mVpFragments = finder.castView(view, R.id.vp_fragments, "field 'mVpFragments'");
  }

  /**
   * Clears only the two view fields; the fragment's tabs list is left as it is.
   */
  @Override public void unbind(T target) {
    target.mTpiLabels = null;
    target.mVpFragments = null;
  }
}

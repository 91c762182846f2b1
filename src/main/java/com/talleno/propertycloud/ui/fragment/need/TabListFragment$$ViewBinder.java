/*
 * Looks up the required pr_tablist view in the source, failing if it is absent, and casts it into
 * the target's mPrTablist; unbind sets that field back to null.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.propertycloud.R;

public class TabListFragment$$ViewBinder<T extends TabListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mPrTablist = finder.castView((View) finder.findRequiredView(source, R.id.pr_tablist, "field 'mPrTablist'"), R.id.pr_tablist, "field 'mPrTablist'");
  }

  @Override public void unbind(T target) {
    target.mPrTablist = null;
  }
}

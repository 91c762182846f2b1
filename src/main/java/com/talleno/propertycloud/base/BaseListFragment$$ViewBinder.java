package com.talleno.propertycloud.base;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.propertycloud.R;

/**
 * Binds the pull-refresh list of BaseListFragment the ButterKnife 7 way, for the subclass binders
 * (the notice scope pickers) that extend it; BaseListFragment_ViewBinding does the same for the
 * subclasses without a binder of their own.
 */
public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the layout lacks prlv_search_result,
    // so every subclass layout must contain it.
    view = finder.findRequiredView(source, R.id.prlv_search_result, "field 'mPrlvSearchResult'");
    target.mPrlvSearchResult = finder.<PullRefreshListView>castView(view, R.id.prlv_search_result, "field 'mPrlvSearchResult'");
  }

  @Override public void unbind(T target) {
    // Cleared so the fragment holds no list view after its view is gone.
    target.mPrlvSearchResult = null;
  }
}

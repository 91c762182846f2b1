/*
 * Binds SearchResultFragment's pull-to-refresh result list on bind and nulls it on unbind.
 * findRequiredView fails if the layout lacks that id.
 */
package com.talleno.propertycloud.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.propertycloud.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mPrlvSearchResult = ((PullRefreshListView)finder.castView((View)finder.findRequiredView(source, R.id.prlv_search_result, "field 'mPrlvSearchResult'"), R.id.prlv_search_result, "field 'mPrlvSearchResult'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mPrlvSearchResult = null;
  }
}

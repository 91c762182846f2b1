/*
 * Shows paged search results in a pull-to-refresh list for a keyword, which is first taken from
 * the "CONTENT" extra. Every load the list asks for goes through loadPage, which here only puts
 * the query into the search box and hides the keyboard. Results come back through showResults and
 * failures through resetListState. A new, non-empty query from the search bar replaces the keyword
 * and triggers a fresh refresh.
 */
package com.talleno.propertycloud.ui.fragment.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import butterknife.Bind;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.ResultListAdapter;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.base.BasePage;
import com.talleno.propertycloud.common.widgets.EmptyViewBuilder;
import com.talleno.propertycloud.models.bean.TextItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultFragment
  extends BaseFragment2
{
  @Bind(R.id.prlv_search_result)
  PullRefreshListView mPrlvSearchResult;
  private String keyword;
  private int pageNumber = 0;
  private int pageSize = 10;
  private List<TextItem> results;
  private ResultListAdapter resultAdapter;
  /**
   * Set when page 1 is requested and consumed by the next showResults, so only a fresh load jumps
   * back to the top.
   */
  private boolean scrollToTopPending;
  
  @Override
  protected int getContentViewLayoutId()
  {
    return R.layout.fragment_search_result;
  }
  
  @Override
  public BasePage.PageMode getPageMode()
  {
    return BasePage.PageMode.SEARCH;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.results = new ArrayList<>();
    this.resultAdapter = new ResultListAdapter(getContext(), this.results);
    setSearchHint(R.string.search_hint);
    initListView();
    // The keyword must be set before autoRefresh, because the load listener reads this.keyword
    // when it fires.
    this.keyword = getRequest().getStringExtra("CONTENT");
    this.mPrlvSearchResult.autoRefresh();
  }
  
  private void initListView()
  {
    ListView listView = this.mPrlvSearchResult.getListView();
    listView.setDivider(new ColorDrawable(getColor(R.color.divider_default)));
    listView.setDividerHeight(getDimen(R.dimen.space1));
    listView.setAdapter(this.resultAdapter);
    this.mPrlvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener()
    {
      @Override
      public void onLoadData(int page, int size)
      {
        // page 1 means a fresh load, so the list jumps back to the top afterwards
        if (page == 1) {
          SearchResultFragment.this.scrollToTopPending = true;
        }
        SearchResultFragment.this.loadPage(SearchResultFragment.this.keyword, page, size);
      }
    });
    // State 2 shows the empty text and state 1 the error text, both with the same icon.
    this.mPrlvSearchResult.attachState(2, new EmptyViewBuilder(Integer.valueOf(R.string.load_empty), Integer.valueOf(R.mipmap.icon_empty)));
    this.mPrlvSearchResult.attachState(1, new EmptyViewBuilder(Integer.valueOf(R.string.load_error), Integer.valueOf(R.mipmap.icon_empty)));
  }
  
  public void showResults(List<TextItem> items, List data)
  {
    // A refresh replaces the old rows, while a later page adds to them.
    if (this.mPrlvSearchResult.isRefreshing()) {
      this.results.clear();
    }
    // items are added only when the list accepts data as a successful load, but the adapter is
    // notified either way.
    if (this.mPrlvSearchResult.onLoadSuccessed(data)) {
      this.results.addAll(items);
    }
    this.resultAdapter.notifyDataSetChanged();
    if (this.scrollToTopPending)
    {
      // smoothScrollToPosition starts the scroll and setSelection then jumps there at once.
      this.mPrlvSearchResult.getListView().smoothScrollToPosition(0);
      this.mPrlvSearchResult.getListView().setSelection(0);
      this.scrollToTopPending = false;
    }
  }
  
  public void resetListState()
  {
    // -1: no error code, and no message; the first page shows its error state.
    this.mPrlvSearchResult.onLoadFailed(-1, null);
  }
  
  @Override
  public void onSearchResult(String query)
  {
    super.onSearchResult(query);
    Log.d("SearchResultFragment", "onSearchResult ");
    // An empty query shows a toast and the same keyword does nothing. Only a different keyword
    // refreshes the list.
    if (TextUtils.isEmpty(query)) {
      showMsg(R.string.search_toast_empty_error);
    }
    else if (!query.equals(this.keyword))
    {
      this.keyword = query;
      this.mPrlvSearchResult.autoRefresh();
    }
  }
  
  protected void loadPage(String query, int page, int size)
  {
    // Writing the query back keeps the search box matched to the keyword being loaded.
    setSearchText(query);
    hideKeyboard();
  }
  
  private void hideKeyboard()
  {
    ((InputMethodManager)getActivity().getSystemService("input_method")).hideSoftInputFromWindow(getSearchWindowToken(), 0);
  }
}

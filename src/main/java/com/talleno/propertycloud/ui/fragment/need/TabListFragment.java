/*
 * Abstract base for list tabs with pull-to-refresh. After the view is created it injects
 * dependencies and sets the title when an action bar is shown. It then forwards each page request
 * from the list widget to onPullRefresh and calls fetchData once for the first load.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.data.UserSession;

import javax.inject.Inject;

public abstract class TabListFragment extends CommunityFragment {

	@Bind(R.id.pr_tablist)
	PullRefreshListView mPrTablist;

	@Inject
	UserSession userManager;

	private ListView listView;

	@Inject
	CommentApi dataStore;
	@Inject
	CommentApi secondDataStore;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection comes before fetchData so subclasses can use the injected fields there.
		App.getInjectGraph().inject(this);
		// A tab without an action bar (the need tabs) has no title to set.
		if (mActionBarType != ActionBarType.NONE)
			setBarTitle(R.string.answer_detail_title);
		listView = mPrTablist.getListView();

		// The page index and size come from the widget and are passed unchanged to the subclass.
		mPrTablist
				.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

					@Override
					public void onLoadData(int pageIndex, int pageSize) {
						TabListFragment.this.onPullRefresh(pageIndex,
								pageSize);
					}
				});
		fetchData();
	}

	public abstract void onPullRefresh(int pageIndex, int pageSize);

	public abstract void fetchData();
}

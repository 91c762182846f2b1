/*
 * Pull-to-refresh list whose content state is built by ListViewBuilder from one of two layouts,
 * chosen by whether load-more is enabled. With load-more, the builder wires a
 * LoadMoreListViewContainer whose end-of-list callback asks for page getPageIndex() + 1. Without
 * it, a scroll listener shows a back-to-top button once the first visible item is past position 0.
 * A pull may start only if the list itself can be pulled down and the listener does not veto it.
 * Finish and error reports for load-more go to the container and are dropped when it is absent.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.talleno.lib.R;
import com.talleno.lib.widget.MultiStateView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 下拉刷新的ListView，可选加载更多
 */
public class PullRefreshListView extends BasePullRefreshList<PullRefreshListView.ListViewBuilder> {
    /**
     * Copied into a builder only inside createContentViewBuilder; changing it later does not reach
     * a builder that already exists.
     */
    private boolean isTopShow = true;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLoadMoreFinish(boolean isEmpty, boolean hasMore) {
        // mLmContainer is assigned only in load-more mode, so without it the report has no effect.
        if (getContentBuilder().mLmContainer != null)
            getContentBuilder().mLmContainer.loadMoreFinish(isEmpty, hasMore);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        if (getContentBuilder().mLmContainer != null)
            getContentBuilder().mLmContainer.loadMoreError(errorCode, msg);
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // Checks the list view rather than the passed content view.
        boolean canBePulledDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, getContentBuilder().mListView, header);
        boolean listenerAllows = getPullRefreshListener() == null ? true : getPullRefreshListener().checkCanDoRefresh();

        return canBePulledDown && listenerAllows;

    }

    public void setTopVisible(boolean isTopShow) {
        this.isTopShow = isTopShow;
    }


    @Override
    public ListViewBuilder createContentViewBuilder(boolean isWithLoadMore) {

        // The builder receives isWithLoadMore() and the current isTopShow.
        ListViewBuilder mListViewBuilder = new ListViewBuilder(isWithLoadMore());
        mListViewBuilder.setTopGone(isTopShow);
        return mListViewBuilder;

    }


    public ListView getListView() {
        // Returns null whenever a state other than 0, the content state, is showing.
        return mMultiStateView.getViewState() == 0 ? getContentBuilder().mListView : null;
    }


    public void setAdapter(BaseAdapter baseAdapter) {

        // Sets the adapter on the content list regardless of which state is currently shown.
        getContentBuilder().mListView.setAdapter(baseAdapter);
    }


    /**
     * 设置列表没有更多了的脚
     */
    public void setFooterVisibility(boolean isShow) {
        // Needs load-more mode, because mLmContainer is only assigned there.
        if (isShow)
            getContentBuilder().mLmContainer.getFooterView().setVisibility(View.VISIBLE);
        else
            getContentBuilder().mLmContainer.getFooterView().setVisibility(View.GONE);
    }


    /**
     * Inner non-static class, so it can read the outer listener and page index when load-more
     * fires.
     */
    public class ListViewBuilder extends MultiStateView.ViewBuilder {

        public LoadMoreListViewContainer mLmContainer;
        public ImageView mIvTop;
        protected ListView mListView;
        protected View mView;
        /**
         * When false, the plain-list scroll listener keeps the back-to-top button hidden at all
         * times.
         */
        private boolean isShopTop = true;

        protected boolean mWithloadMore;

        public ListViewBuilder(boolean withloadMore) {
            mWithloadMore = withloadMore;
        }


        @Override
        public int getLayoutId() {

            // The layout is chosen by load-more mode, and initView expects the matching ids in it.
            return isWithLoadMore() ? R.layout.view_listview_loadmore : R.layout.view_listview_base;
        }

        public void setTopGone(boolean isTopMiss) {
            this.isShopTop = isTopMiss;
        }

        @Override
        public void initView(View view) {
            mView = view;
            mListView = (ListView) view.findViewById(R.id.lv_list);
            mIvTop = (ImageView) view.findViewById(R.id.iv_return_top);
            mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps straight to the first item.
                    mListView.setSelection(0);
                }
            });

            if (isWithLoadMore()) {
                mLmContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.lmContainer);
                // Hands the button to the container; in this mode no scroll listener here changes
                // its visibility.
                mLmContainer.setmIvTop(mIvTop);
                mLmContainer.loadListView();
                mLmContainer.loadMoreFinish(false, true);// 初始化时标记为非空且还有更多
                mLmContainer.useDefaultFooter();// 使用默认的底部
                mLmContainer.setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                        // Requests the page after the last loaded one, taken from the outer view's
                        // paging state.
                        if (mPullRefreshListener != null)
                            mPullRefreshListener.onLoadData(getPageIndex() + 1, getPageSize());
                    }
                });
                mLmContainer.loadMoreFinish(false, true);// 更新加载更多的可操作性
            } else {
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // Example: firstVisibleItem 3 shows the button, and scrolling back to item
                        // 0 hides it again.
                        if (isShopTop)
                            if (firstVisibleItem != 0) {
                                mIvTop.setVisibility(View.VISIBLE);
                            } else {
                                mIvTop.setVisibility(View.GONE);
                            }
                        else {
                            mIvTop.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // A null divider with zero height removes the gaps between rows.
            mListView.setDivider(null);
            mListView.setDividerHeight(0);

        }
    }
}

/*
 * Pull-to-refresh two-column grid with paged load-more. The frame holds a
 * LoadMoreGridViewContainer, which in turn holds the header/footer grid. A pull resets mPageIndex
 * to startPageIndex and asks the listener for the page after it, while reaching the grid's end
 * asks for mPageIndex + 1. Nothing here increments mPageIndex, so the caller advances it with
 * setPageIndex and calls onLoadMoreFinish when the data arrives.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrHandler;
import com.talleno.lib.widget.ultra_ptr.header.PullRefreshHeader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 下拉刷新的GridView，支持加载更多
 */
public class PullRefreshGridView extends PtrFrameLayout {

    private GridViewWithHeaderAndFooter mGridView;
    private LoadMoreGridViewContainer mLoadMoreViewContainer;
    private PullRefreshListener mPullRefreshListener;

    /**
     * Kept one below the first page, because every request passes index plus one; the default -1
     * makes the first request page 0.
     */
    private int startPageIndex = -1;
    /**
     * Index of the last loaded page; the next load-more request asks for this plus one.
     */
    private int mPageIndex = -1;
    private int mPageSize = 10;
    /**
     * Screen densityDpi, used to turn dp spacing into pixels.
     */
    private int mDensity;
    /**
     * Last flags given to onLoadMoreFinish; initLoadMoreView applies them to the footer during
     * init, when they are still false and true.
     */
    private boolean isEmpty = false;
    private boolean hasMore = true;

    public PullRefreshGridView(Context context) {
        super(context);
        init();
    }

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Example: setStartPageIndex(1) stores 0, so a refresh resets mPageIndex to 0 and requests
     * page 1.
     */
    public void setStartPageIndex(int startPageIndex) {
        this.startPageIndex = startPageIndex - 1;
    }

    private void init() {
        mLoadMoreViewContainer = new LoadMoreGridViewContainer(getContext());
        mGridView = new GridViewWithHeaderAndFooter(getContext());
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLoadMoreViewContainer.setLayoutParams(flParams);
        mGridView.setLayoutParams(llParams);
        addView(mLoadMoreViewContainer);
        // The grid sits inside the load-more container, and that container is the content of this
        // frame.
        mLoadMoreViewContainer.addView(mGridView);

        mDensity = getContext().getResources().getDisplayMetrics().densityDpi;

        initPullRefreshView();
        initLoadMoreView();
        initListView();
    }

    /**
     * 初始化下拉刷新的view
     */
    public void initPullRefreshView() {

        PullRefreshHeader header = new PullRefreshHeader(getContext());
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(800);
        setDurationToCloseHeader(800);
        setHeaderView(header);
        addPtrUIHandler(header);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the grid itself rather than the passed content view, which is the
                // container around it.
                boolean canBePulledDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
                // A listener can veto a pull; with no listener the decision rests on the grid's
                // scroll position alone.
                boolean listenerAllows = mPullRefreshListener == null ? true : mPullRefreshListener.checkCanDoRefresh();
                return canBePulledDown && listenerAllows;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh discards the paging position and starts again from the first page.
                mPageIndex = startPageIndex;
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
                }
            }
        });

    }

    /**
     * 初始化加载更多view
     */
    public void initLoadMoreView() {
        mLoadMoreViewContainer.loadListView();
        mLoadMoreViewContainer.loadMoreFinish(false, true);// 初始化时标记为非空且还有更多
        mLoadMoreViewContainer.useDefaultFooter();// 使用默认的底部
        // 加载更多回调
        mLoadMoreViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (mPullRefreshListener != null) {
                    // Asks for the page after the last one loaded; the index stays unchanged until
                    // the caller sets it.
                    mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
                }
            }
        });
        // Reapplies the stored isEmpty and hasMore flags to the footer.
        mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);

    }

    /**
     * 初始化gridview相关内容
     */
    public void initListView() {

        mGridView.setNumColumns(2);
        // 间距为5dp
        mGridView.setVerticalSpacing(5 * mDensity / DisplayMetrics.DENSITY_DEFAULT);
        // Example: at densityDpi 480, 5 * 480 / 160 gives 15 pixels; integer division truncates,
        // so 213 dpi gives 6.
        mGridView.setHorizontalSpacing(5 * mDensity / DisplayMetrics.DENSITY_DEFAULT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setVerticalScrollBarEnabled(false);
    }

    public GridView getGridView() {
        return mGridView;
    }

    /**
     * Ends a refresh or load-more once the page has arrived, so that the next page can be asked
     * for, or the end or empty state shows.
     */
    public void onLoadMoreFinish(boolean isEmpty, boolean hasMore) {
        this.isEmpty = isEmpty;
        this.hasMore = hasMore;
        // Closes the pull header whether this call ends a refresh or a load-more.
        refreshComplete();
        // Updates the footer from the flags; hasMore false stops further end-of-list requests.
        mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        mGridView.setAdapter(baseAdapter);
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        mPullRefreshListener = pullRefreshListener;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int PageSize) {
        mPageSize = PageSize;
    }

    /**
     * Only onLoadData is required; checkCanDoRefresh lets every pull through unless overridden.
     */
    public static abstract class PullRefreshListener {

        public boolean checkCanDoRefresh() {
            return true;
        }

        /**
         * pageIndex is already one above the last loaded page.
         */
        public abstract void onLoadData(int pageIndex, int pageSize);

    }

}

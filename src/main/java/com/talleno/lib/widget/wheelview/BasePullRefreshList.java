/*
 * Abstract pull-to-refresh list base that adds page counting and multi-state view switching on top
 * of BasePullRefresh. A refresh resets the page counter and asks the listener for the first page.
 * Callers then report each result through onLoadSuccessed or onLoadFailed, which update the empty
 * and has-more flags, choose between the content, error and empty views, and end the refresh.
 * Subclasses supply the content view builder and draw the load-more footer through
 * onLoadMoreFinish and onLoadMoreError.
 */
package com.talleno.lib.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talleno.lib.R;
import com.talleno.lib.widget.MultiStateView;
import com.talleno.lib.widget.pullrefresh.BasePullRefresh;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class BasePullRefreshList<T extends MultiStateView.ViewBuilder> extends BasePullRefresh {

	// ------- content --------
	private T mContentViewBuilder = null;

	// ------- data loading ---------
	private int startPageIndex = 0;// 开始页面索引（起始页面索引为1，而不是0）
	/**
	 * Counts successful non-empty loads from startPageIndex, and equals startPageIndex until the
	 * first page arrives after a refresh.
	 */
	private int mPageIndex = 0;// 当前加载的页码
	/**
	 * A result of exactly this many items means more may follow; see onLoadSuccessed.
	 */
	private int mPageSize = 10;// 每页加载的数据量

	// ------- 其他 -------
	protected PullRefreshListener mPullRefreshListener;// 刷新回调
	protected boolean isEmpty = false;// 是否为空
	protected boolean hasMore = true;// 是否加载更多
	private boolean mWithLoadMore = true;// 是否需要加载更多

	public BasePullRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPullRefreshList(context, attrs);
	}

	// 初始化
	private void initPullRefreshList(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BasePullRefreshList);
			mWithLoadMore = array.getBoolean(R.styleable.BasePullRefreshList_withLoadmore, true);
			array.recycle();
		}
		// 主内容（状态0）
		mContentViewBuilder = createContentViewBuilder(mWithLoadMore);
		// The builder is created during construction, before subclass field initializers run, so
		// an override cannot rely on the subclass's own fields. It is registered as state 0, the
		// content, which is shown first.
		mMultiStateView.attachState(0, mContentViewBuilder);
		mMultiStateView.setViewState(0);
	}

	/* 需要初始化的数据 */
	public void setStartPageIndex(int startPageIndex) {
		// Stored one lower than the given page: setStartPageIndex(1) stores 0, so onRefreshBegin
		// requests page 0 + 1 = 1 and getStartPageIndex gives 1 back.
		this.startPageIndex = startPageIndex - 1;
	}

	/**
	 * 获取开始页面索引
	 *
	 * @return 页面索引
	 */
	public int getStartPageIndex() {
		return startPageIndex + 1;
	}

	/**
	 * 加载成功
	 *
	 * @param result
	 *            返回结果集
	 * @return 主界面内容控件是否显示
	 */
	public boolean onLoadSuccessed(List result) {
		boolean isShowContent = true;
		if (result == null || result.size() == 0) {// 数据为空
			// An empty result on the first page marks the list empty and hides the content, while
			// an empty later page only ends paging.
			if (mPageIndex == startPageIndex) {
				isEmpty = true;// 第一次数据为空
				isShowContent = false;
			} else {
				isEmpty = false;// 加载非第一次数据为空
			}
			hasMore = false;
		} else {
			isEmpty = false;
			// Only a full page keeps paging open: with a page size of 10, a result of 10 items
			// leaves hasMore true and 7 items sets it false.
			hasMore = result.size() == mPageSize;
			mPageIndex++;
		}
		// 数据为空，内容视图是否需要全部显示
		refreshStateOnSuccessed(isEmpty);
		this.refreshComplete();
		return isShowContent;
	}

	/**
	 * 创建主界面内容视图
	 */
	public abstract T createContentViewBuilder(boolean withLoadMore);

	public T getContentBuilder() {
		return mContentViewBuilder;
	}

	/**
	 * 是否清空所有数据（以外部点击刷新为依据）
	 *
	 * @return 是否清空所有数据，是返回true，否返回false
	 */
	public boolean isClearAllData() {
		// True between a refresh and its first non-empty load, so the caller should replace its
		// data rather than append to it.
		return mPageIndex == startPageIndex;
	}

	/**
	 * 是否需要加载更多布局
	 * 
	 * @return
	 */
	public boolean isWithLoadMore() {
		return mWithLoadMore;
	}

	/**
	 * 是否数据为空(无数据)
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * 是否有更多数据(是否可以显示加载更多布局)
	 */
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * 多状态视图中用于开始加载更多和刷新加载更多
	 *
	 * @param isEmpty
	 *            数据是否为空
	 * @param hasMore
	 *            是否有更多数据
	 * @param isError
	 *            是否加载出错
	 * @param message
	 *            提示信息
	 */
	public void initLoadMore(boolean isEmpty, boolean hasMore, boolean isError, String message) {
		// 状态：0 内容，1 错误，2 空
		if (isEmpty && mMultiStateView.containState(2)) {
			// Priority is the empty view, then the error view, then the load-more footer. Each
			// view state is used only if it is attached, and the footer is touched only when
			// load-more is enabled and the content is showing.
			mMultiStateView.setViewState(2);
		} else if (isError && mMultiStateView.containState(1)) {
			mMultiStateView.setViewState(1);
		} else if (mWithLoadMore && mMultiStateView.getViewState() == 0) {
			if (isError) {
				onLoadMoreError(-1, message);
			} else {
				onLoadMoreFinish(isEmpty, hasMore);
			}
		}
	}

	/**
	 * 刷新视图的状态
	 */
	private void refreshStateOnSuccessed(boolean isEmpty) {
		if (isEmpty && mMultiStateView.containState(2)) {
			mMultiStateView.setViewState(2);
		} else {
			mMultiStateView.setViewState(0);
			onLoadMoreFinish(isEmpty, hasMore);
		}
	}

	/**
	 * 设置加载更多视图状态
	 */
	public abstract void onLoadMoreFinish(boolean isEmpty, boolean hasMore);

	/**
	 * 设置加载更多错误视图状态
	 */
	public abstract void onLoadMoreError(int errorCode, String error);

	/**
	 * 加载失败
	 *
	 * @param throwable
	 */
	public void onLoadFailed(Throwable throwable) {
		onLoadFailed(throwable.getMessage());
	}

	/**
	 * 加载失败
	 *
	 * @param error
	 *            错误的提示信息
	 */
	public void onLoadFailed(String error) {
		onLoadFailed(-1, error);
	}

	/**
	 * 加载失败
	 *
	 * @param errorCode
	 *            错误码(如果没有则直接传-1)
	 * @param error
	 */
	public void onLoadFailed(int errorCode, String error) {
		// The full error view replaces the content only while no page has loaded yet. Otherwise
		// the loaded items stay visible and the footer shows the error. Either way, the refresh
		// indicator is ended.
		if (mMultiStateView.containState(1) && mPageIndex == startPageIndex) {
			mMultiStateView.setViewState(1);
		} else {
			mMultiStateView.setViewState(0);
			onLoadMoreError(errorCode, error);
		}
		this.refreshComplete();
	}

	/**
	 * 刷新时回调
	 *
	 * @param frame
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		mPageIndex = startPageIndex;// 从第一页开始载入
		if (mPullRefreshListener != null) {
			// The listener receives the page number to load, one above the counter.
			mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
		}
	}

	/**
	 * 获取当前页
	 */
	public int getPageIndex() {
		return mPageIndex;
	}

	/**
	 * 设置当前页
	 * 
	 * @param pageIndex
	 *            当前页数
	 */
	public void setPageIndex(int pageIndex) {
		this.mPageIndex = pageIndex;
	}

	/**
	 * 获取页数容量
	 */
	public int getPageSize() {
		return mPageSize;
	}

	/**
	 * 设置页码容量
	 *
	 * @see #setPageIndex
	 */
	public void setPageSize(int PageSize) {
		this.mPageSize = PageSize;
	}

	/**
	 * 设置刷新监听器
	 *
	 */
	public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
		this.mPullRefreshListener = pullRefreshListener;
	}

	public PullRefreshListener getPullRefreshListener() {
		return mPullRefreshListener;
	}

	/**
	 * 列表刷新监听器
	 *
	 */
	public abstract static class PullRefreshListener {
		/**
		 * 下拉刷新回调
		 *
		 * @param pageIndex
		 *            加载页码
		 * @param pageSize
		 *            加载数据量
		 */
		public abstract void onLoadData(int pageIndex, int pageSize);

		/**
		 * 是否可以开始下拉刷新
		 *
		 * @return 开始刷新的标记，true表示可以开始刷新，false表示不能开始刷新
		 */
		public boolean checkCanDoRefresh() {
			// By default refresh is always allowed; a listener subclass can override this.
			return true;
		}
	}
}

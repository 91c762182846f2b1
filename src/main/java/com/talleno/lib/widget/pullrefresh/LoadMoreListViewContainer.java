package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

/**
 * cube-sdk's list load-more container with what PullRefreshListView asks of it: a default footer
 * it can show or hide, an error state on that footer, and the return-to-top button.
 */
public class LoadMoreListViewContainer extends in.srain.cube.views.loadmore.LoadMoreListViewContainer {

    private View mFooterView;
    private ImageView mIvTop;
    private boolean mListLoaded;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Marks the list as taken into use, so loadListView will not run this setup a second time.
        mListLoaded = true;
    }

    /**
     * Takes the list child into use (done on inflation; needed once when the container is built
     * in code).
     */
    public void loadListView() {
        if (!mListLoaded) {
            onFinishInflate();
        }
    }

    /** Uses cube-sdk's default footer ("loading" / "no more"), hidden until the list needs it. */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        footer.setVisibility(GONE);
        mFooterView = footer;
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /** Ends the running load and shows the error on the footer; a tap on it loads again. */
    public void loadMoreError(int errorCode, String errorMessage) {
        // cube-sdk's (emptyResult, hasMore): the result is not empty and more may come, so loading
        // can be tried again.
        loadMoreFinish(false, true);
        // Runs after the finish so the error text is what stays on the footer. With no default
        // footer set, only the finish takes place.
        LoadMoreFooters.showError(mFooterView, errorMessage);
    }

    /** The button that takes the list back to the top: shown once the first row scrolls away. */
    public void setmIvTop(ImageView ivTop) {
        mIvTop = ivTop;
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mIvTop != null) {
                    // Runs on every scroll callback. The button shows whenever the row at position
                    // 0 is not the first visible one; a null button is skipped.
                    mIvTop.setVisibility(firstVisibleItem != 0 ? VISIBLE : GONE);
                }
            }
        });
    }
}

package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

/**
 * cube-sdk's grid load-more container with what PullRefreshGridView asks of it: taking the grid
 * into use when the container is built in code, and a default footer.
 */
public class LoadMoreGridViewContainer extends in.srain.cube.views.loadmore.LoadMoreGridViewContainer {

    private View mFooterView;
    private boolean mListLoaded;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Marks the grid as taken into use, so loadListView will not run this setup a second time.
        mListLoaded = true;
    }

    /** Takes the grid child into use; the grid must have been added first. */
    public void loadListView() {
        // Runs only for a container built in code; after inflation, or on a second call, it does
        // nothing.
        if (!mListLoaded) {
            onFinishInflate();
        }
    }

    /** Uses cube-sdk's default footer, hidden until the grid needs it. */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        footer.setVisibility(GONE);
        mFooterView = footer;
        // The same view is both the footer and the handler of its load states.
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    public View getFooterView() {
        return mFooterView;
    }
}

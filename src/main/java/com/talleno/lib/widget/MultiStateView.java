/*
 * Swaps a FrameLayout's child between layouts keyed by integer state codes, such as loading, empty
 * and error. Each code maps to a ViewBuilder that inflates its layout on demand, holds it only
 * through a weak reference, and runs its initView once per fresh inflation. Layouts named in XML
 * attributes are registered during construction, and callers add more through attachState;
 * setViewState then removes all children and adds the builder's view. The XML viewState attribute
 * only sets the recorded state, so nothing is displayed until setViewState is called.
 */
package com.talleno.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talleno.lib.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: MultiStateView
 * Description: 一个FrameLayout子类，用于显示Loading、错误、空数据等多状态的Layout
 * <p>
 * 使用方法:
 * </p>
 * 1.<font color=red>App端</font>:
 * <ul>
 * <li>1).继承{@link MultiStateView.ViewBuilder}并实现getLayoutId()与initView(View
 * view)方法。initView()方法内进行View的初始化操作和数据的填充。</li>
 * <li>2).通过attachState(int state, ViewBuilder viewBuilder)方法，
 * 定义那一组状态绑定到那一组View的初始化方法，其中state就是状态码。 </li>
 * </ul>
 * 2.<font color=red> XML端</font>:
 * <ul>
 * <li> 直接确认loadingView、emptyView、errorView这些状态绑定到xml的那个给定Layout上.</li>
 * </ul>
 */
public class MultiStateView extends FrameLayout {

    // 各View的状态码
    private static final int STATUS_CONTENT = 0;
    /**
     * Codes 0 to 3 are used here; callers may register other codes through attachState.
     */
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_LOADING = 3;
    private Map<Integer, ViewBuilder> mViewDataMap = new HashMap<>();
    private LayoutInflater mInflater;
    private int mViewState = STATUS_CONTENT;
    private View mCurContentView;
    /**
     * 当前View的初始化数据
     */
    private MultiStateView.ViewBuilder mCurViewBuilder = null;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        // -1 marks an attribute that was not set, so only the layouts actually given are
        // registered.
        int res = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        if (res > -1) {
            attachState(STATUS_LOADING, res);
        }
        res = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        if (res > -1) {
            attachState(STATUS_EMPTY, res);
        }
        res = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        if (res > -1) {
            attachState(STATUS_ERROR, res);
        }

        //初始化View的状态
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, STATUS_CONTENT);
        a.recycle();
    }

    /**
     * 将这一组状态与View分别绑定起来
     */
    public void attachState(int state, final ViewBuilder viewBuilder) {
        // A later call with the same code replaces the earlier builder.
        mViewDataMap.put(state, viewBuilder);
    }

    /**
     * 将这一组状态启到一个指定的布局上
     */
    public void attachState(int state, final int layoutId) {
        // Layout-only builder: the inflated view needs no setup.
        mViewDataMap.put(state, new MultiStateView.ViewBuilder() {

            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void initView(View view) {
                //Empty
            }
        });
    }

    /**
     * 是否绑定了此状态
     * @param state
     */
    public boolean containState(int state) {
        return mViewDataMap.containsKey(state);
    }

    public int getViewState() {
        return mViewState;
    }

    public View getCurView() {
        return mCurContentView;
    }

    /**
     * @param state 根据给定的状态，将此状态下View显示出来
     */
    public void setViewState(int state) {
        // The null builder check makes the first call display its view even when the code equals
        // the state read from XML; repeated calls with the state already shown do nothing.
        if (state != mViewState || mCurViewBuilder == null) {
            mViewState = state;
            // The code must have been attached first, since an unregistered code gives a null
            // builder here.
            MultiStateView.ViewBuilder viewBuilder = mViewDataMap.get(state);
            View view = viewBuilder.getView(mInflater, MultiStateView.this);
            removeAllViews();
            addView(view);
            // Setup runs after the view is attached, and only on a view's first display.
            viewBuilder.setUpView(view);
            mCurContentView = view;
            mCurViewBuilder = viewBuilder;
        }
    }

    public static abstract class ViewBuilder {
        /**
         * True once initView has run for the view currently held.
         */
        private boolean hasInit = false;
        public WeakReference<View> mContentView;

        private View getView(LayoutInflater layoutInflater, ViewGroup viewParent) {
            // Re-inflates when no view exists or the weak reference was cleared after the view
            // left the layout; resetting hasInit makes initView run again on the new view.
            if (mContentView == null || mContentView.get() == null) {
                View view = layoutInflater.inflate(getLayoutId(), viewParent, false);
                mContentView = new WeakReference<>(view);
                hasInit = false;
            }
            return mContentView.get();
        }

        /**
         * 此状态下的View初始化数据
         *
         * @param view
         */
        private void setUpView(View view) {
            if (hasInit != true) {
                initView(view);
                hasInit = true;
            }
        }

        /**
         * 此状态下的布局
         */
        public abstract int getLayoutId();

        /**
         * 初始化View,并将View显示出来
         *
         * @param view layout view
         */
        public abstract void initView(View view);
    }
}

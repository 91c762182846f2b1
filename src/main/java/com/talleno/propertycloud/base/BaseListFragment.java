/*
 * Abstract base for fragments that show a paged pull-to-refresh list. Subclasses supply the
 * adapter in createAdapter and fetch pages in loadData. They then report back through
 * onDataLoadFinish, onDataLoadFailed or onDataLoadNoInternet, which update the PullRefreshListView
 * and cache the empty, has-more and error flags. The adapter and those flags outlive the view, so
 * a recreated view reattaches the same adapter and restores the load-more state and scroll
 * position instead of reloading. A local broadcast receiver, registered in the constructor for the
 * unit-change action, handles messages at once while the fragment is resumed and queues them
 * otherwise until onResume.
 */
package com.talleno.propertycloud.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.EmptyViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新列表的Fragment通用基类。
 */
public abstract class BaseListFragment extends CommunityFragment  implements AdapterView.OnItemClickListener {

    /**
     * One receiver shared by every registerMsgReceiver call; it is created on the first call.
     */
    private BroadcastReceiver mMsgReceiver;
    /**
     * Set by BaseListFragment_ViewBinding, so it is non-null only between bind and unbind.
     */
    protected  @BindView(R.id.prlv_search_result) PullRefreshListView mPrlvSearchResult;
    /**
     * Taken from mPrlvSearchResult in initPullRefresh and set to null in onDestroyView.
     */
    public ListView mListView;
    /**
     * Created once per fragment instance and reused across view recreations.
     */
    private BaseAdapter mAdapter;
    /**
     * Saved in onDestroyView and reapplied when the adapter is reattached to a new ListView.
     */
    private int mScrollY = 0;
    /**
     * View-state key for the no-internet page; initPullRefresh attaches the load_empty view to
     * state 2 and the load_error view to state 1.
     */
    public final int VIEW_STATE_NO_INTERNET = 5;
    /**
     * This flag and the next two mirror the list's last load result so initLoadMore can restore
     * the footer on a recreated view.
     */
    private boolean isEmpty = false;
    private boolean isError = false;
    private boolean hasMore = true;
    /**
     * Intents that arrived while the fragment was not resumed; onResume replays them oldest first.
     */
    private List<Intent> mReceiverCached = new ArrayList();
    /**
     * Set to false by onDataLoadNoInternet; only while it is false does a tap on the no-internet
     * view reload.
     */
    private boolean hasInternet = true;

    /**
     * Registering here ties the receiver to the fragment's whole life, from construction to
     * onDestroy, not to its view.
     */
    public BaseListFragment() {
        registerMsgReceiver("com.talleno.propertycloud.CHANGE.UNIT");
    }

    /**
     * Subclasses return false to skip attaching the empty, error and no-internet views.
     */
    public boolean supporEmpytAndError(){
        return true;
    }
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPullRefresh dereferences mPrlvSearchResult, so the view binding must be complete by
        // this point.
        initPullRefresh();
    }

    private void initPullRefresh() {
        // Both pull-to-refresh and load-more reach the subclass through loadData, with the list's
        // own page index and size.
        mPrlvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onLoadData(int pageIndex, int pageSize) {
                loadData(pageIndex, pageSize);
            }
        });

        if (supporEmpytAndError()) {
            mPrlvSearchResult.attachState(2,
                    new EmptyViewBuilder(R.string.load_empty, R.mipmap.icon_empty));

            mPrlvSearchResult.attachState(1,
                    new EmptyViewBuilder(R.string.load_error, R.mipmap.icon_empty));

            mPrlvSearchResult.attachState(VIEW_STATE_NO_INTERNET,
                    new EmptyViewBuilder(R.string.no_internet, R.mipmap.icon_no_internet, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Once a no-internet result has been reported, a tap on that view
                            // loads page 1 with 20 rows.
                            if (!hasInternet) {
                                loadData(1, 20);
                            }
                        }
                    }));
        }
        // Matches the hard-coded loadData(1, 20) calls elsewhere in this class.
        mPrlvSearchResult.setPageSize(20);
        mListView = mPrlvSearchResult.getListView();
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));
        mListView.setOnItemClickListener(this);
        // On the first view, the adapter is created and autoRefresh loads the first page. On later
        // views the existing adapter and cached flags are reused and nothing is reloaded.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mListView.setAdapter(mAdapter);
            mPrlvSearchResult.autoRefresh();
        } else{
            // A new ListView after view recreation has no adapter yet, so the adapter is set again
            // and the saved scroll position is restored; otherwise only the footer state is
            // restored.
            if (mListView.getAdapter() != mAdapter) {
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, isError,null);
                mListView.setAdapter(mAdapter);
                mListView.setScrollY(mScrollY);
            } else {
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, isError,null);
            }
        }
    }

    /**
     * Implementations fetch the page and must end with onDataLoadFinish, onDataLoadFailed or
     * onDataLoadNoInternet so the list leaves its loading state.
     */
    public abstract void loadData(int pageIndex, int pageSize);
    public abstract BaseAdapter createAdapter();

    @Override
    public void onResume() {
        super.onResume();
        // remove(0) drains the queue oldest first and delivers each cached intent only once.
        while (!mReceiverCached.isEmpty()) {
            onMessageReceive(getActivity(), mReceiverCached.remove(0));
        }
    }

    /**
     * 发送消息
     * @param context
     * @param id
     * @param status
     * @param action
     */
    public static void notifyDataChanged(Context context, String id,int status,String ... action){
        // Sends one broadcast per action, each with the same id and status extras; with no
        // actions, nothing is sent.
        for (String a : action){
            Intent intent = new Intent(a);
            intent.putExtra("id", id);
            intent.putExtra("status", status);
            notifyDataChanged(context,intent);
        }
    }
    public static void notifyDataChanged(Context context,Intent intent){
        // Only receivers registered with this app's LocalBroadcastManager receive it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册接收消息
     * 如果需要重写onMessageReceiver方法须调用此方法
     * 完整流程如下
     * 通知：
     *           notifyDataChanged(context, id, status, action);
     * 1、注册接收消息
     *       registerMsgReceiver(action);
     *       onMessageReceive：重写接收到消息的接口
     * 2、重写消息接收
     *      public void onMessageReceive(Context context, Intent intent) {
     *          super.onMessageReceive(context, intent);
     *      }
     * 未处于resume状态时收到的消息会缓存，在onResume时再分发
     * @param filter 需要接收的action
     */
    public void registerMsgReceiver(String... filter) {
        // Each call builds a new filter but registers the same receiver, so actions from earlier
        // calls stay registered.
        IntentFilter intentFilter = new IntentFilter();
        for (String str : filter) {
            intentFilter.addAction(str);
        }
        if (mMsgReceiver == null) {
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A message that arrives while the fragment is not resumed is queued rather
                    // than dropped, so the list is not touched while it may lack a view.
                    if (isInResume()) {
                        onMessageReceive(context, intent);
                    } else {
                        mReceiverCached.add(intent);
                    }
                }
            };
        }
        // Registered on the application context, so registration does not depend on the activity;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, intentFilter);
    }
    /**
     * 接收消息回调
     * 参照使用registerMsgReceiver的说明
     * @param context 上下文
     * @param intent 消息内容
     */
    public void onMessageReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Subclasses that override this call super, as the Javadoc above shows, so the unit-change
        // case still runs; an intent without an action would throw here.
        switch (action){
            case "com.talleno.propertycloud.CHANGE.UNIT":
                // 接收到切换小区的广播 需要：1.更新数据  2.成功回归首位
                mPrlvSearchResult.setPageIndex(0);
                // The page index is reset to 0 before reloading page 1 with 20 rows. This runs
                // only when the fragment is resumed, either directly or from the onResume replay,
                // so mListView is set.
                loadData(1, 20);
                mAdapter.notifyDataSetChanged();
                mListView.invalidateViews();
                // Scrolls back to the first row, as the comment above requires after a unit
                // change.
                mListView.setSelection(0);
                break;
        }
    }

    public BaseAdapter getAdapter(){
        return mAdapter;
    }
    /**
     * datas is the subclass's adapter list. On a refresh it is cleared before the new rows are
     * added, and rows are added only if onLoadSuccessed accepts them. For example, 20 old rows and
     * 20 new ones give 20 after a refresh and 40 after a load-more.
     */
    public <T> void onDataLoadFinish(List<T> datas, List<T> newDatas){
        if (mPrlvSearchResult.isClearAllData()) {
            datas.clear();
        }
        if (mPrlvSearchResult.onLoadSuccessed(newDatas)) {
            datas.addAll(newDatas);
        }
        // Cached so a recreated view can restore the footer through initLoadMore.
        isEmpty = mPrlvSearchResult.isEmpty();
        hasMore = mPrlvSearchResult.hasMore();
        isError = false;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 请求失败
     *
     */
    public void onDataLoadFailed() {
        // Passes -1 and null to mark a generic failure; the rows already loaded are kept.
        mPrlvSearchResult.onLoadFailed(-1, null);
        isError = true;
    }

    /**
     * 没有网络
     *
     */
    public void onDataLoadNoInternet() {
        // Shows the view attached to VIEW_STATE_NO_INTERNET and ends the refresh spinner, which
        // arms the tap-to-reload check in that view.
        mPrlvSearchResult.setViewState(VIEW_STATE_NO_INTERNET);
        mPrlvSearchResult.refreshComplete();
        isError = true;
        hasInternet = false;
    }

    /**
     * 销毁视图时保存列表滚动位置并释放ListView
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll position must be read before the ListView reference is dropped.
        mScrollY = mListView.getScrollY();
        mListView = null;
    }

    @Override
    public void onDestroy() {
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(mMsgReceiver);
        }
        // Queued intents are dropped because the fragment will not resume again.
        mReceiverCached.clear();
        super.onDestroy();
    }

}

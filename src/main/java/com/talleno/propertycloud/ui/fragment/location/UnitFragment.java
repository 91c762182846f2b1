/*
 * Shows a paged, pull-to-refresh list of units for the city named in the incoming request, with a
 * search-as-you-type list that overlays it while the search box has text. Both lists' adapters
 * receive mHandler, and a message with what 1 carrying a Unit reaches chooseLiveplace. From there
 * the unit is either returned to the caller as a result, or saved on the server as the last unit,
 * stored in DataManager, and followed by a jump to HomeActivity. Injection in onViewCreated has to
 * come before list setup, because loading and the header read the injected service and data
 * manager.
 */
package com.talleno.propertycloud.ui.fragment.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.AtzoneLiveplaceAdapter;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.MessageObserver;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.tools.QuickSearchHandler;
import com.talleno.propertycloud.common.widgets.EmptyViewBuilder;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UnitFragment extends CommunityFragment {

    /**
     * Routes adapter messages back to the fragment: only what 1 is handled, with msg.obj cast to
     * Unit, and any other code is ignored.
     */
    private static class LiveplaceHandler extends SafeHandler<UnitFragment> {

        public LiveplaceHandler(UnitFragment objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            UnitFragment obj = getObj();
            if (msg.what == 1) {
                obj.chooseLiveplace((Unit) msg.obj);
            }
        }
    }

    @BindView(R.id.txtSearchKey)
    EditText mTxtSearchKey;
    @BindView(R.id.rl_searchbar_container)
    RelativeLayout mRlSearchbarContainer;
    @BindView(R.id.lv_city)
    PullRefreshListView mLvCity;
    @BindView(R.id.lv_search_unit)
    ListView mLvSearchUnit;
    /**
     * Not bound from the layout; it is taken from mLvCity in initListView, and while it is null
     * initListView knows the one-time setup has not run yet.
     */
    ListView mLvUnit;
    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService mBasedataService;
    /** 是否完成后返回房产信息 */
    boolean mReturnDataWhenFinish = false;
    private QuickSearchHandler mSearchUtil = new QuickSearchHandler();
    /**
     * Shared by the search adapter, the search task's refreshUI and onBackPressed, so all three
     * clear or fill the same list instance.
     */
    List<Unit> mSearchResult = new ArrayList<>();
    private AtzoneLiveplaceAdapter mLiveplaceAdapter;
    /**
     * Replaced in initListView before the adapter is built, so the adapter and loadData work on
     * the same list.
     */
    private List<Unit> mListData = new ArrayList<>();
    private String mCurCityCode;
    private String mCurCityName;
    /**
     * Created with the fragment and handed to both adapters so either list's selection arrives at
     * chooseLiveplace.
     */
    private LiveplaceHandler mHandler = new LiveplaceHandler(this);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_unit;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initPlaceList, since the header and page loads use mDataManager and
        // mBasedataService.
        App.getInjectGraph().inject(this);

        setBarTitle(R.string.title_choice_units);

        Request arguments = getRequest();
        // cityCode filters both the paged and the search requests; cityName is shown in the header
        // only when no unit name is stored.
        mCurCityCode = arguments.getStringExtra("cityCode");
        mCurCityName = arguments.getStringExtra("cityName");
        // 获取传递返回参数的类型
        mReturnDataWhenFinish = arguments.getBooleanExtra("returnData", false);

        Utils.setImageHint(mTxtSearchKey, getActivity(), getString(R.string.atzone_hint_search_liveplace), R.mipmap.ic_search,
                getResources().getDimension(R.dimen.font14));

        initPlaceList();
        initSearchList();
    }

    /**
     * 初始化查询方式
     */
    private void initSearchList() {
        mTxtSearchKey.addTextChangedListener(new TextWatcher() {
            // Built on the first edit and then reused; it wraps mSearchResult, so later updates
            // only need notifyDataSetChanged.
            private AtzoneLiveplaceAdapter mUnitAdapter = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Captured as final so the queued task queries the key as it was at this edit.
                final String mSearchKey = s.toString();
                if (mUnitAdapter == null) {
                    mUnitAdapter = new AtzoneLiveplaceAdapter(getActivity(), mSearchResult, mHandler);
                    mLvSearchUnit.setAdapter(mUnitAdapter);
                }

                // An empty key sends no request; it empties and hides the overlay so the paged
                // list shows again.
                if (TextUtils.isEmpty(mSearchKey)) {
                    mSearchResult.clear();
                    mUnitAdapter.notifyDataSetChanged();
                    mLvSearchUnit.setVisibility(View.GONE);
                } else {
                    // Each non-empty edit queues a task with QuickSearchHandler: progress sends
                    // the name query, its success hands the list to notifyProgressEnd, and
                    // refreshUI then replaces the shown results. On a request error only the stack
                    // trace is printed and the current results stay.
                    mSearchUtil.setSearchComplete(false);
                    mLvSearchUnit.setVisibility(View.VISIBLE);
                    mLvSearchUnit.setVerticalScrollBarEnabled(false);

                    mSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<Unit>>() {
                        @Override
                        public void progress() {
                            mBasedataService.findUnitListByUnitName(mCurCityCode, mSearchKey, mDataManager.getToken())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseAction<BaseListResponse<Unit>>(UnitFragment.this) {
                                        @Override
                                        public void onSuccessedCall(BaseListResponse<Unit> response) {
                                            List<Unit> listData = response.getListData();
                                            notifyProgressEnd(listData);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        }

                        @Override
                        public void refreshUI(List<Unit> data) {
                            // A null result is treated as empty, so the overlay is cleared rather
                            // than left with stale rows.
                            data = (null == data) ? new ArrayList<Unit>() : data;
                            mSearchResult.clear();
                            mSearchResult.addAll(data);
                            mUnitAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加当前城市/小区头部视图
     */
    private void addCurCityView() {

        // Inflated with no parent because it becomes a list header, not a child of an existing
        // layout.
        View mCurCityLiveplace = LayoutInflater.from(getActivity()).inflate(R.layout.item_atzone_location, null, false);
        TextView mTxtTips = ((TextView) mCurCityLiveplace.findViewById(R.id.tv_hint));
        TextView mTxtCurCityName = ((TextView) mCurCityLiveplace.findViewById(R.id.tv_city_location));
        TextView mViewIcon = (TextView) mCurCityLiveplace.findViewById(R.id.tv_city_nuit);
        mViewIcon.setVisibility(View.VISIBLE);

        String unitName = mDataManager.getUnitName();
        // With a stored unit name the header reads as the current unit; otherwise it falls back to
        // the city passed in the request.
        if (TextUtils.isEmpty(unitName)) {
            mTxtTips.setText(R.string.atzone_name_cur_city);
            mTxtCurCityName.setText(mCurCityName);
        } else {
            mTxtTips.setText(R.string.atzone_name_cur_unit);
            mTxtCurCityName.setText(unitName);
        }
        mLvUnit.addHeaderView(mCurCityLiveplace);
        mLvUnit.setVerticalScrollBarEnabled(false);
    }

    /**
     * With returnData true the unit goes back under "liveplaceInfo" with RESULT_OK and the
     * fragment finishes; otherwise the choice is saved through loadUnitConfig.
     */
    private void chooseLiveplace(final Unit selLivePlace) {
        if (mReturnDataWhenFinish) {
            Request intent = new Request();
            intent.putExtra("liveplaceInfo", selLivePlace);
            setResult(Activity.RESULT_OK, intent);

            finish();
        } else {
            loadUnitConfig(selLivePlace);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay, emptying its results, and only leaves the
        // screen when the overlay is hidden.
        if (mLvSearchUnit.getVisibility() == View.VISIBLE) {
            mSearchResult.clear();
            mLvSearchUnit.setVisibility(View.GONE);
            ((BaseAdapter) mLvSearchUnit.getAdapter()).notifyDataSetChanged();
        } else
            super.onBackPressed();
    }

    // =================== 数据交互 ======================

    /**
     * 初始化
     */
    void initPlaceList() {

        initListView();
    }

    /**
     * The first call sets up paging (30 rows a page, first page index 1), the load listener, the
     * empty-state view and the adapter. Every call then starts an automatic refresh and adds the
     * current city or unit header.
     */
    void initListView() {

        if (mLvUnit == null) {

            mLvCity.setPageSize(30);
            mLvCity.setStartPageIndex(1);

            mLvUnit = mLvCity.getListView();

            mListData = new ArrayList<>();

            mLiveplaceAdapter = new AtzoneLiveplaceAdapter(getActivity(), mListData, mHandler);

            // Paging requests from the pull-refresh list are forwarded unchanged to loadData.
            mLvCity.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

                @Override
                public void onLoadData(int pageIndex, int pageSize) {

                    loadData(pageIndex, pageSize);
                }
            });

            mLvCity.attachState(2, new EmptyViewBuilder(R.string.atzone_hint_empty_unit, R.mipmap.icon_empty));

            mLvCity.setAdapter(mLiveplaceAdapter);
        }

        mLvCity.autoRefreshData();
        mLvCity.setVerticalScrollBarEnabled(false);

        addCurCityView();
    }

    /**
     * 获取小区列表
     *
     * @param pageIndex
     * @param pageSize
     */
    void loadData(final int pageIndex, int pageSize) {
        mBasedataService.findUnitListWithRight(mCurCityCode, pageIndex, pageSize, mDataManager.getToken(), "").subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseListResponse<Unit>>(this) {
            @Override
            public void onSuccessedCall(BaseListResponse<Unit> response) {

                // When mLvCity reports a full reload, old rows are dropped before the new page is
                // added; otherwise the page is appended.
                if (mLvCity.isClearAllData()) {
                    mListData.clear();
                }

                // Rows are added only if mLvCity accepts the page in onLoadSuccessed.
                if (mLvCity.onLoadSuccessed(response.getListData())) {
                    mListData.addAll(response.getListData());
                }

                mLiveplaceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedCall(BaseListResponse<Unit> response) {
                super.onFailedCall(response);
                // Both server failures and thrown errors are passed to mLvCity so it can update
                // its own load state.
                mLvCity.onLoadFailed(response.getDesc());
            }
        }, new ThrowableAction(this) {
            @Override
            public void call(Throwable throwable) {
                mLvCity.onLoadFailed(throwable);
            }
        });
    }

    //到达首页
    private void saveUnitData(Unit unit) {

        mDataManager.saveUnitInfo(unit);
        MessageObserver.notifyMessageChanged(getActivity(), R.string.bc_refresh_msg_count);
        jumpToMain();
    }

    private void jumpToMain() {
        Intent toMainIntent = new Intent(getActivity(), HomeActivity.class);

        // With no tracked HomeActivity it starts in a new task that replaces the current one.
        // Otherwise the existing HomeActivity is brought forward with the activities above it
        // cleared.
        if (!App.getApplication().containActivity(HomeActivity.class)) {
            toMainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            toMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            toMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            toMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            toMainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivity(toMainIntent);
    }

    /**
     * Shows a progress dialog, records the unit's id on the server as the last unit, and only
     * after success stores it and leaves for HomeActivity.
     */
    private void loadUnitConfig(final Unit unit) {
        ProgressDlgHelper.openDialog(getActivity());
        mBasedataService.saveLastUnitIdData(unit.getId(), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        // The dialog is closed here rather than in the success or failure branch.
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        saveUnitData(unit);
                    }

                    // A rejected save shows the server's description and keeps the user on the
                    // list.
                    public void onFailedCall(BaseResponse response) {
                        showMsg(response.getDesc());
                    }


                }, new ThrowableAction(this));


    }

}

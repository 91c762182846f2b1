/*
 * Lets the user pick a residential unit from server data and handles the outcome of that choice.
 * On view creation it fetches the user's recently focused units and, through an AsyncTask, the
 * full unit list. Both are converted into LocationBean rows in the shared adapterDatas list and
 * shown with a section bar. Tapping the title's search control switches to a search mode, where
 * rows come from the recent list or from matches computed on a background thread by
 * TextListSearchHandle. currentType records which Unit list the rows mirror, so a tap can map its
 * position back to a Unit. Tapping saves the chosen unit on the server and locally, then finishes
 * the activity.
 */
package com.talleno.propertycloud.ui.fragment.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.sectionbar.SectionBar;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.AtzoneCityAdapter;
import com.talleno.propertycloud.apis.PatrolService;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.AtzoneHandle;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.tools.QuickSearchHandler;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.LocationBean;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.models.request.UnitRequest;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityFragment extends CommunityFragment {
    @BindView(R.id.txtSearchKey)
    EditText mTxtSearchKey;
    @BindView(R.id.tv_total_unit)
    TextView mTvTotolUnit;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rl_searchbar_container)
    RelativeLayout mRlSearchbarContainer;
    @BindView(R.id.sbCity)
    SectionBar mSbCity;
    @BindView(R.id.lv_city)
    ListView mLvCity;
    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;
    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService propertyService;
    @Inject
    PatrolService patrolService;
    private List<LocationBean> mLocationData = new ArrayList<>();
    /**
     * Stays null until the full list first arrives, so each refresh checks it; rows placed in
     * adapterDatas earlier appear only once the adapter is built on that list.
     */
    private AtzoneCityAdapter mAdapter;
    /**
     * Set from the "launchmode" extra in onViewCreated; the fallback 4 is handled by the handler's
     * default branch, like every value other than 2 and 3.
     */
    private int mLaunchMode = 4;
    /**
     * Passed to the adapter in onProgressUpdate; a message with what == 1 carrying a LocationBean
     * is routed by the launch mode.
     */
    private EventHandler mEventHandler = new EventHandler(this);

    private QuickSearchHandler mQuickSearchUtil = new QuickSearchHandler();
    private TextListSearchHandle mQueryHandler = new TextListSearchHandle();
    private boolean isFromLogin;
    /**
     * Replaced wholesale by the server list, then read by the search thread, by switchType and by
     * taps while currentType is TYPE_ALL.
     */
    private List<Unit> allUnitDatas = new ArrayList<>();
    /**
     * Starts as an empty list, so the recent view shows no rows until lastFocusUnits answers; the
     * two requests started in initView may finish in either order.
     */
    private List<Unit> recentUnitData = new ArrayList<Unit>();
    private List<Unit> mSearchData = new ArrayList<>();
    /**
     * The single list instance given to the adapter. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged sees the new rows. Its order must match the Unit list
     * named by currentType, because taps index that Unit list by row position.
     */
    private List<LocationBean> adapterDatas = new ArrayList<>();
    /**
     * These are instance fields, but they are final with constant initializers, so Java still
     * accepts them as case labels in the click switch.
     */
    public final int TYPE_ALL = 1;
    public final int TYPE_RECENT = 2;
    public final int TYPE_SEARCH = 3;
    /**
     * Holds 0 until the first list is shown; a tap at 0 matches no case and does nothing.
     */
    private int currentType;

    /**
     * Injection runs in the constructor, so the services and DataManager are set before any
     * lifecycle callback uses them.
     */
    public CityFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields onto the view built by the base class; the click handler on
        // tv_search is wired here as well.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // switchType runs first so the text box is visible before it is given focus and
                // the soft keyboard is requested.
                switchType();
                mTxtSearchKey.setFocusable(true);
                mTxtSearchKey.setFocusableInTouchMode(true);
                mTxtSearchKey.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mTxtSearchKey, 0);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.title_choice_units);
        // The extras are read before initView so the launch mode and login flag are known before
        // any row can be tapped.
        mLaunchMode = getRequest().getIntExtra("launchmode", 4);
        isFromLogin = getRequest().getBooleanExtra("is_from_login", false);

        initView();

        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the Unit list matching the rows now shown, for example
                // position 2 in search mode picks mSearchData.get(2).
                switch (currentType) {
                    case TYPE_ALL:
                        chooseLiveplace(allUnitDatas.get(position));
                        break;
                    case TYPE_RECENT:
                        chooseLiveplace(recentUnitData.get(position));
                        break;
                    case TYPE_SEARCH:
                        chooseLiveplace(mSearchData.get(position));
                        break;
                }
            }
        });
    }


    /**
     * Reports the unit id with the session token. On success it reads the returned nature and
     * hands over to saveUnitData. A failure shows the server's description, and an error keeps the
     * ThrowableAction behaviour; both close the progress dialog.
     */
    private void chooseLiveplace(final Unit unit) {
        ProgressDlgHelper.openDialog(getActivity());
        propertyService.saveLastUnitIdData(unit.getId(), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {


                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        int nature = 0;
                        try {
                            // The data is unboxed as a Double and truncated, so 2.0 gives 2; a
                            // null or non-Double value throws inside the try and leaves nature at
                            // 0.
                            nature = (int) (double) response.getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        saveUnitData(unit, nature);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        showMsg(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        // The dialog is closed here too, and also in jumpToMain, so closeDialog
                        // can run more than once for one choice.
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });


    }

    /**
     * Stores the unit and its nature on the saved user, then stores the unit by itself; with no
     * saved user only the unit is stored before leaving.
     */
    private void saveUnitData(Unit unit, int nature) {
        User user = mDataManager.getUserInfo();

        if (user != null) {
            user.setUnitModel(unit);
            user.getUnitModel().setNature(nature);
            user.setNature(nature);
            mDataManager.saveUserInfo(user);
        }
        mDataManager.saveUnitInfo(unit);
        jumpToMain();

    }

    private void jumpToMain() {
        ProgressDlgHelper.closeDialog();
        Activity activity = getActivity();
        // After the first login no shell is open yet: the unit choice opens it.
        if (isFromLogin) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
        // The activity is finished whether or not HomeActivity was started, so this screen never
        // stays open after a successful choice.
        activity.finish();

    }

    /**
     * The text listener is attached before any text can change. The recent-units request and the
     * full-list task then run at the same time, while the progress dialog waits on the full list.
     */
    private void initView() {
        setupSearchEvent();
        getRecentDatas();
        ProgressDlgHelper.openDialog(getContext(), "", false);
        new CitysLoadingTask().execute();

    }

    /**
     * Clearing the text fires afterTextChanged with an empty string, which puts the recent rows
     * back and sets TYPE_RECENT.
     */
    private void setStatus() {
        mTxtSearchKey.setText("");
    }

    private void setupSearchEvent() {


        mTxtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // An emptied box shows the recent units again rather than the full list;
                // currentType changes together with the rows so taps stay aligned.
                if (TextUtils.isEmpty(str)) {
                    adapterDatas.clear();
                    adapterDatas.addAll(replaceList(recentUnitData));
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    currentType = TYPE_RECENT;
                    mTvTotolUnit.setText(R.string.recent_unit);
                } else
                    executeSearch(str);
            }
        });
    }

    private void executeSearch(final String key) {
        mQuickSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<Unit>>() {

            @Override
            public void progress() {
                // Each search runs on its own new thread and reads allUnitDatas there, leaving the
                // UI thread free while the lists are scanned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<Unit> data = mQueryHandler.executeSearch(key, allUnitDatas);
                        notifyProgressEnd(data);
                    }
                }).start();
            }

            @Override
            public void refreshUI(List<Unit> data) {
                // A result that lands after the box was emptied is dropped, so it cannot replace
                // the recent rows already restored by afterTextChanged.
                if (TextUtils.isEmpty(mTxtSearchKey.getText()))
                    return;
                mSearchData.clear();
                mSearchData.addAll(data);
                adapterDatas.clear();
                adapterDatas.addAll(replaceList(data));
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                currentType = TYPE_SEARCH;
                // Shows a message built from the number of matches found.
                mTvTotolUnit.setText("搜索到" + data.size() + "个小区");
            }
        });
    }

    /**
     * Builds a new list with one LocationBean per Unit, in the same order, so row positions match
     * indexes in the source Unit list.
     */
    private List<LocationBean> replaceList(List<Unit> data) {
        List<LocationBean> locationBeanList = new ArrayList<>();
        for (Unit unit : data) {
            LocationBean locationBean = new LocationBean();
            locationBean.setCityName(unit.getName());
            locationBean.setOwnerCityName(unit.getCityName());
            locationBean.setTownName(unit.getTownName());
            // The row id is filled with the unit's name head letters rather than a numeric id.
            locationBean.setId(unit.getNameHeadLetter());
            locationBeanList.add(locationBean);
        }

        return locationBeanList;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_atzone;
    }


    /**
     * Fetches the hot-city data and the full unit list and shows them as the first rows of the
     * screen.
     */
    class CitysLoadingTask extends AsyncTask<String, List<LocationBean>, List<LocationBean>> {
        @Override
        protected List<LocationBean> doInBackground(String... params) {
            // Returns early if the view is gone, so no request is made for a closed screen.
            if (isViewDestroy())
                return null;
            List<LocationBean> hotCitys = AtzoneHandle.getHotCityData(getActivity());
            List<LocationBean> allCity = new ArrayList<LocationBean>();
            // getAllCitys only subscribes to the request, which completes asynchronously; the rows
            // reach the screen through publishProgress, and onProgressUpdate then runs on the main
            // thread.
            getAllCitys(hotCitys, allCity);
            return allCity;
        }

        private void getAllCitys(final List<LocationBean> hotCitys, final List<LocationBean> citys) {

            UnitRequest request = new UnitRequest();
            request.setToken(mDataManager.getToken());
            propertyService.unitsAsUnitNameLetter(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<List<Unit>>>(getContext()) {

                        @Override
                        public void onSuccessedCall(BaseResponse<List<Unit>> response) {
                            List<Unit> data = response.getData();
                            // A null list closes the progress dialog and leaves the list empty.
                            if (data == null) {
                                ProgressDlgHelper.closeDialog();
                                return;
                            }
                            // The server list replaces allUnitDatas before the rows are built, so
                            // search and taps use the same list the rows came from.
                            allUnitDatas = data;
                            mTvTotolUnit.setText("共有" + allUnitDatas.size() + "个小区");
                            citys.clear();
                            citys.addAll(replaceList(allUnitDatas));
                            // Passes two lists: values[0] is the hot-city data and values[1] the
                            // converted unit rows.
                            publishProgress(hotCitys, citys);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<Unit>> response) {
                            super.onFailedCall(response);
                            ProgressDlgHelper.closeDialog();

                        }
                    }, new ThrowableAction(getContext()) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ProgressDlgHelper.closeDialog();
                            throwable.printStackTrace();
                        }
                    });

        }


        @Override
        protected void onProgressUpdate(List<LocationBean>... values) {
            super.onProgressUpdate(values);
            // Skips the update if the view was destroyed while the request ran, since the list and
            // section bar are no longer usable.
            if (isViewDestroy())
                return;
            mLocationData = values[1];
            adapterDatas.clear();
            adapterDatas.addAll(values[1]);

            // A new adapter is built over the shared adapterDatas list each time, and currentType
            // is set to TYPE_ALL so taps index allUnitDatas.
            mAdapter = new AtzoneCityAdapter(getActivity(), values[0], adapterDatas, mEventHandler);
            currentType = TYPE_ALL;
            mLvCity.setAdapter(mAdapter);
            // The section bar is attached only after the list has its adapter, and the progress
            // dialog is then closed.
            mSbCity.setListView(mLvCity);

            ProgressDlgHelper.closeDialog();

        }
    }

    /**
     * Splits the matches into a prefix group and a substring group. Both groups are ordered by the
     * comparator and then joined, prefix matches first.
     */
    public class TextListSearchHandle implements Comparator<Unit> {
        String mPreSearchKey = "";
        List<Unit> mPreRetList;

        // Prefix matches come first, then substring matches; a latin key also matches the name initials.
        public List<Unit> executeSearch(String searchKey, List<Unit> listSearchTarget) {
            if (!TextUtils.isEmpty(mPreSearchKey) && mPreSearchKey.equals(searchKey))
                return mPreRetList;
            // An empty key yields null rather than an empty list.
            if (TextUtils.isEmpty(searchKey))
                return null;

            // With a null target list, no scan is done and the previous result, possibly null, is
            // returned.
            if (listSearchTarget != null) {
                List<Unit> startLet = new ArrayList<>();
                List<Unit> containLet = new ArrayList<Unit>();
                for (int i = 0; i < listSearchTarget.size(); i++) {
                    Unit model = listSearchTarget.get(i);
                    // Units with an empty name are skipped, so they can never match, not even by
                    // head letters.
                    if (TextUtils.isEmpty(model.getName()))
                        continue;
                    if (model.getName().trim().startsWith(searchKey))
                        startLet.add(model);
                    else if (model.getName().trim().contains(searchKey))
                        containLet.add(model);
                    else if (searchKey.charAt(0) <= 'Z' && searchKey.charAt(0) >= 'A' || searchKey.charAt(0) <= 'z' && searchKey.charAt(0) >= 'a') {
                        // The lowered key is kept for the remaining units. For example, key "Ab"
                        // becomes "ab": head letters "abx" go to the prefix group and "xab" to the
                        // substring group.
                        searchKey = searchKey.toLowerCase();
                        if (model.getNameHeadLetter().startsWith(searchKey))
                            startLet.add(model);
                        else if (model.getNameHeadLetter().contains(searchKey))
                            containLet.add(model);
                    }
                }

                if (startLet.size() > 0) {
                    // Collections.sort is stable, so units with equally long city names keep the
                    // order they had in the source list.
                    Collections.sort(startLet, this);
                }
                if (containLet.size() > 0) {
                    Collections.sort(containLet, this);
                    startLet.addAll(containLet);
                }

                // The result is stored so a later call with a null target list can return it.
                mPreRetList = startLet;
            }

            return mPreRetList;
        }

        @Override
        public int compare(Unit lhs, Unit rhs) {
            if (lhs.getCityName().length() > rhs.getCityName().length())
                return 1;
            else if (lhs.getCityName().length() < rhs.getCityName().length())
                return -1;
            else
                return 0;
        }

    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onBackPressed() {

        // The mode is read from the bar title. When reached from login, back is refused with a
        // prompt in the unit-choice mode; in search mode it returns to the full list.
        if (getBarTitle().equals(getString(R.string.title_choice_units))) {
            if (isFromLogin)
                Utils.showMsg(getContext(), "请选择小区");
            else
                super.onBackPressed();
        } else if (getBarTitle().equals(getString(R.string.title_search_unit))) {
            switchType();
        }


    }

    /**
     * Receives row events from the adapter; SafeHandler supplies the fragment through getObj.
     */
    private static class EventHandler extends SafeHandler<CityFragment> {

        public EventHandler(CityFragment objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            CityFragment fragment = getObj();
            // Only what == 1 is handled, and its obj must be a LocationBean.
            if (msg.what == 1) {
                LocationBean locationBean = (LocationBean) msg.obj;
                Request request = new Request(UnitFragment.class);
                switch (fragment.mLaunchMode) {
                    case 2:
                        // return the chosen city to the caller
                        request.putExtra("cityInfo", locationBean);
                        // -1 equals Activity.RESULT_OK, so the caller receives the chosen city as
                        // a successful result.
                        fragment.setResult(-1, request);
                        fragment.finish();
                        break;
                    case 3:
                        request.putExtra("cityName", locationBean.getCityName());
                        request.putExtra("cityCode", locationBean.getCityCode());
                        request.putExtra("returnData", true);
                        // Opens the unit screen for a result under request code 101, with
                        // returnData set.
                        fragment.startFragmentForResult(request, 101);
                        break;
                    default:
                        request.putExtra("cityName", locationBean.getCityName());
                        request.putExtra("cityCode", locationBean.getCityCode());
                        fragment.startFragment(request);
                        // After opening the unit screen the search text is cleared, which restores
                        // the recent rows through afterTextChanged.
                        fragment.setStatus();
                        break;
                }
            }
        }
    }

    /**
     * Fetches the user's recently focused units; a failure or error leaves recentUnitData as it
     * was.
     */
    private void getRecentDatas() {
        UnitRequest request = new UnitRequest();
        request.setToken(mDataManager.getToken());
        propertyService.lastFocusUnits(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<Unit>>>(getContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<Unit>> response) {
                        // A null list is replaced by an empty one, so replaceList can read it.
                        List<Unit> data = response.getData();
                        recentUnitData = data != null ? data : new ArrayList<Unit>();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<Unit>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(getContext()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Switches between the unit-choice mode and the search mode according to the bar title. Each
     * switch sets the title, toggles the search box, search button and section bar, and refills
     * adapterDatas with currentType updated in the same step.
     */
    private void switchType() {

        if (getBarTitle().equals(getString(R.string.title_choice_units))) {
            setBarTitle(R.string.title_search_unit);
            mTxtSearchKey.setVisibility(View.VISIBLE);
            mTvSearch.setVisibility(View.GONE);
            mSbCity.setVisibility(View.GONE);
            mTvTotolUnit.setText(R.string.recent_unit);
            adapterDatas.clear();
            adapterDatas.addAll(replaceList(recentUnitData));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            currentType = TYPE_RECENT;

        } else if (getBarTitle().equals(getString(R.string.title_search_unit))) {
            setBarTitle(R.string.title_choice_units);
            mTxtSearchKey.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.VISIBLE);
            mSbCity.setVisibility(View.VISIBLE);
            // Shows a message built from the full unit count, the same text set when the list
            // first loads.
            mTvTotolUnit.setText("共有" + allUnitDatas.size() + "个小区");
            adapterDatas.clear();
            adapterDatas.addAll(replaceList(allUnitDatas));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            currentType = TYPE_ALL;
        }
    }



    //动态权限申请
    final int REQUEST_CODE_PERMISSION = 4096;

    /**
     * Only results for REQUEST_CODE_PERMISSION are checked. The first denied permission picks one
     * warning: network state and storage give the network text, coarse and fine location the
     * location text, and anything else the general text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == REQUEST_CODE_PERMISSION) {
                // Null arrays are treated as empty, so a callback without data shows nothing.
                int permissionLen = permissions == null ? 0 : permissions.length;
                int grantResLen = grantResults == null ? 0 : grantResults.length;
                for (int i = 0; i < permissionLen; i++) {
                    if (permissions[i] != null) {
                        // When grantResults is shorter than permissions, the current permission
                        // state is checked directly instead of reading past the array.
                        if (i >= grantResLen ? !Utils.hasPermission(getActivity(), permissions[i]) : grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            int permIndex = -1;
                            switch (permissions[i]) {
                                case Manifest.permission.ACCESS_NETWORK_STATE:
                                    permIndex = 0;
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    permIndex = 1;
                                    break;
                                case Manifest.permission.ACCESS_COARSE_LOCATION:
                                    permIndex = 2;
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    permIndex = 3;
                                    break;
                            }
                            String warn;
                            switch (permIndex) {
                                case 0:
                                case 1:
                                    warn = getString(R.string.no_permission_network_warm);
                                    break;
                                case 2:
                                case 3:
                                    warn = getString(R.string.no_permission_location_warm);
                                    break;
                                default:
                                    warn = getString(R.string.no_permission_warm);
                                    break;
                            }
                            Utils.showMsg(getActivity(), warn);
                            // The loop stops at the first denial, so at most one warning is shown
                            // per callback.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

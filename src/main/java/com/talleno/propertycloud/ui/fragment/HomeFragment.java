/*
 * Runs the home screen: a grid of feature tiles filtered by the user's permissions, the stored
 * city, and an upload-center entry with a count badge. onViewCreated injects the session and
 * config, then builds the page, and refreshView later fills the grid. moduleList is one list
 * shared by loadModules, which fills it, HomeAdapter, which shows it, and the grid click handler,
 * which reads it by position. needsRefresh starts true and is set again by a permission listener.
 * refreshView runs on onResume, on onShow and, while resumed, on a permission change, and it
 * rebuilds the tiles only when the flag is set.
 */
package com.talleno.propertycloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.ScrollGridView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.manager.FragmentFactory;
import com.talleno.propertycloud.adapter.HomeAdapter;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.common.MyWebviewActivity;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ShowMoudle;
import com.talleno.propertycloud.models.bean.WebviewEntity;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity;
import com.talleno.propertycloud.reactnative.reactactivity.MeterReadingActivity;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity;
import com.talleno.propertycloud.reactnative.reactactivity.UploadCenterActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment2 {

    @Bind(R.id.frament_home_gview)
    ScrollGridView mFramentHomeGview;
    @Bind(R.id.location_container)
    FrameLayout mLocationContainer;
    @Bind(R.id.location_tv)
    TextView mLocationTv;
    @Bind(R.id.tv_cur_temperature)
    TextView mTvCurTemperature;
    @Bind(R.id.iv_weather_icon)
    ImageView mIvWeatherIcon;
    @Bind(R.id.v_divider)
    View mVDivider;
    @Bind(R.id.tv_weather)
    TextView mTvWeather;
    @Bind(R.id.tv_air_quality)
    TextView mTvAirQuality;
    @Bind(R.id.tv_wind)
    TextView mTvWind;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_nongli)
    TextView mTvNongli;
    @Bind(R.id.main_upload_flag_tv)
    TextView mTvUnFinishUploadCount;
    @Bind(R.id.upload_center_tv)
    TextView mTvUploadCenter;

    CarApi serviceHolder;
    /**
     * Supplies the city shown in the header and the park id checked before opening the park tile.
     */
    @Inject
    UserSession locationManager;
    FragmentFactory moduleRegistry;
    /**
     * Supplies the host prefix that buildWebviewIntent puts before each web page path.
     */
    @Inject
    ConfigManager serverConfig;
    /**
     * The same instance is handed to HomeAdapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ShowMoudle> moduleList = new ArrayList<>();
    private PermissionChecker.PermissionListener permissionListener;
    private HomeAdapter homeAdapter;
    /**
     * True at start so the first refreshView after homeAdapter exists fills the grid; it is
     * cleared only after a reload.
     */
    private boolean needsRefresh = true;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.item_homecontent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Injection runs before initPage() so locationManager and serverConfig are set before
        // initViews and initGridView read them.
        App.getInjectGraph().inject(this);
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * The null checks let this run from the permission listener or onShow even when the views are
     * not bound.
     */
    private void refreshView() {
        if (mLocationTv != null) {
            mLocationTv.setText(locationManager.getCity());
        }
        // Until initViews creates homeAdapter the tiles are not loaded and needsRefresh stays
        // true, so a later call does the load.
        if (needsRefresh && homeAdapter != null) {
            loadModules();
            homeAdapter.notifyDataSetChanged();
            needsRefresh = false;
        }
        if (mTvUploadCenter != null) {
            updateUploadFlag();
        }
    }

    /**
     * Both the entry and its badge show only when the meter-reading permission is held and the
     * stored upload count is above zero; otherwise both are hidden but keep their space.
     */
    private void updateUploadFlag() {
        if(PermissionChecker.hasPermission("wuyefee_meter_reading") &&
                SpfUtlls.getUploadMeterReadingCount() > 0){
            mTvUploadCenter.setVisibility(View.VISIBLE);
            updateUnfinishedCount();
        }else{
            mTvUnFinishUploadCount.setVisibility(View.INVISIBLE);
            mTvUploadCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The badge caps at three characters. For example, a count of 7 shows "7" at size 12, 150
     * shows "99+" at size 10, and 0 or less hides it.
     */
    private void updateUnfinishedCount() {
        int count = SpfUtlls.getUnFinishUploadMeterReadingCount();
        String countStr = null;
        if(count > 0){
            if(count < 100){
                countStr = count + "";
                if(count < 10){
                    mTvUnFinishUploadCount.setTextSize(12);
                }else{
                    mTvUnFinishUploadCount.setTextSize(12);
                }
            }else{
                countStr = "99+";
                mTvUnFinishUploadCount.setTextSize(10);
            }
            mTvUnFinishUploadCount.setVisibility(View.VISIBLE);
            mTvUnFinishUploadCount.setText(countStr);
        }else{
            mTvUnFinishUploadCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener is registered and homeAdapter is built before initGridView, which attaches that
     * adapter. moduleList is still empty here and gets filled by refreshView.
     */
    @Override
    public void initViews() {

        registerPermissionListener();
        homeAdapter = new HomeAdapter(getActivity(), moduleList);
        initGridView();
        // leave room for the status bar when the layout draws behind it
        if (Utils.isBelowStatusBar() && mLocationContainer != null) {
            mLocationContainer.setPadding(
                    0,
                    Utils.getStatusBarHeight(getActivity().getResources()),
                    0, 0);
        }
        Utils.setTranslucentStatus(getActivity(), R.color.background_half_black);
    }



    @Override
    public void onShow() {
        refreshView();
    }

    @Override
    public void onDestroy() {
        // The checker is process-wide: it must not keep this fragment once it is gone.
        PermissionChecker.removeListener(permissionListener);
        super.onDestroy();
    }

    /**
     * The null check keeps a single listener per fragment if this runs again, and onDestroy
     * removes that same instance.
     */
    private void registerPermissionListener() {
        if (permissionListener == null) {

            permissionListener = new PermissionChecker.PermissionListener() {
                @Override
                public void onPermissionChanged() {
                    // The flag is set before the resumed check, so a change while hidden or paused
                    // is applied on the next onResume or onShow.
                    needsRefresh = true;
                    if (isInResume()) {
                        refreshView();
                    }
                }
            };
            PermissionChecker.addListener(permissionListener);

        }
    }

    private void initGridView() {
        mFramentHomeGview.setFocusable(false);
        mFramentHomeGview.setAdapter(homeAdapter);
        mLocationTv.setText(locationManager.getCity());
        mFramentHomeGview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moduleList directly, which matches the grid only because
                // the adapter shows this same list. A tile with a null permission does nothing
                // when tapped.
                String permission = moduleList.get(position).getPermission();
                if(permission != null) {
                    // Repair and complaint open the same page and are told apart by the type value
                    // "1" or "2".
                    if ("repair".equals(permission)) {
                        startActivity(buildWebviewIntent("/h5admin/views/repair/repairList.html", "1"));
                    } else if("complain".equals(permission)){
                        startActivity(buildWebviewIntent("/h5admin/views/repair/repairList.html", "2"));
                    } else if ("passPaper".equals(permission)) {
                        launchActivity(ReleaseReactActivity.class);
                    } else if("securityEarWarning".equals(permission)){
                        launchActivity(AlarmWarningActivity.class);
                    } else if("wuyefee_meter_reading".equals(permission)){
                        launchActivity(MeterReadingActivity.class);
                    } else {
                        // Tiles not matched above, such as houseAuth and notice, open through
                        // their fragment class, or through their Request when there is no class.
                        // With neither set, a tip is shown.
                        Class cls = moduleList.get(position).getCls();
                        Request request = moduleList.get(position).getRequest();
                        if (cls == null && request == null) {
                            showMsg(R.string.main_name_tips);
                        } else {
                            if (cls != null) {
                                // The park tile needs a park id in the session; an empty or null
                                // id shows a message instead of opening it.
                                if("park".equals(permission) && TextUtils.isEmpty(locationManager.getParkId())){
                                    showMsg(R.string.msg_no_park);
                                }else {
                                    DetailActivity.startFragment(getActivity(), cls);
                                }
                            } else {
                                DetailActivity.startFragment(getActivity(), request);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 构建webview的跳转Intent
     *
     * @param url     页面地址
     * @param typeVal 维修 投诉
     */
    private Intent buildWebviewIntent(String url, String typeVal) {
        // An empty or null typeVal uses the constructor without a type. For example,
        // "/h5admin/views/repair/repairList.html" with "1" gives the host prefix plus that path,
        // with type "1".
        WebviewEntity data = null;
        if (TextUtils.isEmpty(typeVal)) {
            data = new WebviewEntity(serverConfig.getHostAppAPI() + url);
        } else {
            data = new WebviewEntity(serverConfig.getHostAppAPI() + url, typeVal);
        }
        Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
        // The entity is passed under the extra key "DATA".
        intent.putExtra("DATA", data);
        return intent;
    }

    /**
     * Clears the list, then offers seven tiles in a fixed order, and the grid keeps that order.
     * Only tiles that pass addModule stay, so the grid can hold zero to seven tiles.
     */
    public void loadModules() {
        moduleList.clear();
        addModule(new ShowMoudle(R.mipmap.home_repair_service, App.getAppContext().getString(R.string.home_repair_service), null, "repair"));
        addModule(new ShowMoudle(R.mipmap.home_sugges_service, App.getAppContext().getString(R.string.home_sugges_service), null, "complain"));
        addModule(new ShowMoudle(R.mipmap.home_meter_reading, App.getAppContext().getString(R.string.home_meter_reading), null, "wuyefee_meter_reading"));
        addModule(new ShowMoudle(R.mipmap.home_house_apply, App.getAppContext().getString(R.string.home_house_apply), HouseFragment.class, "houseAuth"));
        addModule(new ShowMoudle(R.mipmap.home_pass_card, App.getAppContext().getString(R.string.home_pass_card), null, "passPaper"));
        addModule(new ShowMoudle(R.mipmap.home_notice_manage, App.getAppContext().getString(R.string.home_notice_manage), NoticeFragment.class, "notice"));
        addModule(new ShowMoudle(R.mipmap.home_alarm_warning, App.getAppContext().getString(R.string.home_alarm_warning), null, "securityEarWarning"));
    }

    public void addModule (ShowMoudle module){
        String permission = module.getPermission();
        // A tile is kept when the checker grants its permission or when it carries no permission.
        if (PermissionChecker.hasPermission(permission) || permission == null) {
            moduleList.add(module);
        }
    }


    @OnClick({R.id.location_tv, R.id.upload_center_tv})
    public void onClick(View view) {
        // The cases must match the ids in @OnClick and the two views given listeners in the
        // binder; any other id falls through and does nothing.
        switch(view.getId()){
            case R.id.location_tv:
                DetailActivity.startFragment(getActivity(), CityFragment.class);
                break;
            case R.id.upload_center_tv:
                launchActivity(UploadCenterActivity.class);
                break;
        }
    }
}

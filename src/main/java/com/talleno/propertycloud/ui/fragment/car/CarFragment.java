/*
 * Runs the parking home screen: it shows the park name and free spaces, a plate search box and a
 * grid of parking modules, and it tracks the user's duty state. Park data comes from the session
 * cache or, failing that, from the car API and is then cached. On start, and after the user
 * confirms a switch from the grid's last tile, a location fix is taken and sent with a duty status
 * code; the reply sets onDuty, the car image, and whether DutyService runs. Grid taps check each
 * module's permission before opening it with the park id.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.ScrollGridView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.HomeAdapter;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CarHomeItem;
import com.talleno.propertycloud.models.bean.DutyResponse;
import com.talleno.propertycloud.models.bean.ShowMoudle;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.services.DutyService;
import com.torsano.thirdpart.amap.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Car首页
 */
public class CarFragment extends CommunityFragment {
    @Bind(R.id.car_parkname)
    TextView mCarParkname;
    @Bind(R.id.car_rest_counts)
    TextView mCarRestCounts;
    @Bind(R.id.car_home_edit)
    EditText mCarHomeEdit;
    @Bind(R.id.car_home_grid)
    ScrollGridView mCarHomeGrid;
    @Bind(R.id.car_img)
    ImageView mIvCar;
    /**
     * Grid tiles in display order; the last tile is the duty switch, so the position check in
     * setupGrid depends on buildModules adding it last.
     */
    private List<ShowMoudle> modules = new ArrayList<>();
    private HomeAdapter adapter;
    @Inject
    CarApi parkingApi;
    @Inject
    UserSession userSession;
    /**
     * Null until park data is loaded; openModule refuses to navigate while it is null.
     */
    private CarHomeItem homeItem;
    /**
     * Set from each duty reply: true when the server reports status "0"; it also picks the status
     * code sent on the next switch.
     */
    private boolean onDuty = true;
    @Bind(R.id.car_home_search)
    Button mCarHomeSearch;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_car;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.car_home_title);
        // Shows the count text with an empty value until refreshCarInfo fills in the real count.
        mCarRestCounts.setText(String.format(getString(R.string.car_home_restcount), ""));
        loadHomeItem();
        buildModules();
        setupGrid();
        // Type 2 only queries the current duty status, so the image and service match the server
        // as soon as the screen opens.
        requestLocation(2);
        setRightButton(R.mipmap.iv_car_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new Request(CarMessageFragment.class));
            }
        });
    }

    private void setupGrid() {
        // The adapter is created once and reused if the grid is set up again.
        if (adapter == null) {
            adapter = new HomeAdapter(getActivity(), modules);
        }
        mCarHomeGrid.setAdapter(this.adapter);
        mCarHomeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String permission = modules.get(position).getPermission();
                // Any other permission must be held, otherwise a message is shown; a null
                // permission also passes this check.
                if (PermissionChecker.hasPermission(permission) || permission == null) {
                    //最后一项用于切换上下班状态
                    if (position == adapter.getCount() - 1) {
                        // openModule still runs for this tile, but its module has no class, so
                        // only the dialog appears.
                        confirmSwitchDuty();
                    }
                    openModule(position);
                } else showMsg(R.string.hint_no_permission);
            }
        });
    }


    private void openModule(int index) {
        Class cls = modules.get(index).getCls();
        if (cls != null) {
            Request request = new Request(cls);
            // Without park data no screen is opened and a message is shown instead.
            if (homeItem == null) showMsg(R.string.tips);
            else {
                request.putExtra("parkId", homeItem.parkId);
                // Forwards the module's own Request as the type extra; for the manual entry and
                // exit tiles it carries type 1 or 2.
                request.putExtra("type", modules.get(index).getRequest());
                startFragment(request);
            }
        }
    }

    // 切换状态
    private void confirmSwitchDuty() {
        // The dialog text uses the duty label while onDuty is true and the rest label otherwise.
        final String hint = onDuty ? getString(R.string.car_name_duty) : getString(R.string.car_name_rest);
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.car_msg_switch, hint))
                .setPositiveButton(getString(R.string.name_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switching waits for a fresh location; the status is sent only once the
                        // location callback runs.
                        requestLocation(1);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.name_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 定位请求
     *
     * @param type 为1时切换上下班状态
     */
    private void requestLocation(final int type) {
        LocationHelper requester = new LocationHelper(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1 carries the fix; if that fix is null or has no city,
                // nothing is sent at all, while any other what sends coordinates 0, 0.
                if (msg.what == 1) {
                    AMapLocation location = (AMapLocation) msg.obj;
                    if (location != null && !TextUtils.isEmpty(location.getCity())) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        updateDuty(longitude + "", latitude + "", type);
                    }
                } else updateDuty("0", "0", type);
            }
        });
        requester.requestLocation();
    }

    /**
     * 查询或切换上下班状态
     */
    private void updateDuty(String longitude, String latitude, int type) {
        // Type 1 sends 1 while onDuty is true and 0 while it is false; every other type sends 2.
        // For example, the start-up call with type 2 sends 2, and a confirmed switch with onDuty
        // true sends 1.
        int status = 1 == type ? onDuty ? 1 : 0 : 2;
        // The dialog is opened only with an attached activity, and each callback below closes it.
        if (getActivity() != null) ProgressDlgHelper.openDialog(getActivity());
        parkingApi.updateDutyStatus(userSession.getToken(), userSession.getUser()
                .getId(), userSession.getCommunityId(), longitude, latitude, status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<DutyResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<DutyResponse> response) {
                ProgressDlgHelper.closeDialog();
                DutyResponse dutyResponse = response.getData();
                if (dutyResponse != null) {
                    String dutyStatus = dutyResponse.getDutyStatus();
                    // DutyService reports its location with the status last reported here.
                    userSession.setDutyStatus(dutyStatus);
                    // Status "0" sets onDuty true, shows the rest image and stops DutyService; any
                    // other value clears it, shows the duty image and starts the service.
                    onDuty = "0".equals(dutyStatus);
                    mIvCar.setImageResource(onDuty ? R.mipmap.iv_rest : R.mipmap.iv_duty);
                    if (onDuty) stopDutyService();
                    else startDutyService();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<DutyResponse> response) {
                // The base handling runs first, then the progress dialog is closed so it does not
                // stay up after a failed reply.
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
                ProgressDlgHelper.closeDialog();
            }
        });
    }


    /**
     * 开启值守代理服务
     */
    private void startDutyService() {
        // Starts DutyService only if it is not already running, so repeated duty replies do not
        // start it again.
        if (!Utils.isRunningService(getContext(), DutyService.class.getName())) {
            Intent intent = new Intent(getContext(), DutyService.class);
            intent.setPackage(getContext().getPackageName());
            getContext().startService(intent);
        }

    }

    /**
     * 关闭值守代理服务
     */
    private void stopDutyService() {
        // Stopping is sent unconditionally; stopping a service that is not running has no effect.
        Intent intent = new Intent(getContext(), DutyService.class);
        intent.setPackage(getContext().getPackageName());
        getContext().stopService(intent);
    }


    /**
     * 从网络或者缓存加载车辆Home数据
     */
    private void loadHomeItem() {
        // A cached item skips the network; a fetched one is cached in the session so later visits
        // use it.
        if (userSession.getCarHomeItem() != null) {
            homeItem = userSession.getCarHomeItem();
            // The plate prefix from the park data is kept in the session on both paths.
            userSession.setCarNoFirstName(homeItem.carNoFirstName);
            refreshCarInfo();
        } else parkingApi.getCarHomeInfo(userSession.getCommunityId(), userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CarHomeItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CarHomeItem> carHomeItemApiResponse) {
                        homeItem = carHomeItemApiResponse.getData();
                        // Nothing is stored or shown if the response carries no data.
                        if (homeItem == null) return;
                        userSession.setCarNoFirstName(homeItem.carNoFirstName);
                        userSession.setCarHomeItem(homeItem);
                        refreshCarInfo();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    @OnClick(R.id.car_home_search)
    public void onClick() {
        // Searching needs the park_carInfo permission and at least three characters; for example
        // "AB" shows the too-short message while "ABC" opens CarDetailFragment with carNum.
        if (PermissionChecker.hasPermission("park_carInfo")) {
            String carNum = mCarHomeEdit.getText().toString();
            if (!TextUtils.isEmpty(carNum) && carNum.length() >= 3) {
                Request request = new Request(CarDetailFragment.class);
                request.putExtra("carNum", carNum);
                startFragment(request);
                // The keyboard is hidden after navigation starts, using the search box's window
                // token.
                hideKeyboard();
            } else showMsg(R.string.car_home_least);
        } else showMsg(R.string.hint_no_permission);
    }


    /**
     * 刷新车辆首页信息
     */
    private void refreshCarInfo() {
        mCarParkname.setText(homeItem.parkName);
        // The remaining count is turned into a string before it is formatted into the count text.
        mCarRestCounts.setText(String.format(getString(R.string.car_home_restcount), homeItem.remainCarport + ""));
    }

    /**
     * 构建首页车场数据
     */
    public void buildModules() {
        // Clearing first keeps repeated calls from doubling the tiles.
        modules.clear();
        modules.add(new ShowMoudle(R.mipmap.icon_chepaiqueren, App.getAppContext().getString(R.string.car_grid_carnum), PlateConfirmFragment.class, "park_plateSure"));
        modules.add(new ShowMoudle(R.mipmap.icon_tongdaoguanli, App.getAppContext().getString(R.string.car_grid_passway), PassManagerFragment.class, "park_channel"));
        modules.add(new ShowMoudle(R.mipmap.icon_shoufeiguanli, App.getAppContext().getString(R.string.car_grid_pay), ChargeManagerFragment.class, "park_charge"));
        // Manual entry and manual exit both open BasePassFragment and differ only in the type 1 or
        // 2 they carry.
        modules.add(new ShowMoudle(R.mipmap.icon_shoudongruchang, App.getAppContext().getString(R.string.car_grid_in), BasePassFragment.class, new Request().putExtra("type", 1), "park_handEnter"));
        modules.add(new ShowMoudle(R.mipmap.icon_shoudongchuchang, App.getAppContext().getString(R.string.car_grid_out), BasePassFragment.class, new Request().putExtra("type", 2), "park_handOuter"));
        // The last tile has no class, so it only drives the duty switch; it must stay last for
        // setupGrid's position check.
        modules.add(new ShowMoudle(R.mipmap.icon_yingjimoshi, App.getAppContext().getString(R.string.car_grid_special), null));
    }

    private void hideKeyboard() {
        // Requires an attached activity, since the input method service is fetched from it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCarHomeEdit.getWindowToken(), 0);
    }
}

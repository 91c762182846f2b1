/*
 * Shows the charge details of one parked car and lets an operator pick a free type or a charge
 * type and submit a cash payment. On view creation it injects its services, blanks the labels and
 * reads the plate and a search flag from the request. It then starts loading the free type and
 * charge type lists and queries the car's charge record through one of two endpoints chosen by
 * that flag. A successful query fills the labels and stores the serial number that payCash later
 * sends, but some order states close the screen instead, and failure code "437" opens the image
 * list for the plate. Choosing an item in the wheel dialog updates freeType or chargeTypeCode, and
 * most choices run the record query again.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.lib.helper.TextViewUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.WheelPicker;
import com.talleno.propertycloud.ui.fragment.house.CarWheelAdapter;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ChargeTypeInfo;
import com.talleno.propertycloud.models.bean.FreeTypeInfo;
import com.talleno.propertycloud.models.bean.InsideCarInfo;
import com.talleno.propertycloud.models.request.ChargeRecordRequest;
import com.talleno.propertycloud.models.request.PayCashRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsideDetailFragment extends CommunityFragment {

    /**
     * The injected fields stay null until onViewCreated calls inject, so nothing may touch them
     * before that point.
     */
    @Inject UserSession userSession;
    @Inject ChargeService chargeApi;
    @Inject CarApi chargeConfigApi;
    @Bind(R.id.iv_plate_pic) ImageView mIvPlatePic;
    @Bind(R.id.tv_plate_name) TextView mTvPlateName;
    @Bind(R.id.tv_plate_type) TextView mTvPlateType;
    @Bind(R.id.tv_entry_time) TextView mTvEntryTime;
    @Bind(R.id.tv_exit_time) TextView mTvExitTime;
    @Bind(R.id.tv_stay_time) TextView mTvStayTime;
    @Bind(R.id.tv_plate_discount) TextView mTvPlateDiscount;
    @Bind(R.id.tv_discount_count) TextView mTvDiscountCount;
    @Bind(R.id.tv_free_type) TextView mTvFreeType;
    @Bind(R.id.tv_charge_type) TextView mTvChargeType;
    @Bind(R.id.tv_charge_count) TextView mTvChargeCount;
    @Bind(R.id.bt_charge) Button mBtCharge;
    /**
     * A value of 0 means no free type. It picks the deposit display in showCarInfo and the pay
     * label on the button, and it is sent as a string by payCash.
     */
    private int freeType = 0;
    /**
     * Read from the session in onViewCreated, before any request that uses it is built.
     */
    private int parkId;
    private boolean payConfirmed;
    /**
     * Both lists stay null until their load returns a non-empty list, and onClick checks for null
     * and empty before opening a picker.
     */
    private List<FreeTypeInfo> freeTypes;
    private List<ChargeTypeInfo> chargeTypes;
    private String plate;
    private String freeTypeName, chargeTypeName;
    /**
     * Starts empty and is sent only by queryChargeWithType. A charge type pick replaces it.
     */
    private String chargeTypeCode = "";
    /**
     * Taken from the last successful record query. While it is empty the charge button shows a tip
     * instead of paying.
     */
    private String serialNumber;
    /**
     * Filled from the "findedly" extra. A value of 1 selects queryCharge, and any other value,
     * including the default -1, selects queryChargeWithType.
     */
    private int searchedFlag = -1;

    @Override protected int getContentViewLayoutId() {
        return R.layout.frg_inside_detail;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before userSession is read a few lines below, or that call fails on
        // a null field.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.charge_manager_inside);
        mBtCharge.setText(R.string.inside_detail_pay);
        // Each label shows its prefix with an empty value until the record query fills it in.
        resetTexts();
        parkId = userSession.getCarHomeItem().parkId;

        Request args = getRequest();
        plate = args.getStringExtra("plate");
        searchedFlag = args.getIntExtra("findedly", -1);
        // The type lists load at the same time as the record query, and no fixed order holds
        // between their replies. Until a list arrives, its picker only shows a message.
        loadTypes();
        if (searchedFlag == 1) {
            queryCharge();
        } else {
            queryChargeWithType();
        }
    }

    @Override public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * 重置所有内容
     */
    private void resetTexts() {
        // Every format string gets an empty argument, so only its fixed text shows.
        mTvPlateName.setText(getString(R.string.inside_detil_carnum, ""));
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, ""));
        mTvExitTime.setText(getString(R.string.inside_detail_outtime, ""));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, ""));
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, ""));
        mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, ""));
        mTvFreeType.setText(getString(R.string.inside_detail_saletype, ""));
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, ""));
        mTvChargeCount.setText(getString(R.string.inside_detail_money, ""));
    }

    /**
     * 查询车辆信息-默认跟车场设置的收费类型.
     */
    private void queryChargeWithType() {
        // Sends the currently chosen chargeTypeCode, which is empty until the operator picks a
        // charge type.
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(parkId);
        request.setPlate(plate);
        request.setChargeTypeCode(chargeTypeCode);
        ProgressDlgHelper.openDialog(getActivity());
        chargeApi.getChargeRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override public void onSuccessedCall(BaseResponse<InsideCarInfo> data) {
                        ProgressDlgHelper.closeDialog();
                        InsideCarInfo info = data.getData();
                        // A success with null data only closes the dialog and leaves the labels as
                        // they were.
                        if (info != null) {
                            // The screen closes here before serialNumber is stored, so no payment
                            // can follow for this car.
                            if (isNeedReturn(info)) {
                                showMsg(R.string.need_return);
                                finish();
                            } else {
                                showCarInfo(info);
                                // Each later successful query overwrites this, so payment always
                                // uses the latest record.
                                serialNumber = info.getSerialNumber();
                            }
                        }
                    }

                    @Override public void onFailedCall(BaseResponse<InsideCarInfo> data) {
                        ProgressDlgHelper.closeDialog();
                        String code = data.getCode();
                        // In this override, any other failure code only closes the dialog.
                        if ("437".equals(code)) {
                            Request args = new Request(ImageListFragment.class);
                            args.putExtra("plate", plate);
                            startFragment(args);
                            finish();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 查询车辆信息.
     */
    private void queryCharge() {
        // Unlike queryChargeWithType, this calls getChargeRecordByPlate and sends no charge type
        // code. Its callbacks handle the reply the same way.
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(parkId);
        request.setPlate(plate);
        ProgressDlgHelper.openDialog(getActivity());
        chargeApi.getChargeRecordByPlate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override public void onSuccessedCall(BaseResponse<InsideCarInfo> data) {
                        ProgressDlgHelper.closeDialog();
                        InsideCarInfo info = data.getData();
                        if (info != null) {
                            if (isNeedReturn(info)) {
                                showMsg(R.string.need_return);
                                finish();
                            } else {
                                showCarInfo(info);
                                serialNumber = info.getSerialNumber();
                            }
                        }
                    }

                    @Override public void onFailedCall(BaseResponse<InsideCarInfo> data) {
                        ProgressDlgHelper.closeDialog();
                        String code = data.getCode();
                        if ("437".equals(code)) {
                            Request args = new Request(ImageListFragment.class);
                            args.putExtra("plate", plate);
                            startFragment(args);
                            finish();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 判断是否需要归还押金
     */
    private boolean isNeedReturn(InsideCarInfo info) {
        // True for status 2 whatever the deposit, and for status 1 or 3 only when the deposit is
        // exactly 0. For example, status 1 with a deposit of 0.0 gives true, status 1 with 5.0
        // gives false, and status 4 always gives false.
        int orderStatus = info.getOrderStatus();
        return ((orderStatus == 1) && (info.getDepositMoney() == 0d))
                || orderStatus == 2
                || ((orderStatus == 3) && (info.getDepositMoney() == 0d));
    }

    /**
     * 显示内容
     *
     * @param info 车辆信息
     */
    private void showCarInfo(InsideCarInfo info) {
        // The default image is passed for both the placeholder and the error slot, so a missing or
        // failed URL still shows it.
        ImageLoadHelper.loadImage(getActivity(), mIvPlatePic, info.getPictureUrl(), R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
        mTvPlateName.setText(getString(R.string.inside_detil_carnum, plate));
        mTvEntryTime.setText(
                getString(R.string.inside_detail_intime, DateFormatter.format(info.getBeginDate())));
        // The exit time is the device's current time, formatted at display, not a value from the
        // record.
        mTvExitTime.setText(getString(R.string.inside_detail_outtime,
                DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss")));
        // Status 3 shows the stay timeout with its own label, while other states show the normal
        // stay time. An empty or null string shows 0 in either case.
        if (info.getOrderStatus() == 3) {
            String timeOut = info.getStayTimeOut();
            mTvStayTime.setText(getString(R.string.inside_detail_stayoutime,
                    (TextUtils.isEmpty(timeOut)) ? 0 : timeOut));
        } else {
            String time = info.getStayTime();
            mTvStayTime.setText(getString(R.string.inside_detail_staytime,
                    (TextUtils.isEmpty(time)) ? 0 : time));
        }
        mTvPlateType.setText(info.getParkTypeText());
        String discountName = info.getDiscountName();
        // TextUtils.isEmpty covers both null and "", and either one shows "无".
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase,
                (TextUtils.isEmpty(discountName)) ? "无" : discountName));
        mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney,
                DateFormatter.format(info.getDiscountCharge() + "")));
        // With no free type, the amount shows the deposit in red with "元" appended, so a deposit
        // of 12.5 reads "12.5元". With a free type, the amount is left as the picker set it.
        if (freeType == 0) {
            TextViewUtils.setSpeText(getActivity(), mTvChargeCount,
                    getString(R.string.inside_detail_moneys),
                    R.style.TextNormalStyle, info.getDepositMoney() + "元",
                    R.style.TextRedStyle);
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, "无"));
        } else {
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, freeTypeName));
        }
        // The charge type shown is the one in the record, not chargeTypeName from the picker.
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, info.getChargeType()));
    }

    /**
     * Both loads start without waiting on each other.
     */
    private void loadTypes() {
        loadFreeTypes();
        loadChargeTypes();
    }

    /**
     * 加载收费类型
     */
    private void loadChargeTypes() {
        chargeConfigApi.getChargeTypes(parkId, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
                    @Override public void onSuccessedCall(BaseListResponse<ChargeTypeInfo> data) {
                        List<ChargeTypeInfo> chargeTypeConfig = data.getListData();
                        // A null or empty reply keeps the previous value, which is null on first
                        // load, so the charge type picker stays unavailable.
                        if (chargeTypeConfig != null && chargeTypeConfig.size() > 0) {
                            chargeTypes = chargeTypeConfig;
                        }
                    }

                    @Override public void onFailedCall(BaseListResponse<ChargeTypeInfo> data) {
                        super.onFailedCall(data);
                    }
                }, new ThrowableAction(this) {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 加载分免类型.
     */
    private void loadFreeTypes() {
        chargeConfigApi.getFreeTypes(parkId, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
                    @Override public void onSuccessedCall(BaseListResponse<FreeTypeInfo> data) {
                        List<FreeTypeInfo> freeTypeConfigs = data.getListData();
                        // Same rule as the charge types: only a non-empty list replaces freeTypes.
                        if (freeTypeConfigs != null && freeTypeConfigs.size() > 0) {
                            freeTypes = freeTypeConfigs;
                        }
                    }

                    @Override public void onFailedCall(BaseListResponse<FreeTypeInfo> data) {
                        super.onFailedCall(data);
                    }
                }, new ThrowableAction(this) {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 现金支付.
     */
    private void payCash() {
        PayCashRequest request = new PayCashRequest();
        // parkId is read from the session again here and converted to a string, as is freeType.
        // sourceType is always 3.
        request.setParkId("" + userSession.getCarHomeItem().parkId);
        request.setFreeType("" + freeType);
        request.setOperatorId(userSession.getUser().getId());
        // onClick only calls payCash once serialNumber is non-empty.
        request.setSerialNumber(serialNumber);
        request.setSourceType(3);

        ProgressDlgHelper.openDialog(getActivity());
        chargeApi.payCash(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<String>>(this) {
                    @Override public void onSuccessedCall(BaseResponse<String> data) {
                        // A successful payment shows the success message and closes the screen.
                        showMsg(R.string.inside_detail_dosucess);
                        ProgressDlgHelper.closeDialog();
                        finish();
                    }

                    @Override public void onFailedCall(BaseResponse<String> data) {
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 显示自定义PickerView.
     *
     * @param type 类型.0:免费类型，1:收费类型
     */
    private void showPicker(final int type) {
        // Names are added in list order, so a wheel position indexes both names and the matching
        // type list.
        List<String> names = new ArrayList<>();
        if (1 == type) {
            // Type 1 needs chargeTypes and type 0 needs freeTypes to be non-null, which onClick
            // checks. Any other type gives an empty wheel.
            for (ChargeTypeInfo chargeTypeName : chargeTypes) {
                names.add(chargeTypeName.getChargeTypeName());
            }
        } else if (type == 0) {
            for (FreeTypeInfo freeTypeName : freeTypes) {
                names.add(freeTypeName.getFreeName());
            }
        }

        CarWheelAdapter adapter =
                new CarWheelAdapter(getActivity(), names,
                        getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker picker = WheelPicker.createDialog(adapter, 0, "", 3);
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            // The picker reports only the confirmed item.
            @Override public void OnWheelChange(int pos) {
                // Each confirmed position goes straight to onItemSelected.
                onItemSelected(pos);
            }

            void onItemScrolled(int pos) {

            }

            void onItemSelected(int pos) {
                if (type == 0) {
                    freeTypeName = names.get(pos);
                    mTvFreeType.setText(getString(R.string.inside_detail_saletype, freeTypeName));
                    // The amount is reset to "0元" first. If freeType turns out to be 0, the query
                    // below restores the deposit through showCarInfo.
                    TextViewUtils.setSpeText(getActivity(), mTvChargeCount,
                            getString(R.string.inside_detail_moneys),
                            R.style.TextNormalStyle, "0" + "元", R.style.TextRedStyle);
                    // The free type value comes from the same index as the name just shown.
                    freeType = freeTypes.get(pos).getFreeType();
                    // Only a choice of no free type queries again and restores the pay label. Any
                    // other choice just switches the button to the free label, and payCash later
                    // sends that freeType.
                    if (freeType == 0) {
                        if (searchedFlag == 1) {
                            queryCharge();
                        } else {
                            queryChargeWithType();
                        }
                        mBtCharge.setText(R.string.inside_detail_pay);
                    } else {
                        mBtCharge.setText(R.string.inside_detail_free);
                    }
                } else if (1 == type) {
                    payConfirmed = true;
                    mTvChargeType.setText(
                            getString(R.string.inside_detail_staychanle, names.get(pos)));
                    chargeTypeName = chargeTypes.get(pos).getChargeTypeName();
                    // The code reaches the server only through queryChargeWithType, while
                    // queryCharge ignores it.
                    chargeTypeCode = chargeTypes.get(pos).getChargeTypeCode();
                    // Both branches re-query, so the labels reflect the chosen charge type.
                    if (searchedFlag == 1) {
                        queryCharge();
                    } else {
                        queryChargeWithType();
                    }
                }
            }
        });
        picker.show(getFragmentManager(), InsideDetailFragment.class.getName());
    }

    @OnClick({ R.id.tv_free_type, R.id.tv_charge_type, R.id.bt_charge })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_free_type:
                // Only the free type picker needs the "charge_presetFree" permission. The charge
                // type picker has no permission check.
                if (PermissionChecker.hasPermission("charge_presetFree")) {
                    if (freeTypes != null && freeTypes.size() > 0) {
                        showPicker(0);
                    } else {
                        showMsg(R.string.inside_detail_saletypenull);
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
            case R.id.tv_charge_type:
                if (chargeTypes != null && chargeTypes.size() > 0) {
                    showPicker(1);
                } else {
                    showMsg(R.string.inside_detail_staychanlnull);
                }
                break;
            case R.id.bt_charge:
                // Cash payment needs the "charge_cash" permission. Without a serial number, which
                // means no successful record query yet, a tip is shown instead of sending the
                // payment.
                if (PermissionChecker.hasPermission("charge_cash")) {
                    payConfirmed = true;
                    if (!payConfirmed) {
                        showMsg(R.string.inside_detail_paytips1);
                    } else if (TextUtils.isEmpty(serialNumber)) {
                        showMsg(R.string.inside_detail_paytips);
                    } else {
                        payCash();
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }

                break;
            default:
                break;
        }
    }
}

/*
 * Runs the exit screen for a vehicle held at a park channel: the operator sees the pass picture
 * and charge details, corrects the plate, picks a free or charge type, then takes cash, reports
 * online payment or lets the car out. onViewCreated takes the channel's PassInfo from the request
 * extras or, overriding them, from the arguments, which also switch on call mode. It then loads
 * the channel's pass exception, whose plate and picture seed the form and start loadChargeRecord;
 * every later plate change, picker choice or image-list result calls loadChargeRecord again. Its
 * reply fills the details and stores the serial number and park type, and the park type picks
 * which buttons show and what the main button sends. Whether closing finishes CcInCallActivity or
 * only this fragment depends on the call-mode flag.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.WheelPicker;
import com.talleno.propertycloud.ui.fragment.house.CarWheelAdapter;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.models.bean.ChargeTypeInfo;
import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.FreeTypeInfo;
import com.talleno.propertycloud.models.bean.InsideCarInfo;
import com.talleno.propertycloud.models.bean.PassExceptionModel;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.request.AllowRequest;
import com.talleno.propertycloud.models.request.ChargeRecordRequest;
import com.talleno.propertycloud.models.request.ExtionRequest;
import com.talleno.propertycloud.models.request.PassAllowRequest;
import com.talleno.propertycloud.models.request.PayCashRequest;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.ui.activity.CcInCallActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.fragment.controller.CarFragmentController;

import java.util.ArrayList;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExitAccessFragment extends CommunityFragment {
    @Bind(R.id.iv_pass_pic)
    ImageView mIvPassPic;
    @Bind(R.id.tv_pass_tip)
    TextView mTvPassTip;


    @Bind(R.id.tv_entry_time)
    TextView mTvEntryTime;
    @Bind(R.id.tv_stay_time)
    TextView mTvStayTime;
    @Bind(R.id.tv_plate_discount)
    TextView mTvPlateDiscount;
    @Bind(R.id.tv_free_type)
    TextView mTvFreeType;
    @Bind(R.id.tv_charge_type)
    TextView mTvChargeType;
    @Bind(R.id.tv_charge_count)
    TextView mTvChargeCount;

    @Bind(R.id.psl_entry_access)
    PlateSelectorLayout mPlateSelectorLayout;

    @Bind(R.id.tv_entry_pic)
    TextView mTvEntryPic;
    @Bind(R.id.iv_exit_video)
    ImageView mIvExitVideo;
    @Bind(R.id.tv_exit_video)
    TextView mTvExitVideo;
    @Bind(R.id.ll_video_container)
    LinearLayout mLlVideoContainer;
    @Bind(R.id.bt_video_refuse)
    Button mBtVideoRefuse;
    @Bind(R.id.rl_pass_pic)
    RelativeLayout mRlPassPic;
    @Bind(R.id.bt_pay_online)
    Button mBtPayOnline;
    @Bind(R.id.bt_pay_cash)
    Button mBtPayCash;
    @Bind(R.id.esv_exit_access)
    ScrollView mSvExitAccess;

    /**
     * Channel being handled. When neither source supplies one, the screen closes at once and
     * nothing else is loaded.
     */
    private PassInfo mPassInfo;

    /**
     * Codes of the last picked free and charge types. The free type code is sent with a cash
     * payment and stays null until a free type is picked. The charge type code is added to charge
     * record requests only when it is non-empty.
     */
    private String mFreeTypeCode;
    private String mChargeTypeCode;

    /**
     * Takes the findedly extra from an image-list result, or -1 when the extra is absent.
     */
    private int mFindResult = -1;

    /**
     * Stays -1 unless the session holds a park id. That value is parsed with Integer.parseInt,
     * which throws NumberFormatException for non-numeric text.
     */
    private int mParkId = -1;
    /**
     * mPlate is the plate the operator confirms; it is sent as the confirm plate and used for
     * every lookup, and it is replaced by the plate selector, the exception and image-list
     * results. mPlateNum is set only from the exception and is sent as the original plate beside
     * it.
     */
    private String mPlate = "";
    private String mPlateNum = "";
    /**
     * mPicturePath and mPictureName come from the loaded exception. mPictureUrl is the entry
     * picture from a charge record reply; while it is empty, showEntryPic opens the image list
     * instead.
     */
    private String mPicturePath = "";
    private String mPictureUrl = "";
    private String mPictureName = "";

    private String mChannelNo;
    private PassExceptionModel mPassException;
    /**
     * True from confirming a charge type until that charge record request ends in any way; while
     * it is set, taps on the charge type are ignored.
     */
    private boolean mChargeLoading = false;
    /**
     * Each list is replaced only by a non-empty reply, so it stays null when the park has none and
     * the matching picker never opens.
     */
    private List<FreeTypeInfo> mFreeTypes;
    private List<ChargeTypeInfo> mChargeTypes;
    /**
     * True once a free type other than the "无" item is picked. It clears the pay status in
     * allowPass, keeps the zero amount from being overwritten in fillCarInfo, and stops the free
     * picker from reloading the charge record.
     */
    private boolean mFreeSelected = false;
    /**
     * Set only when the arguments carry a PassInfo. The host is then CcInCallActivity, which the
     * close paths finish instead of this fragment.
     */
    private boolean mFromCall = false;

    /**
     * Injected in onViewCreated, so none of the services or the session can be used before that
     * call.
     */
    @Inject
    ExceptionApi exceptionService;
    @Inject
    UserSession parkSession;
    @Inject
    CarApi freeChargeService;
    @Inject
    ChargeService carService;
    @Inject
    EntryApi inOutService;
    @Inject
    AccessApi allowService;
    /**
     * Taken from the last charge or car info reply; 1 turns the main button into a plain allow and
     * hides cash payment.
     */
    private int mParkType;
    private String mFreeTypeName;
    /**
     * Serial number from the last charge or car info reply; cash payment is skipped while it is
     * empty.
     */
    private String mSerialNumber;
    /**
     * Follows the exception's lock state; only when it is true does the entry video tap send an
     * unlock request.
     */
    private boolean mVideoLocked = false;
    /**
     * Read from the request's type_carpark extra, -1 when absent.
     */
    private int mCarparkType = -1;
    /**
     * Released in onDestroy when set.
     */
    private CarFragmentController mPresenter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_exit_access;
    }

    /**
     * Order matters here: injection comes first because parkSession is used below, and mParkId is
     * parsed before loadChargeTypes, which sends it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);

        mCarparkType = getRequest().getIntExtra("type_carpark", -1);

        // The request extras are read first; a PassInfo there clears call mode.
        PassInfo argsInfo = (PassInfo) getRequest().getSerializableExtra("DATA");
        if (argsInfo != null) {
            mPassInfo = argsInfo;
            mFromCall = false;
        }
        // Arguments read second take precedence, so a PassInfo found here overrides the one read
        // above and marks the screen as opened from an incoming call, which later decides whether
        // closing finishes CcInCallActivity or calls finish().
        PassInfo passInfo = (PassInfo) getArguments().getSerializable("DATA");
        if (passInfo != null) {
            mPassInfo = passInfo;
            mFromCall = true;
        }
        // Without a PassInfo the screen has nothing to show, so it closes the calling activity in
        // call mode or itself otherwise, and skips all loading.
        if (mPassInfo == null) {
            if (mFromCall) {
                ((CcInCallActivity) getActivity()).finish();
            } else {
                finish();
            }
            return;
        }
        setTitleText(mPassInfo.getChannelName());
        mChannelNo = mPassInfo.getChannelNo();
        // An empty park id leaves mParkId at -1, and the type and charge requests then send that
        // -1.
        String parkIdValue = parkSession.getParkId();
        if (!TextUtils.isEmpty(parkIdValue)) {
            mParkId = Integer.parseInt(parkIdValue);
        }

        // Labels are filled with empty values first, so the fields show their captions while the
        // requests are pending.
        showDefaultDetails();

        // These requests run concurrently. Only the exception reply triggers the first charge
        // record lookup, so the details wait on it while the type lists do not.
        loadExceptionInfo();
        loadChargeTypes();

        //监听车牌输入
        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateListener() {
            @Override
            public void onPlateSelected(String plate) {
                // Every plate picked in the selector hides the exception tip and reloads the
                // charge details for that plate.
                mPlate = plate;
                mTvPassTip.setVisibility(View.INVISIBLE);
                loadChargeRecord();
            }
        });

        // In call mode the refuse button is shown, the video area starts with the lock image, and
        // the title gets a calling suffix until refreshChannelName resets it.
        if (mFromCall) {
            mBtVideoRefuse.setVisibility(View.VISIBLE);
            mTvExitVideo.setText(getString(R.string.title_notice_lock));
            mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock);
            setTitleText(mPassInfo.getChannelName()+"正在呼叫...");
        }
    }

    /**
     * Sets the title back to the bare channel name, dropping the suffix added in call mode.
     */
    public void refreshChannelName() {
        setTitleText(mPassInfo.getChannelName());
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @OnClick({R.id.ll_entry_pic, R.id.ll_entry_video, R.id.ll_exit_pic, R.id.tv_free_type, R.id.tv_charge_type,
            R.id.bt_video_refuse, R.id.bt_pay_online, R.id.bt_pay_cash})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exit_pic:
                showExitPic();
                break;
            case R.id.ll_entry_pic:
                showEntryPic();
                break;
            case R.id.ll_entry_video:
                requestVideoUnlock();
                break;
            case R.id.tv_free_type:
                // Free types need the park_outPresetFree permission; without it only a message is
                // shown.
                if (PermissionChecker.hasPermission("park_outPresetFree")) {
                    if (mFreeTypes != null && mFreeTypes.size() > 0) {
                        showPicker(0);
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
            case R.id.tv_charge_type:
                // Blocks reopening the charge picker while the record for the previous choice is
                // still loading.
                if (mChargeLoading)
                    return;
                if (mChargeTypes != null && mChargeTypes.size() > 0) {
                    showPicker(1);
                }
                break;
            case R.id.bt_video_refuse:
                if (mFromCall) {
                    ((CcInCallActivity) getActivity()).finish();
                } else {
                    finish();
                }
                break;
            case R.id.bt_pay_online:
                if (!mPlateSelectorLayout.isValidPlate()) {
                    showMsg(R.string.msg_input_plate);
                    return;
                }
                // Park type 1 lets the car through directly with an empty pay status; any other
                // type sends an inform instead.
                if (mParkType == 1) {
                    allowPass(1);
                } else {
                    sendInform();
                }
                break;
            case R.id.bt_pay_cash:
                if (!mPlateSelectorLayout.isValidPlate()) {
                    showMsg(R.string.msg_input_plate);
                    return;
                }
                if (PermissionChecker.hasPermission("park_outChargeCash")) {
                    // With no serial number yet, the tap does nothing and shows no message.
                    if (!TextUtils.isEmpty(mSerialNumber))
                        payCash();
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
        }
    }

    /**
     * accessStatus picks the pay status: 1 sends an empty value and 2 sends "1", and a picked free
     * type forces the empty value in both cases. For example, a successful cash payment calls
     * allowPass(2), which sends "1" unless a free type was picked. The operator id comes from the
     * session user.
     */
    private void allowPass(final int accessStatus) {
        PassAllowRequest request = new PassAllowRequest();
        request.setParkId(parkSession.getParkId());
        request.setChannelId(mChannelNo);
        request.setPlateNum(mPlateNum);
        request.setConfirmPlateNum(mPlate);
        request.setPayStatus(accessStatus == 1 ? "" : "1");
        if (mFreeSelected) {
            request.setPayStatus("");
        }
        request.setOperatorId(parkSession.getUser().getId());
        request.setInvocationMethod("1");
        allowService.passAllow(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> entity) {
                        CodeResponse codes = entity.getData();
                        // Any reply with data closes the screen after a success or failure
                        // message; a reply with no data leaves it open.
                        if (codes != null) {
                            if ("1".equals(codes.getReturnCode()))
                                showMsg(R.string.car_allow_success);
                            else
                                showMsg(R.string.car_allow_fail);
                            if (mFromCall) {
                                ((CcInCallActivity) getActivity()).finish();
                            } else {
                                ExitAccessFragment.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CodeResponse> entity) {
                        super.onFailedCall(entity);
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Both lists are requested at once with the park id and session token. Neither reply depends
     * on the other, and failures only go through the base handlers.
     */
    private void loadChargeTypes() {
        freeChargeService.getFreeTypes(mParkId, parkSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<FreeTypeInfo> entity) {
                        List<FreeTypeInfo> freeTypes = entity.getListData();
                        if (freeTypes != null && freeTypes.size() > 0) {
                            mFreeTypes = freeTypes;
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<FreeTypeInfo> entity) {
                        super.onFailedCall(entity);
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        }
                );
        freeChargeService.getChargeTypes(mParkId, parkSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<ChargeTypeInfo> entity) {
                        List<ChargeTypeInfo> chargeTypes = entity.getListData();
                        if (chargeTypes != null && chargeTypes.size() > 0) {
                            mChargeTypes = chargeTypes;
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<ChargeTypeInfo> entity) {
                        super.onFailedCall(entity);
                    }
                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Each label is formatted with an empty value, which shows the caption alone until fillCarInfo
     * supplies data.
     */
    private void showDefaultDetails() {
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, ""));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, ""));
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, ""));
        mTvFreeType.setText(getString(R.string.inside_detail_saletype, ""));
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, ""));
        mTvChargeCount.setText(getString(R.string.inside_detail_money, ""));
    }

    /**
     * Asks for the channel's pass exceptions with access type "2" and an empty exception type. A
     * progress dialog covers the request, and each of the three callbacks closes it.
     */
    private void loadExceptionInfo() {
        ExtionRequest request = new ExtionRequest();
        request.setParkId(parkSession.getParkId());
        request.setExceptionType("");
        request.setAccessType("2");
        request.setChannelId(mChannelNo);

        ProgressDlgHelper.openDialog(getActivity());
        exceptionService.getExceptions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExceptionModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExceptionModel>> entity) {
                        ProgressDlgHelper.closeDialog();
                        List<PassExceptionModel> exceptions = entity.getData();
                        // Only the first exception is used. It sets the picture, tip, both plate
                        // fields, the selector text and the video lock state, then starts the
                        // charge record lookup with that plate.
                        if (exceptions != null && exceptions.size() > 0) {
                            mPassException = exceptions.get(0);
                            mPicturePath = mPassException.getPicturePath();
                            mPictureName = mPassException.getPictureName();
                            ImageLoadHelper.loadImage(getActivity(), mIvPassPic, mPicturePath, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
                            mTvPassTip.setText(mPassException.getTips());

                            mPlate = mPassException.getPlateNum();
                            mPlateNum = mPassException.getPlateNum();
                            mPlateSelectorLayout.setEditPlate(mPassException.getPlateNum());
                            // A lock state of "1" marks the channel locked and shows the active
                            // lock image; any other value shows the gray one, with the same
                            // caption.
                            if ("1".equals(mPassException.getLockState())) {
                                mVideoLocked = true;
                                mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock);
                                mTvExitVideo.setText(getString(R.string.title_notice_lock));
                            } else {
                                mVideoLocked = false;
                                mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
                                mTvExitVideo.setText(getString(R.string.title_notice_lock));
                            }

                            // The "无" plate value relabels the entry picture action as a search.
                            if ("无".equals(mPlate)) {
                                mTvEntryPic.setText(getString(R.string.title_search_entry));
                            }
                            loadChargeRecord();
                        } else {
                            // An empty list means there is nothing to handle. In call mode the
                            // details are hidden and the activity shows its video actions;
                            // otherwise the screen closes.
                            showMsg(R.string.msg_no_exception);
                            if (mFromCall) {
                                mSvExitAccess.setVisibility(View.GONE);
                                ((CcInCallActivity) getActivity()).showVideoAction();
                            } else {
                                ExitAccessFragment.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<PassExceptionModel>> entity) {
                        super.onFailedCall(entity);
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                ProgressDlgHelper.closeDialog();
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Sends an unlock for the current plate and channel only when the exception reported the
     * channel locked; otherwise the tap does nothing.
     */
    private void requestVideoUnlock() {
        if (mVideoLocked) {
            allowService.unlock(parkSession.getParkId(), mPlate, mChannelNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<CodeResponse> entity) {
                            CodeResponse codes = entity.getData();
                            if (codes != null && "1".equals(codes.getReturnCode())) {
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse<CodeResponse> entity) {
                            super.onFailedCall(entity);
                        }

                    }, new ThrowableAction(this) {
                                @Override
                                public void onError(Throwable error) {
                                    super.onError(error);
                                    error.printStackTrace();
                                }
                            }
                    );
        }
    }

    /**
     * In call mode the activity's video frame shrinks to make room for the picture; otherwise the
     * video container is hidden and the pass picture view is shown.
     */
    private void showEntryPic() {
        if (mFromCall) {
            ((CcInCallActivity) getActivity()).shrinkVideoFrame();
        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }
        // Without an entry picture URL from the charge record, the image list is opened to pick
        // the entry record. In call mode it opens in result mode through DetailActivity; otherwise
        // it opens in preview mode. Results come back through handleResult or onFragmentResult
        // with code 200.
        if (TextUtils.isEmpty(mPictureUrl)) {
            Request params = new Request(ImageListFragment.class);
            params.putExtra("plate", mPlate);
            params.putExtra("image", mPicturePath);
            if (mFromCall) {
                params.putExtra("type", ImageListFragment.MODE_RESULT);
                DetailActivity.startFragmentForResult(getActivity(), params, 2);
            } else {
                params.putExtra("type", ImageListFragment.MODE_PREVIEW);
                startFragmentForResult(params, 1);
            }
        } else {
            // When an entry picture URL is known, it is loaded straight into the pass picture
            // view, replacing the exception picture.
            ImageLoadHelper.loadImage(getActivity(), mIvPassPic, mPictureUrl, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
        }
    }

    /**
     * Reports the car as paid online for the confirmed plate, the recognised plate and the
     * channel. The access type is the PassInfo's enter/out type turned into text.
     */
    private void sendInform() {
        AllowRequest informRequest = new AllowRequest();
        informRequest.setConfirmPlateNum(mPlate);
        informRequest.setPlateNum(mPlateNum);
        informRequest.setParkId(parkSession.getParkId());
        informRequest.setChannelId(mChannelNo);
        // Online payment is reported as an offline inform with exception and match type "1".
        // The picture name comes from the loaded exception and stays empty if none was loaded.
        informRequest.setAccessType("" + mPassInfo.getEnterOutType());
        informRequest.setIsOffline("1");
        informRequest.setOperatorId(parkSession.getUser().getId());
        informRequest.setExceptionType("1");
        informRequest.setMatchType("1");
        informRequest.setPictureName(mPictureName);
        informRequest.setInvocationMethod("1");
        allowService.inform(informRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> entity) {
                        CodeResponse codes = entity.getData();
                        if (codes != null) {
                            // Only return code "1" shows a message and closes. Other codes and
                            // missing data leave the screen open without a message.
                            if ("1".equals(codes.getReturnCode())) {
                                showMsg(R.string.car_inform_success);
                                if (mFromCall) {
                                    ((CcInCallActivity) getActivity()).finish();
                                } else {
                                    ExitAccessFragment.this.finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CodeResponse> entity) {
                        super.onFailedCall(entity);
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Type 0 lists free type names and type 1 lists charge type names, in list order, so a wheel
     * position indexes straight into mFreeTypes or mChargeTypes. Callers open it only when the
     * list is non-empty.
     */
    private void showPicker(final int type) {
        final List<String> items = new ArrayList<String>();
        if (type == 0) {
            for (FreeTypeInfo freeType : mFreeTypes) {
                items.add(freeType.getFreeName());
            }
        } else if (1 == type) {
            for (ChargeTypeInfo chargeType : mChargeTypes) {
                items.add(chargeType.getChargeTypeName());
            }
        }
        WheelPicker.createDialog(new CarWheelAdapter(getActivity(), items,
                getResources().getDimensionPixelOffset(R.dimen.space40)),
                0, "", 3)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    // The picker reports only the confirmed item: it is taken, then confirmed.
                    @Override
                    public void OnWheelChange(int position) {
                        onItemSelected(position);
                        onConfirm(position);
                    }

                    // For a free type it records the name and code, sets mFreeSelected unless the
                    // item is "无", and shows the amount as 0.0元. For a charge type it updates the
                    // label and the code used by the next lookup.
                    void onItemSelected(int position) {

                        String selectedItem = items.get(position);
                        if (type == 0) {
                            mFreeSelected = !"无".equals(selectedItem);
                            mFreeTypeName = items.get(position);
                            mTvFreeType.setText(getString(R.string.inside_detail_saletype, selectedItem));
                            // The code is built by string concatenation, so it is never null after
                            // a pick.
                            mFreeTypeCode = "" + mFreeTypes.get(position).getFreeType();
                            mTvChargeCount.setText(getString(R.string.inside_detail_money, "0.0元"));
                        } else if (1 == type) {
                            mTvChargeType.setText(getString(R.string.inside_detail_staychanle, selectedItem));
                            mChargeTypeCode = mChargeTypes.get(position).getChargeTypeCode();
                        }
                    }

                    // A charge type always reloads the record and blocks the picker until the
                    // reload returns. A free type reloads only when it is "无", so fillCarInfo
                    // restores the deposit amount; a real free type keeps the 0.0元 shown by
                    // onItemSelected.
                    void onConfirm(int position) {
                        if (1 == type) {
                            mChargeLoading = true;
                            loadChargeRecord();
                        } else {
                            if (!mFreeSelected)
                                loadChargeRecord();
                        }
                    }
                }).show(getFragmentManager(), ExitInfoFragment.class.getName());
    }

    /**
     * Asks for the charge record of mPlate in mParkId, with the charge type code when one was
     * picked. A reply with data fills the details and stores the entry picture URL, serial number
     * and park type. The park type picks the buttons: 1 shows the allow text and hides cash, and
     * any other value shows online and cash payment.
     */
    private void loadChargeRecord() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        if (!TextUtils.isEmpty(mChargeTypeCode))
            request.setChargeTypeCode(mChargeTypeCode);
        request.setParkId(mParkId);
        Log.d("ExitAccessFragment", "mParkId== " + mParkId);
        request.setPlate(mPlate);
        Log.d("ExitAccessFragment", "mPlate== " + mPlate);
        carService.getChargeRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<InsideCarInfo> entity) {
                        mChargeLoading = false;
                        InsideCarInfo carInfo = entity.getData();
                        if (carInfo != null) {
                            fillCarInfo(carInfo);
                            mPictureUrl = carInfo.getPictureUrl();
                            mSerialNumber = carInfo.getSerialNumber();
                            // A found record restores the entry picture label that a 437 reply or
                            // the "无" plate may have changed.
                            mTvEntryPic.setText(getString(R.string.car_in_pic));
                            mParkType = carInfo.getParkType();
                            if (mParkType == 1) {
                                mBtPayOnline.setText(R.string.pass_btn_allow);
                                mBtPayCash.setVisibility(View.GONE);
                            } else {
                                mBtPayOnline.setText(R.string.pay_online);
                                mBtPayCash.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<InsideCarInfo> entity) {
                        super.onFailedCall(entity);
                        // Each outcome, including errors, clears mChargeLoading so the charge
                        // picker can open again.
                        mChargeLoading = false;
                        // 437: no charge record for this plate, fall back to the car info lookup
                        if ("437".equals(entity.getCode())) {
                            mTvEntryPic.setText(getString(R.string.title_search_entry));
                            loadCarInfoFallback();
                        }
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                mChargeLoading = false;
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Fallback lookup by plate and park id, without a charge type and covered by a progress
     * dialog. It fills the same details, serial number and buttons as a charge record, but leaves
     * mPictureUrl as it was, so showEntryPic can still open the image list.
     */
    private void loadCarInfoFallback() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        ProgressDlgHelper.openDialog(getActivity());
        carService.getCarInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<InsideCarInfo> entity) {
                        ProgressDlgHelper.closeDialog();
                        mChargeLoading = false;
                        InsideCarInfo carInfo = entity.getData();
                        if (carInfo != null) {
                            fillCarInfo(carInfo);
                            mSerialNumber = carInfo.getSerialNumber();
                            mParkType = carInfo.getParkType();
                            if (mParkType == 1) {
                                mBtPayOnline.setText(R.string.pass_btn_allow);
                                mBtPayCash.setVisibility(View.GONE);
                            } else {
                                mBtPayOnline.setText(R.string.pay_online);
                                mBtPayCash.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<InsideCarInfo> entity) {
                        super.onFailedCall(entity);
                        ProgressDlgHelper.closeDialog();
                        // A second 437 only keeps the search label; no further lookup is made.
                        if ("437".equals(entity.getCode())) {
                            mTvEntryPic.setText(getString(R.string.title_search_entry));
                        }
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                ProgressDlgHelper.closeDialog();
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Pays in cash for the stored serial number with source type 4, the picked free type code and
     * the session operator. Only a reply code of "200" goes on to allowPass(2), which lets the car
     * out.
     */
    private void payCash() {
        PayCashRequest request = new PayCashRequest();
        request.setParkId("" + mParkId);
        request.setFreeType(mFreeTypeCode);
        request.setOperatorId(parkSession.getUser().getId());
        request.setSerialNumber(mSerialNumber);
        request.setSourceType(4);
        carService.payCash(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse entity) {
                        if ("200".equals(entity.getCode()))
                            allowPass(2);
                    }

                    @Override
                    public void onFailedCall(BaseResponse entity) {
                        super.onFailedCall(entity);
                    }

                }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Fills entry time, stay time, discount and charge type from the reply, using "无" for an empty
     * discount. With no free type picked it shows the deposit as the amount and "无" as the free
     * type. With one picked it keeps the amount already shown and repeats the picked name.
     */
    private void fillCarInfo(InsideCarInfo carInfo) {
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, DateFormatter.format(carInfo.getBeginDate())));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, DateFormatter.format(carInfo.getStayTime())));
        String discountName = carInfo.getDiscountName();
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase,
                TextUtils.isEmpty(discountName) ? "无" : discountName));
        if (!mFreeSelected) {
            mTvChargeCount.setText(getString(R.string.inside_detail_money, carInfo.getDepositMoney() + "元"));
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, "无"));
        } else {
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, mFreeTypeName));
        }
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, carInfo.getChargeType()));
    }

    /**
     * Shows the exception picture, using the same view switch as showEntryPic.
     */
    private void showExitPic() {
        if (mFromCall) {
            ((CcInCallActivity) getActivity()).shrinkVideoFrame();
        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }
        ImageLoadHelper.loadImage(getActivity(), mIvPassPic, mPicturePath, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
    }

    /**
     * Only result code 200 from the image list is applied: the returned plate replaces mPlate and
     * the selector text, the entry picture label is restored, and the charge record is reloaded.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request result) {
        super.onFragmentResult(requestCode, resultCode, result);
        if (resultCode == 200) {
            mPlate = result.getStringExtra("plate");
            mPlateSelectorLayout.setEditPlate(mPlate);
            mFindResult = result.getIntExtra("findedly", -1);
            mTvEntryPic.setText(getString(R.string.car_in_pic));
            loadChargeRecord();
        }
    }

    /**
     * Counterpart of onFragmentResult for the call-mode path, where DetailActivity returns the
     * plate in an Intent; it applies the same plate update.
     */
    public void handleResult(int requestCode, Intent data) {
        if (requestCode == 200) {
            mPlate = data.getStringExtra("plate");
            mPlateSelectorLayout.setEditPlate(mPlate);
            mFindResult = data.getIntExtra("findedly", -1);
            mTvEntryPic.setText(getString(R.string.car_in_pic));
            loadChargeRecord();
        }
    }

    /**
     * In call mode, destroying the fragment also finishes CcInCallActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.release();
        }
        if (mFromCall) {
            ((CcInCallActivity) getActivity()).finish();
        }
    }
}

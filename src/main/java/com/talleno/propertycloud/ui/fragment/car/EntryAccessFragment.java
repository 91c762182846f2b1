/*
 * Lets an operator release a car at a gate channel. On view creation it takes a PassInfo from the
 * incoming request or from the fragment arguments; the arguments mark that the fragment runs
 * inside the in-call activity. It then fetches the channel's pending pass exception and fills the
 * picture, tip, plate selector, visitor room and lock indicator from the first record. The
 * operator may correct the plate, and the allow button sends both the recognised plate and the
 * confirmed plate to the access service, closing on success. In call mode, closing and picture
 * display are handed to the hosting CcInCallActivity.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import javax.inject.Inject;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.widgets.EtScrollView;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.PassExceptionModel;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.request.AllowRequest;
import com.talleno.propertycloud.models.request.ExtionRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;
import com.talleno.propertycloud.ui.activity.CcInCallActivity;
import com.talleno.propertycloud.ui.fragment.controller.CarFragmentController;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 入口放行
 */


public class EntryAccessFragment extends CommunityFragment {

    @Bind(R.id.iv_pass_pic)
    ImageView mIvPassPic;
    @Bind(R.id.tv_pass_tip)
    TextView mTvPassTip;
    @Bind(R.id.iv_entry_video)
    ImageView mIvEntryVideo;
    @Bind(R.id.tv_entry_video)
    TextView mTvEntryVideo;
    @Bind(R.id.ll_visit_info)
    LinearLayout mLlVisitInfo;
    @Bind(R.id.et_visit_num)
    EditText mEtVisitNum;
    @Bind(R.id.psl_entry_access)
    PlateSelectorLayout mPlateSelectorLayout;
    @Bind(R.id.ll_video_container)
    LinearLayout mLlVideoContainer;
    @Bind(R.id.rl_pass_pic)
    RelativeLayout mRlPassPic;
    @Bind(R.id.esv_entry_access)
    EtScrollView mEsvEntryAccess;

    CarApi visitApi;
    @Inject
    AccessApi accessApi;
    @Inject
    ExceptionApi exceptionApi;

    @Inject
    UserSession userSession;

    /**
     * Plate the operator confirms. It is seeded from the exception record, overwritten whenever
     * the selector reports a choice, and sent as the confirmed plate.
     */
    private String confirmPlate = "";
    /**
     * Plate as it arrived in the exception record; it is sent unchanged alongside confirmPlate so
     * the server receives both values.
     */
    private String plateNum = "";
    /**
     * Filled from the first exception record. pictureName is sent with the release and picturePath
     * is reloaded by showPassPic; both stay null until loadException succeeds.
     */
    private String pictureName;
    private String picturePath;
    /**
     * Taken from PassInfo in onViewCreated and used as the channel id in both the exception
     * request and the release request.
     */
    private String channelNo;
    private String accessType;

    private CarFragmentController pendingTask;
    /**
     * True only when the PassInfo came from the fragment arguments; it decides whether closing
     * ends this fragment or the hosting CcInCallActivity.
     */
    private boolean fromCall = false;
    /**
     * Set from the record's lock state in loadException; a state other than "1" or "0" leaves the
     * previous value in place.
     */
    private boolean locked = false;
    private PassInfo passInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_entry_access;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_RESIZE shrinks the activity window when the soft keyboard opens, instead of
        // panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 注册依赖注入
        App.getInjectGraph().inject(this);
        //获取是否是从呼叫界面过来
        PassInfo paramsData = (PassInfo) getRequest().getSerializableExtra("DATA");
        if (paramsData != null) {
            passInfo = paramsData;
            fromCall = false;
        }
        // Arguments are checked second, so when both sources carry DATA the argument value wins
        // and fromCall ends up true.
        paramsData = (PassInfo) getArguments().getSerializable("DATA");
        if (paramsData != null) {
            passInfo = paramsData;
            fromCall = true;
        }
        // With no PassInfo from either source there is no channel to work on, so the screen closes
        // before any listener setup or request.
        if (passInfo == null) {
            //无数据 直接返回
            if (fromCall) {
                ((CcInCallActivity) getActivity()).finish();
            } else {
                finish();
            }
            return;
        }
        setTitleText(passInfo.getChannelName());
        channelNo = passInfo.getChannelNo();
        // Concatenating with an empty string turns the enter/out type into the string that is
        // later passed as the access type of the release.
        accessType = "" + passInfo.getEnterOutType();
        // Must follow the injection above, since it reads userSession and exceptionApi.
        loadException();
        // Each plate the selector reports replaces confirmPlate and hides the tip text that came
        // with the exception.
        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateListener() {
            @Override
            public void onPlateSelected(String plate) {
                confirmPlate = plate;
                mTvPassTip.setVisibility(View.INVISIBLE);
            }
        });
        // In call mode the video entry shows the lock label with the gray icon, and the title
        // gains a calling suffix until refreshTitle restores it.
        if (fromCall) {
            mTvEntryVideo.setText(getString(R.string.title_notice_lock));
            mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
            setTitleText(passInfo.getChannelName() + "正在呼叫...");
        }
    }

    /**
     * Resets the title to the plain channel name, dropping the calling suffix added in call mode.
     */
    public void refreshTitle() {
        setTitleText(passInfo.getChannelName());
    }

    /**
     * Asks the exception service for this channel's pending records in the user's park, with
     * access type fixed to "1", and applies the result on the main thread.
     */
    private void loadException() {
        ExtionRequest request = new ExtionRequest();
        request.setParkId(userSession.getParkId());
        request.setExceptionType("");
        request.setAccessType("1");
        request.setChannelId(channelNo);
        exceptionApi.getExceptions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExceptionModel>>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<List<PassExceptionModel>> response) {
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExceptionModel>> response) {
                        final List<PassExceptionModel> exceptionModelList = response.getData();
                        // Only the first record is used; any later records in the list are
                        // ignored.
                        if (exceptionModelList != null && exceptionModelList.size() > 0) {
                            final PassExceptionModel model = exceptionModelList.get(0);
                            ImageLoadHelper.loadImage(getActivity(), mIvPassPic, model.getPicturePath(), R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
                            mTvPassTip.setText(model.getTips());
                            // plateNum and confirmPlate start equal here; afterwards only
                            // confirmPlate changes, through the selector.
                            plateNum = model.getPlateNum();
                            confirmPlate = model.getPlateNum();
                            pictureName = model.getPictureName();
                            picturePath = model.getPicturePath();
                            mPlateSelectorLayout.setEditPlate(confirmPlate);
                            // Park type is compared as text, so both a number and a string match.
                            // Example: parkType 5 with tempCarMode "2" shows the visit row filled
                            // with the record's room number, while parkType 2 with any other mode
                            // hides it.
                            boolean isParked = "2".equals("" + model.getParkType()) || "5".equals("" + model.getParkType());
                            if (isParked && "2".equals(model.getTempCarMode())) {
                                mLlVisitInfo.setVisibility(View.VISIBLE);
                                mEtVisitNum.setText(model.getRoomNo());
                            } else {
                                mLlVisitInfo.setVisibility(View.GONE);
                            }
                            // Lock state "1" shows the coloured lock icon and "0" the gray one;
                            // any other value leaves the icon, label and locked flag as they were.
                            String state = model.getLockState();
                            if ("1".equals(state)) {
                                locked = true;
                                mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock);
                                mTvEntryVideo.setText(getString(R.string.title_notice_lock));
                            } else if ("0".equals(state)) {
                                locked = false;
                                mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
                                mTvEntryVideo.setText(getString(R.string.title_notice_lock));
                            }
                        } else {
                            // An empty or missing list means there is nothing to release. In call
                            // mode the form is hidden and the call activity switches to its video
                            // actions; otherwise the screen closes.
                            showMsg(R.string.msg_no_exception);
                            //若没有数据 直接返回需要处理
                            if (fromCall) {
                                mEsvEntryAccess.setVisibility(View.GONE);
                                ((CcInCallActivity) getActivity()).showVideoAction();
                            }else
                            finish();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * All five bound views route here. Only ll_entry_pic, bt_refuse and bt_access have cases; the
     * other ids reach default and do nothing.
     */
    @OnClick({R.id.ll_entry_pic, R.id.ll_entry_video, R.id.ll_exit_pic, R.id.bt_refuse, R.id.bt_access})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_entry_pic:
                showPassPic();
                break;
            case R.id.bt_refuse:
                if (fromCall) {
                    ((CcInCallActivity) getActivity()).finish();
                } else
                    finish();
                break;
            case R.id.bt_access:
                allowEntry();
                break;
            default:
                break;
        }
    }

    /**
     * 放行
     */
    private void allowEntry() {
        // Stops before building any request when the selector does not hold a valid plate.
        if (!mPlateSelectorLayout.isValidPlate()) {
            showMsg(R.string.msg_input_plate);
            return;
        }
        AllowRequest allowRequest = new AllowRequest();
        allowRequest.setChannelId(channelNo);
        allowRequest.setAccessType(accessType);
        allowRequest.setParkId(userSession.getParkId());
        allowRequest.setInvocationMethod("1");
        allowRequest.setPlateNum(plateNum);
        allowRequest.setConfirmPlateNum(confirmPlate);
        allowRequest.setIsOffline("1");
        allowRequest.setPictureName(pictureName);
        allowRequest.setOperatorId(userSession.getUser().getId());
        // The room number is read from the field even when the visit row is hidden, so it may be
        // empty or hold a value loaded earlier.
        allowRequest.setRoomNo(mEtVisitNum.getText().toString());

        accessApi.allowAccess(allowRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<CodeResponse> response) {
                        super.onFailedCall(response);

                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                        final CodeResponse codeResponse = response.getData();
                        // Only a return code of "1" counts as released; any other code, or a null
                        // body, leaves the screen open with no message from this handler.
                        if (codeResponse != null && "1".equals(codeResponse.getReturnCode())) {
                            showMsg(R.string.car_allow_success);
                            if (fromCall) {
                                ((CcInCallActivity) getActivity()).finish();
                            }else
                            finish();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 显示车牌图片
     */
    private void showPassPic() {
        // In call mode the host activity reduces its video frame; otherwise the local video
        // container is hidden and the picture view shown in its place.
        if (fromCall) {
            ((CcInCallActivity) getActivity()).shrinkVideoFrame();
        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }
        // Reloads the exception picture kept by the last successful loadException into mIvPassPic.
        ImageLoadHelper.loadImage(getActivity(), mIvPassPic, picturePath, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller when one is held. In call mode it also closes the host activity
        // so the call screen does not outlive this fragment.
        if (pendingTask != null)
            pendingTask.release();
        if (fromCall)
            ((CcInCallActivity) getActivity()).finish();
    }
}

/*
 * Confirms a vehicle pass at one park gate: it shows the picture captured earlier, the channel
 * name and a plate picker, then acts on the chosen plate. For an entry (passType 1) it uploads the
 * picture and, when the server returns a non-empty picture name, submits an entry record. For any
 * other passType it opens ExitInfoFragment and closes itself when that screen returns result 200.
 * The static BasePassFragment.capturedBitmap is used for display, upload and onDestroy, and the
 * uploading flag spans both network calls of the entry path.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.lib.util.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.UploadApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.bean.UploadResponse;
import com.talleno.propertycloud.models.request.EntryRequest;
import com.talleno.propertycloud.models.request.UploadRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassConfirmFragment extends CommunityFragment {

    /**
     * Read from the request, or -1 if absent; it is sent as both the park id and the team id.
     */
    private int parkId;
    private int passType;
    private PassInfo passInfo;
    /**
     * Set when an upload starts and cleared by every failure or error callback and by both
     * outcomes of the entry call, so taps in between only show a message.
     */
    private boolean uploading;
    @Inject
    UploadApi uploadApi;
    @Inject
    EntryApi entryApi;
    @Inject
    UserSession userManager;

    @Bind(R.id.iv_pass_pic)
    ImageView mIvPassPic;
    @Bind(R.id.tv_pass_type)
    TextView mTvPassType;
    @Bind(R.id.psl_entry_access)
    PlateSelectorLayout mPlateSelectorLayout;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_pass_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Missing extras fall back to parkId -1, an empty PassInfo and passType 1, so a bare
        // request opens the entry flow.
        parkId = getRequest().getIntExtra("parkId", -1);
        passInfo =  (PassInfo) getRequest().getSerializableExtra("passInfo");
        if (passInfo == null){
            passInfo = new PassInfo();
        }
        passType = getRequest().getIntExtra("passType", 1);
        // passType 1 labels the confirm button and the title for entry; any other value uses the
        // exit strings.
        mPlateSelectorLayout.setConfirmText(getString(passType == 1 ? R.string.car_name_entry : R.string.car_name_exit));
        setBarTitle(passType == 1 ? R.string.car_grid_in : R.string.car_grid_out);
        mTvPassType.setText(passInfo.getChannelName());
        // The picture comes from a static field set outside this class; when it is null, the image
        // view keeps its layout default.
        Bitmap capture = BasePassFragment.capturedBitmap;
        if (null != capture){
            mIvPassPic.setImageBitmap(capture);
        }
        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateListener() {
            @Override
            public void onPlateSelected(String plate) {
                // The keyboard is hidden from the plate input before either branch moves on.
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mPlateSelectorLayout.getEtPlateNum().getWindowToken(), 0);

                if (PassConfirmFragment.this.passType == 1){
                    uploadPicture(plate);
                }else{
                    // The exit branch forwards the chosen plate, gate info and park id; request
                    // code 1 is not checked in onFragmentResult.
                    Request bundle = new Request();
                    bundle.putExtra("plate", plate);
                    bundle.putExtra("passInfo", passInfo);
                    bundle.putExtra("parkId", parkId);
                    bundle.setClass(ExitInfoFragment.class);
                    PassConfirmFragment.this.startFragmentForResult(bundle, 1);
                }
            }
        });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Result 200 from any child request also closes this screen; other codes keep it open.
        if (resultCode == 200){
            finish();
        }
    }

    private void uploadPicture(final String plate) {
        // A second confirm while a request is in flight shows the uploading message and sends
        // nothing.
        if (!uploading){
            uploading = true;
        }else{
            showMsg(R.string.uploading);
            return;
        }
        UploadRequest request = new UploadRequest();
        // The picture name is built from the plate, and the upload body carries the same shared
        // bitmap shown in the image view.
        request.setPictureName(DateFormatter2.buildPictureName(plate));
        request.setParkId("" + parkId);
        request.setPictureFileStr(DateFormatter2.encodeBitmap(BasePassFragment.capturedBitmap));
        uploadApi.upload(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<UploadResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UploadResponse> response) {
                        // The entry is submitted only when the server returns a non-empty picture
                        // name; that returned name, not the local one, goes into the entry
                        // request.
                        UploadResponse uploadResponse = (UploadResponse)response.getData();
                        String picName = uploadResponse.getPictureName();
                        if (!TextUtils.isEmpty(picName)){
                            submitEntry(plate, picName);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UploadResponse> response) {
                        super.onFailedCall(response);
                        // Clearing the flag lets the user confirm again after a failed upload.
                        uploading = false;
                        PassConfirmFragment.this.showMsg(R.string.car_errmsg_upload);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        uploading = false;
                    }
                });
    }

    /**
     * Runs only after a successful upload, while uploading is still set; each of its callbacks
     * clears it.
     */
    private void submitEntry(String plate, String picName) {
        EntryRequest request = new EntryRequest();
        // plate drops the first two characters of the chosen plate while plateNum keeps it whole,
        // so "AB12345" gives "12345" and "AB12345"; the plate needs at least two characters.
        request.setPlate(plate.substring(2));
        request.setPlateNum(plate);
        request.setParkId("" + parkId);
        // Channel and gate type come from the PassInfo passed in, or from an empty one when none
        // was given.
        request.setChannelId(passInfo.getChannelNo());
        request.setParkFlag("" + passInfo.getGateType());
        request.setTeamId("" + parkId);
        request.setIsOffline("1");
        request.setPictureName(picName);
        request.setPlateType("0");
        request.setParkType("0");
        // Enter time is the device's current time in the given pattern, and the operator is the
        // session user's id.
        request.setEnterTime(DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
        request.setEnterOperatorId(userManager.getUser().getId());
        entryApi.enter(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                        CodeResponse codeResponse = (CodeResponse)response.getData();
                        String returnCode = codeResponse.getReturnCode();
                        // Any return code other than "1" leaves the page open with an error toast
                        // and uploading cleared.
                        if ("1".equals(returnCode)){
                            uploading = false;
                            PassConfirmFragment.this.showMsg(R.string.car_sucmsg_upload);
                            PassConfirmFragment.this.finish();
                        }else{
                            uploading = false;
                            PassConfirmFragment.this.showMsg(R.string.car_errmsg_upload);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CodeResponse> response) {
                        super.onFailedCall(response);
                        uploading = false;
                        PassConfirmFragment.this.showMsg(R.string.car_errmsg_upload);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        uploading = false;
                        // Unlike onFailedCall, this path clears the flag without showing the
                        // car_errmsg_upload toast.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared captured bitmap is handed to DateFormatter2.recycleBitmap when this screen is
        // destroyed, whichever flow ran.
        DateFormatter2.recycleBitmap(BasePassFragment.capturedBitmap);
    }

}

/*
 * Shows one plate-confirmation record so the user can correct its plate and send the correction.
 * The record arrives as a serializable extra on the request; its picture is loaded into the image
 * view and its plate is put into the plate selector. Picking a plate in the selector builds a
 * PlateConfirm from the record, the chosen plate and the session, sends it on an IO thread, and on
 * success closes the screen with a result. Injection must run before the injected fields are used,
 * and the record must be read before the details are shown.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CarConfirmItem;
import com.talleno.propertycloud.models.request.PlateConfirm;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  车牌详情确认
 */

public class CarFirmDetailFragment extends CommunityFragment {
    @Bind(R.id.firmdetail_iv)
    ImageView mImageView;
    @Bind(R.id.firmdetail_pl)
    PlateSelectorLayout mFirmdetailPl;
    @Inject
    CarApi parkingApi;
    @Inject
    UserSession userSession;
    private CarConfirmItem carItem;
    private String picturePath;
    private String plateNumber;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_firmdetail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills parkingApi and userSession; it must come before any step that submits a plate or
        // reads the session.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.firm_detail_title);
        // Reads the record first, because showDetails uses the plate and picture path that
        // loadCarItem sets.
        loadCarItem();
        showDetails();
        mFirmdetailPl.setPlateListener(new PlateSelectorLayout.PlateListener() {
            @Override
            public void onPlateSelected(String plate) {
                submitPlate(plate);
            }
        });
    }

    private void loadCarItem() {
        // The caller must pass a CarConfirmItem under this key; the cast and the field reads that
        // follow rely on it being present.
        carItem = (CarConfirmItem) getRequest().getSerializableExtra("carconfirmitem");
        plateNumber = carItem.plate;
        picturePath = carItem.picturePath;
    }

    private void showDetails() {
        ImageLoadHelper.loadImage(App.getAppContext(), mImageView, picturePath, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
        mFirmdetailPl.setEditPlate(plateNumber);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private void submitPlate(String plate) {
        PlateConfirm confirm = buildConfirm(plate);
        parkingApi.confirmPlate(confirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse apiResponse) {
                        // Returns result code -1, the value of Activity.RESULT_OK, with an empty
                        // Request, then closes this screen.
                        CarFirmDetailFragment.this.setResult(-1, new Request());
                        CarFirmDetailFragment.this.finish();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed call the screen stays open and only the stack trace is
                        // printed.
                        throwable.printStackTrace();
                    }
                });
    }

    @NonNull
    private PlateConfirm buildConfirm(String plate) {
        PlateConfirm confirm = new PlateConfirm();
        confirm.setCorrectPlateCN(plate);
        confirm.setRecordId(carItem.recordId);
        confirm.setParkId(carItem.parkId);
        confirm.setPictureName(carItem.pictureName);
        confirm.setTeamId(carItem.teamId);
        // The plate as first recorded goes in PlateCN, while the user's choice goes in
        // CorrectPlateCN, so both versions are sent.
        confirm.setPlateCN(carItem.plate);
        confirm.setToken(userSession.getToken());
        confirm.setParkType(carItem.parkType);
        confirm.setAccessType(carItem.accessType);
        confirm.setChannelNo(carItem.channelNo);
        confirm.setOperatorId(userSession.getUser().getId());
        return confirm;
    }
}

package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.fragmentmaster.app.r;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.BaseFragment;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CarConfirmItem;
import com.talleno.propertycloud.models.request.PlateConfirm;
import com.talleno.propertycloud.network.callback.ApiResponse;
import com.talleno.propertycloud.network.callback.ErrorSubscriber;
import com.talleno.propertycloud.network.callback.ResponseSubscriber;
import com.talleno.propertycloud.network.imageloader.ImageLoader;

import javax.inject.Inject;

/**
 *  车牌详情确认
 */

public class CarFirmDetailFragment extends BaseFragment {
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
    protected int getLayoutId() {
        return R.layout.frag_firmdetail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before loadCarItem and submitPlate, which read parkingApi and
        // userSession.
        App.getInjectGraph().inject(this);
        setTitle(R.string.firm_detail_title);
        // loadCarItem must come first, since showDetails reads the plate and picture path it sets.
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
        // The request must carry a CarConfirmItem under "carconfirmitem"; without one the cast
        // result is null and reading plate throws.
        carItem = (CarConfirmItem) getRequest().c("carconfirmitem");
        plateNumber = carItem.plate;
        picturePath = carItem.picturePath;
    }

    private void showDetails() {
        ImageLoader.loadImage(App.getAppContext(), mImageView, picturePath);
        mFirmdetailPl.setEditPlate(plateNumber);
    }

    @Override
    public PageMode getToolbarMode() {
        return PageMode.DEFAULT;
    }

    private void submitPlate(String plate) {
        PlateConfirm confirm = buildConfirm(plate);
        parkingApi.confirmPlate(confirm)
                .b(h.g.a_2.a())
                .a(h.a.a.a_2.a())
                .a(new ResponseSubscriber<ApiResponse>(this) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Result code -1 tells the caller the plate was confirmed; the page closes
                        // only on success, so on error the user stays and can resubmit.
                        CarFirmDetailFragment.this.setResult(-1, new r());
                        CarFirmDetailFragment.this.finish();
                    }
                }, new ErrorSubscriber(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the page stays open with no result set.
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
        confirm.setPlateCN(carItem.plate);
        confirm.setToken(userSession.getToken());
        confirm.setParkType(carItem.parkType);
        confirm.setAccessType(carItem.accessType);
        confirm.setChannelNo(carItem.channelNo);
        // Throws if the session has no user.
        confirm.setOperatorId(userSession.getUser().getId());
        return confirm;
    }
}

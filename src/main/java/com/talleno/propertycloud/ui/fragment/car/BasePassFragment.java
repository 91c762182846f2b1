/*
 * Runs a vehicle gate-pass screen for one park and one direction, in or out. After views and
 * injection are set up, it asynchronously loads the park's pass channels. It restores the channel
 * stored in the session, or else selects and stores the first one. The user can switch channel
 * from a dropdown built from that list. Taking a photo writes it to a temp file whose path is also
 * saved in the activity's preferences, so the result can be found after recreation. The decoded
 * photo is then left in a static field, and a confirm fragment is opened with the pass type, park
 * and chosen pass.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.util.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePassFragment extends CommunityFragment {
    /**
     * Static, so it outlives this fragment. It is carrying the decoded photo to the next screen
     * instead of the request extras, and stays set until replaced.
     */
    public static Bitmap capturedBitmap;
    @Bind(R.id.tv_cur_pass)
    TextView mTvCurPass;
    @Bind(R.id.iv_pass_select)
    ImageView mIvPassSelect;
    @Bind(R.id.ll_pass_list)
    LinearLayout mLlPassList;
    @Bind(R.id.tv_pass_title)
    TextView mTvPassTitle;
    @Bind(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;

    @Inject
    CarApi carApi;
    @Inject
    UserSession parkSession;

    private List<PassInfo> passList;
    private PassInfo selectedPass;
    private int parkId;
    private int passType;
    private String currentChannelName;

    /**
     * A final int with a constant initializer is a compile-time constant, which is what lets it
     * serve as a case label in onActivityResult.
     */
    final int requestCodeCapture = 272;

    private File tempFile;
    /**
     * Preference key under which the photo path is kept, so it can be recovered if tempFile is
     * lost while the camera app runs.
     */
    private final String tempPathKey = "pass_TempPath";
    /**
     * True while the channel dropdown shows rows. showPassDropdown and hideDropdown flip it.
     */
    private boolean dropdownOpen = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_base_pass;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When content draws under the status bar, the title bar is padded by the bar's height.
        if (Utils.isBelowStatusBar()) {
            mLlTitleBar.setPadding(0, Utils.getStatusBarHeight(getActivity().getResources()), 0, 0);
        }

        // Injection must come before loadPassList, which uses carApi and parkSession.
        App.getInjectGraph().inject(this);

        Request request = getRequest();
        // The "type" extra is itself a Request, whose own "type" int is read. It defaults to 1.
        passType = ((Request) request.getParcelableExtra("type")).getIntExtra("type", 1);

        if (TextUtils.isEmpty("" + passType))
            passType = 1;
        // Type 1 shows the entry title, and any other value the exit title.
        setTitle(passType == 1 ? R.string.car_grid_in : R.string.car_grid_out);

        // A missing park id gives -1, which is passed to the API as is.
        parkId = request.getIntExtra("parkId", -1);

        loadPassList();
    }

    public void setTitle(int res) {
        mTvPassTitle.setText(getString(res));
    }

    /**
     * 加载车辆闸机列表
     */
    private void loadPassList() {
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the view updates below are on the UI thread.
        carApi.getPassList(parkId, passType, parkSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<PassInfo> data) {
                        passList = data.getListData();
                        PassInfo storePass = parkSession.getSelectedPass();
                        // The stored pass wins only if a pass with the same channel id is still in
                        // the fresh list. Otherwise the fallback below picks a new one.
                        if (storePass != null) {
                            for (PassInfo passInfo : passList) {
                                if (passInfo.getChannelId().equals(storePass.getChannelId())) {
                                    selectedPass = parkSession.getSelectedPass();
                                    currentChannelName = storePass.getChannelName();
                                    mTvCurPass.setText(currentChannelName);
                                    // Returning here skips the fallback, so a restored selection
                                    // is not saved again.
                                    return;
                                }
                            }
                        }
                        if (passList != null && passList.size() > 0) {
                            // The first pass is saved to the session, so the next load restores it
                            // instead of picking again.
                            selectedPass = passList.get(0);
                            parkSession.saveSelectedPass(selectedPass);
                            currentChannelName = selectedPass.getChannelName();
                        } else {
                            // This placeholder marks "no channel". The camera click checks for it
                            // and refuses to proceed.
                            currentChannelName = "无";
                        }
                        mTvCurPass.setText(currentChannelName);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        // On error passList stays null, so later taps on the selector return
                        // without opening the dropdown.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    @OnClick({R.id.iv_base_camera, R.id.ll_pass_select, R.id.iv_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_pass_select:
                // The dropdown can only open once a non-empty list has loaded.
                if (passList == null || passList.size() == 0)
                    return;
                showPassDropdown();
                break;
            case R.id.iv_base_camera:
                // Before the list loads, currentChannelName is still null, so both null and the
                // placeholder block the camera.
                if (currentChannelName == null || "无".equals(currentChannelName)) {
                    showMsg(R.string.no_changle);
                    return;
                }
                openCamera();
                break;
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        // The prefix carries a timestamp, and createTempFile adds its own unique part and the .jpg
        // suffix, so repeated shots in the same second do not collide.
        String tempFileName = "PASS_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + "_";

        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!storageDir.isDirectory())
            storageDir.mkdirs();

        File imageFile = null;

        try {
            // If the file can't be created, a failure message is shown and the camera is never
            // launched.
            imageFile = File.createTempFile(tempFileName, ".jpg", storageDir);
        } catch (IOException e1) {
            e1.printStackTrace();
            showMsg(R.string.me_hint_capture_failed);
            return;
        }

        if (!imageFile.isFile()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        tempFile = imageFile;
        // The path is saved before launching the camera, because the fragment may be recreated
        // before the result comes back.
        saveTempPath(imageFile.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is told to write its image to this file, so the result intent is not used
        // to read the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, requestCodeCapture);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, and the empty temp file is left where it is.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case requestCodeCapture:
                // After recreation tempFile is null, so the path saved in openCamera is used
                // instead.
                if (tempFile == null)
                    tempFile = getSavedTempFile();
                if (tempFile == null) {
                    Utils.showMsg(getActivity(), R.string.me_hint_capture_failed);
                    return;
                }

                // The photo reaches the next screen through the static field, and only the pass
                // type, park and selected pass go in the request.
                capturedBitmap = DateFormatter2.decodeBitmap(tempFile.getPath());

                Request extras = new Request();
                extras.putExtra("passType", passType);
                extras.putExtra("parkId", parkId);
                extras.putExtra("passInfo", selectedPass);
                extras.setClass(PassConfirmFragment.class);
                startFragment(extras);
                break;
        }
    }

    private File getSavedTempFile() {
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // A new File object is always built, from whatever path is stored under the key.
        return new File(sharedPreferences.getString(tempPathKey, ""));
    }

    private void saveTempPath(String path) {
        getActivity().getPreferences(Context.MODE_PRIVATE)
                .edit().putString(tempPathKey, path).apply();
    }

    /**
     * Toggles the dropdown. Opening adds one row for each pass whose channel name differs from the
     * shown one. For example, with passes A, B and C and A shown, rows B and C are added.
     */
    private void showPassDropdown() {
        if (!dropdownOpen) {
            mIvPassSelect.setBackgroundResource(R.mipmap.btn_xiala);
            for (final PassInfo passInfo : passList) {
                final String channelName = passInfo.getChannelName();
                // Matching is by channel name, so every pass sharing the shown pass's name is left
                // out.
                if (!currentChannelName.equals(channelName)) {
                    View passView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pass_info, null);
                    TextView tvPassName = (TextView) passView.findViewById(R.id.tv_pass_name);
                    tvPassName.setText(channelName);
                    // The row's view id is set to the channel number so the click handler can find
                    // the pass again. Channel numbers must therefore parse as ints.
                    tvPassName.setId(Integer.parseInt(passInfo.getChannelNo()));
                    tvPassName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentChannelName = channelName;
                            mTvCurPass.setText(currentChannelName);
                            selectPassById(v.getId());
                            hideDropdown();
                        }
                    });
                    mLlPassList.addView(passView);
                    // These run only when a row is added. With one pass, or when all passes share
                    // the shown name, nothing is added and the flag stays false, so the next tap
                    // tries to open again.
                    mLlPassList.setVisibility(View.VISIBLE);
                    dropdownOpen = true;
                }
            }
        } else {
            hideDropdown();
        }
    }

    /**
     * Scans the whole list without stopping, so if several passes share a channel number, each is
     * saved in turn and the last one ends up selected.
     */
    private void selectPassById(int channelId) {
        for (PassInfo passInfo : passList) {
            if (Integer.parseInt(passInfo.getChannelNo()) == channelId) {
                selectedPass = passInfo;
                parkSession.saveSelectedPass(selectedPass);
            }
        }
    }

    /**
     * Rows are removed, so the next open rebuilds them against the newly shown channel.
     */
    private void hideDropdown() {
        mIvPassSelect.setBackgroundResource(R.mipmap.iv_arror_right);
        mLlPassList.removeAllViews();
        mLlPassList.setVisibility(View.GONE);
        dropdownOpen = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}

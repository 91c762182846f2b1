/*
 * Shows the user's own page as one list: the header holds avatar, name, last login time and job,
 * the rows are the phone, property and settings modules, and the footer holds a logout button.
 * initViews builds header, footer and module rows, then sets the adapter on the ListView, and row
 * taps open the module's fragment class in DetailActivity. Tapping the avatar picks a photo,
 * uploads it, then posts the returned file ids to the account service. The logout button ends the
 * session on the server and locally. Local broadcasts, registered in the constructor, update the
 * phone row; those that arrive while the fragment is not resumed wait in pendingIntents until
 * onResume.
 */
package com.talleno.propertycloud.ui.fragment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.MaskedImage;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.adapter.MineAdapter;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.widgets.TackPicDialog;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ShowMoudle;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.fragment.setting.SettingFragment;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as click listener for the footer logout button and for every header view, but only the
 * logout button and the avatar frame react.
 */
public class MineFragment extends BaseFragment2 implements View.OnClickListener {

    @Bind(R.id.fra_mine_lv)
    ListView mFraMineLv;
    /**
     * Inflated once and kept; the null check in initHeader reuses it on later calls.
     */
    private View headerView;
    private MaskedImage avatarImage;
    private TextView detailedText;
    private TextView answeredText;
    /**
     * Broadcast intents that arrived while the fragment was not resumed, in arrival order;
     * onResume replays and empties them.
     */
    private List<Intent> pendingIntents = new ArrayList<>();
    private View footerView;
    private MineAdapter adapter;
    /**
     * Rows shown between header and footer; the order matters, since handleIntent treats index 0
     * as the phone row and onItemClick maps list positions onto these indexes.
     */
    private List<ShowMoudle> moduleList = new ArrayList<>();
    @Inject
    UserService accountApi;
    @Inject
    UserSession userManager;

    /**
     * Registering here means the receiver exists from construction, before any view or adapter,
     * which is why handleIntent checks adapter for null and why intents may be queued before the
     * first onResume.
     */
    public MineFragment() {
        registerActions("com.talleno.propertycloud.change.BINDPHONE", "com.talleno.propertycloud.change.SET_GESTURE");
    }

    @Override
    protected int getContentViewLayoutId() {
        // Injection happens here because getContentViewLayoutId runs before any view is built, so
        // accountApi and userManager are set before initViews uses them.
        App.getInjectGraph().inject(this);
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }

    @Override
    public void initViews() {
        // Header and footer are added before setAdapter, which ListView required before Android
        // 4.4.
        initHeader();
        addFooter();
        addModules();
        adapter = new MineAdapter(getActivity(), moduleList);
        mFraMineLv.setAdapter(adapter);
        mFraMineLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header is position 0, so with three modules, positions 1 to 3 map to
                // moduleList indexes 0 to 2 and position 4 (end + 1) is the footer; header and
                // footer taps are ignored here.
                int end = moduleList.size();
                if (position == 0) {
                    return;
                }
                if (position == end + 1) {
                    return;
                }
                ShowMoudle showMoudle = moduleList.get(position - 1);
                Class cls = showMoudle.getCls();
                // The property row has no class, so tapping it does nothing.
                if (cls != null) {
                    DetailActivity.startFragment(getActivity(), cls);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void addFooter() {
        if (footerView == null) {
            // Inflated with the application context and no parent, so the root's layout parameters
            // from the XML are not applied.
            footerView = View.inflate(App.getAppContext(), R.layout.framgent_mine_footer_lv, null);
        }
        TextView footerLogout = (TextView) footerView.findViewById(R.id.footer_mine_logout);
        // The footer's logout click is handled in onClick.
        mFraMineLv.addFooterView(footerView);
        footerLogout.setOnClickListener(this);
    }

    private void initHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_mine_lv_header, null);
        }

        FrameLayout avatarLayout = (FrameLayout) headerView.findViewById(R.id.fl_avatar);
        avatarImage = (MaskedImage) headerView.findViewById(R.id.iv_avatar);
        TextView usernameText = (TextView) headerView.findViewById(R.id.header_mine_username);
        TextView lastloginText = (TextView) headerView.findViewById(R.id.header_mine_lastlogin);
        TextView propertyIdText = (TextView) headerView.findViewById(R.id.header_mine_job);
        detailedText = (TextView) headerView.findViewById(R.id.header_mine_detailed);
        answeredText = (TextView) headerView.findViewById(R.id.header_mine_answered);

        // fillHeader reads avatarImage, detailedText and answeredText from the fields, so they
        // must be looked up first.
        fillHeader(usernameText, lastloginText, propertyIdText);
        setHeaderClickListeners(avatarLayout, usernameText, lastloginText, propertyIdText, detailedText, answeredText);
        mFraMineLv.addHeaderView(headerView);
    }

    private void fillHeader(TextView usernameText, TextView lastloginText, TextView propertyIdText) {
        // The avatar comes from the URL stored in the session; a newly picked avatar is shown from
        // the decoded bitmap instead.
        ImageLoadHelper.loadUserHead(getActivity(), avatarImage, userManager.getAvatarUrl());
        usernameText.setText(userManager.getUserName());
        String lastLogin = userManager.getLastLoginTime();
        if (!TextUtils.isEmpty(lastLogin)) {
            // append keeps the layout's existing text in front of the date; an empty or null value
            // skips this, but a value that is not a whole number makes Long.parseLong throw
            // NumberFormatException.
            lastloginText.append(DateFormatter.format(Long.parseLong(lastLogin)));
        }
        propertyIdText.append(userManager.getJob());
        // Both format strings get an empty string for their placeholder, so only the label text
        // shows.
        detailedText.setText(String.format(getString(R.string.header_mine_detailed), ""));
        answeredText.setText(String.format(getString(R.string.header_mine_answered), ""));
    }

    private void setHeaderClickListeners(FrameLayout avatarLayout, TextView usernameText, TextView lastloginText, TextView propertyIdText, TextView detailedText, TextView answeredText) {
        usernameText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        lastloginText.setOnClickListener(this);
        propertyIdText.setOnClickListener(this);
        detailedText.setOnClickListener(this);
        answeredText.setOnClickListener(this);
    }

    /**
     * Appends to moduleList without clearing it, so each call adds three more rows; the order
     * phone, property, settings is the one handleIntent and onItemClick rely on.
     */
    public void addModules() {
        String gestureLock = getString(R.string.mine_gesture_notbind);
        // gestureLock holds the right-hand text of the phone row: the stored phone number, or the
        // not-bound label when that is empty or null.
        if (!TextUtils.isEmpty(userManager.getPhone())) {
            gestureLock = userManager.getPhone();
        }
        moduleList.add(new ShowMoudle(R.mipmap.wode_icon_shouji, App.getAppContext().getString(R.string.shouji), PhoneBindFragment.class, gestureLock, false));
        // No target class is given, so this row only shows the property name.
        moduleList.add(new ShowMoudle(R.mipmap.wode_icon_wuye, App.getAppContext().getString(R.string.wuye), null, userManager.getPropertyName(), false));
        moduleList.add(new ShowMoudle(R.mipmap.wode_icon_shezhi, App.getAppContext().getString(R.string.shezhi), SettingFragment.class, null, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login page opens at once, without waiting for the logout request; the request's
            // callbacks clear the session later.
            case R.id.footer_mine_logout:
                logout();
                OEHelper.enterLoginPage(getActivity());
                break;
            // Other header views are registered too, but their clicks fall through to default and
            // do nothing.
            case R.id.fl_avatar:
                pickAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * Decoded from the picked file and kept until the server accepts the new avatar, then shown in
     * avatarImage.
     */
    private Bitmap avatarBitmap;

    private void pickAvatar() {
        // The dialog is set to one picture, and its callback receives the chosen file paths.
        TackPicDialog.newInstance(true).setCount(1).setPicCallback(new TackPicDialog.PicCallback() {
            @Override
            public void onFinish(ArrayList<String> photos) {
                ArrayList<File> files = new ArrayList<File>();
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        files.add(new File(photos.get(i)));
                    }
                }
                // Only the first picked file is decoded. An empty pick returns without decoding.
                if (files.isEmpty()) {
                    return;
                }
                InputStream inputStream = null;
                try {
                    // Reset first so that a failed decode cannot leave the previous pick's bitmap
                    // in place.
                    avatarBitmap = null;
                    inputStream = new FileInputStream(files.get(0));
                    // decodeStream returns null for data it cannot decode, and a missing file
                    // leaves the field null too; both lead to the failure message below.
                    avatarBitmap = BitmapFactory.decodeStream(inputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (avatarBitmap == null) {
                    showMsg(R.string.account_msg_upload_icon_failed);
                } else {
                    // The upload sends every file in the list, not only the decoded first one,
                    // with the "common" and "0" arguments as given; its listener then receives the
                    // stored ids.
                    UploadImageToQnUtils fileUploader = new UploadImageToQnUtils(getActivity());
                    fileUploader.uploadImage("common", files, userManager.getToken(), "0");
                    fileUploader.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                        @Override
                        public void onSuccessedcallBack(List<String> fileIds, String tag) {
                            StringBuffer sb = new StringBuffer();
                            // Joins the ids with commas and no trailing comma, so ["a", "b"]
                            // becomes "a,b", a single id passes unchanged, and an empty list gives
                            // an empty string.
                            for (int i = 0; i < fileIds.size(); i++) {
                                if (i != fileIds.size() - 1) {
                                    sb.append(fileIds.get(i) + ",");
                                } else {
                                    sb.append(fileIds.get(i));
                                }
                            }
                            uploadAvatar(sb.toString());
                        }

                        @Override
                        public void onFailedcallBack() {
                            showMsg(R.string.account_msg_upload_icon_failed);
                        }
                    });
                }
            }
        }).show(getFragmentManager(), "selectPic");
    }

    private void uploadAvatar(String iconId) {
        // The dialog is closed in each of the three outcome callbacks below.
        ProgressDlgHelper.openDialog(getActivity());
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views.
        accountApi.updateUserImage(iconId, userManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse apiResponse) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.header_mine_upimgsucces);
                        // The bitmap decoded in pickAvatar is shown only now, after the server
                        // confirms.
                        avatarImage.setImageBitmap(avatarBitmap);
                    }

                    @Override
                    public void onFailedCall(BaseResponse apiResponse) {
                        // No message is shown on this path, unlike the error path below.
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.account_msg_upload_icon_failed);
                    }
                });
    }

    private void logout() {
        ProgressDlgHelper.openDialog(getActivity());
        accountApi.logout(userManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<User>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<User> response) {
                        ProgressDlgHelper.closeDialog();
                        Utils.showMsg(App.getAppContext(), R.string.mine_logout_succes);
                        // The session is cleared on success and on failure, since the login screen
                        // has already opened.
                        userManager.setUser(null);
                        try {
                            // The try also catches a NullPointerException if the fragment has been
                            // detached and getActivity returns null by the time the response
                            // arrives.
                            NotificationManager nm = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
                            nm.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<User> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        userManager.setUser(null);
                        Utils.showMsg(App.getAppContext(), R.string.mine_logout_failed);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        userManager.setUser(null);
                        throwable.printStackTrace();
                    }

                });

        // Runs right after the request is subscribed, without waiting for its result, and stops
        // the intercom service only when it is running.
        boolean isLinphone = Utils.isRunningService(getActivity(), WyLinphoneService.class);
        if (isLinphone) {
            TalkBackApi.getInstance(getActivity()).stopLinServer(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty moduleList means initViews has not run yet, so queued intents stay queued,
        // because handleIntent reads moduleList.get(0).
        if (moduleList.size() != 0) {
            while (!pendingIntents.isEmpty()) {
                // Intents are taken from the front, so they replay in arrival order.
                Intent intent = pendingIntents.remove(0);
                handleIntent(intent);
            }
        }
    }

    //////  广播更新模块  ////////

    private BroadcastReceiver localReceiver;

    /**
     * Sends a local broadcast carrying one string extra named by flag; to update the phone row,
     * the flag must be "bind_phone" with the BINDPHONE action, as handleIntent expects.
     */
    public static void sendBroadcast2(Context context, String flag, String tagUnId, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(flag, tagUnId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void handleIntent(Intent intent) {
        // Only BINDPHONE has a case; SET_GESTURE intents are received but change nothing.
        switch (intent.getAction()) {
            case "com.talleno.propertycloud.change.BINDPHONE":
                String number = intent.getStringExtra("bind_phone");
                // Index 0 is the phone row built by addModules; its right text becomes the new
                // number, which is null if the extra is missing.
                ShowMoudle module = moduleList.get(0);
                module.setRightText(number);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Registers only once per instance. Later calls are ignored whatever actions they pass. The
     * receiver is unregistered in onDestroy.
     */
    public void registerActions(String... actions) {
        if (localReceiver == null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents received while inactive are queued and handled in onResume
                    boolean isResumed = isInResume();
                    if (isResumed) {
                        handleIntent(intent);
                    } else {
                        pendingIntents.add(intent);
                    }
                }
            };
            LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(localReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes any progress dialog still open so it does not outlive the view, for example when
        // logout leaves the page before its response arrives.
        ProgressDlgHelper.closeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only once, from the constructor, so a single unregister
        // balances it.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(localReceiver);
        }
    }


}

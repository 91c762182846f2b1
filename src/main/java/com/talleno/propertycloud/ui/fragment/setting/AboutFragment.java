/*
 * Shows the app's version name on the about screen and lets a tap on the version row start an
 * update check through AppUpdateHelper. The helper is created in onViewCreated, used by
 * checkUpdate and released in onDestroy, so those calls depend on that order. When a check runs, a
 * progress dialog covers it until the update listener reports a result code.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.updateapp.AppUpdateHelper;

/**
 * 关于界面
 */
public class AboutFragment extends CommunityFragment{

    @BindView(R.id.tv_about_version)
    TextView mTvAboutVersion;
    @BindView(R.id.rl_about_version)
    RelativeLayout mRlAboutVersion;

    /**
     * Stays null until onViewCreated builds it; checkUpdate and onDestroy both call it.
     */
    private AppUpdateHelper mApp = null;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.set_about);

        // Built before the click listener is set, so checkUpdate always finds a helper.
        mApp = new AppUpdateHelper(getActivity());
        String version = Utils.getVersionName(getActivity());
        Log.d("AboutFragment", "versionName== "+version);
        mTvAboutVersion.setText(version);

        mRlAboutVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    private void checkUpdate() {
        // With no network only a toast appears: no dialog opens and the helper is not called.
        if(!Utils.isNetworkAvailable(this.getActivity())){
            toastMsg(R.string.me_setting_need_network);
        }else{
            ProgressDlgHelper.openDialog(getActivity());
            // Set to false on every check, just before startUpdate.
            mApp.setIsbgDown(false);
            mApp.startUpdate(getActivity(), new AppUpdateHelper.OnUpdateStateListener() {
                @Override
                public void OnUpdateStateLinsener(int result) {
                    // The toast shows only while the fragment is resumed; the dialog is closed
                    // whenever the result arrives, also after the user has left.
                    if (isInResume()) {
                        // Only result code 2 produces a toast; any other code just closes the
                        // dialog.
                        if (result == 2) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.msg_update_new), Toast.LENGTH_SHORT).show();
                        }
                    }
                    ProgressDlgHelper.closeDialog();
                }
            });

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the helper when the fragment is destroyed.
        mApp.unRegisterReceiver();

    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }



}

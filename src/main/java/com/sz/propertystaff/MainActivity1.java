/*
 * Shows the React app "CommunityProperty" in a root view for the signed-in user. onCreate injects
 * mDataManager, then starts the app on the application-wide ReactInstanceManager with the user's
 * info as a JSON string in the launch property "userInfo". onDestroy unmounts it, so the shared
 * manager stops driving this activity's view.
 */
package com.sz.propertystaff;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.DataManager;

import javax.inject.Inject;

/**
 * The home of a user on platform version "2": the React app on the application's shared host,
 * which LoginActivity also feeds with the user's info.
 */
public class MainActivity1 extends AppCompatActivity {
    @Inject
    DataManager mDataManager;

    private ReactRootView mReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before mDataManager is read below; the field stays null until this call.
        App.getInjectGraph().inject(this);
        ReactInstanceManager manager = App.getApplication().getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        Bundle params = new Bundle();
        params.putString("userInfo", mDataManager.getUserInfoJsonStr());
        mReactRootView.startReactApplication(manager, "CommunityProperty", params);
        setContentView(mReactRootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }
}

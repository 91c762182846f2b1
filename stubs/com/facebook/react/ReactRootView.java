// Stand-in for React Native's ReactRootView: the Android view a React application is shown in.
// Without a JS renderer it is a FrameLayout holding a TextView with the name of the component
// (JS module) it was started with; the name, initial props and instance manager stay readable.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    private final TextView mLabel;
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
        // Unlike React Native, which renders the JavaScript component into this view, this stub
        // only shows the module name as text.
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the instance (if needed) and shows the component moduleName with initialProperties. */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (mReactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a React instance manager");
        }
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        mLabel.setText(moduleName);
        reactInstanceManager.attachRootView(this);
    }

    /** Detaches from the instance and clears what is shown; the view may be started again. */
    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
        mLabel.setText("");
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    /** The instance manager while started, else null. */
    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}

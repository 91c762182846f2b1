// Stand-in for React Native's ActivityEventListener: lets a native module see activity results and
// new intents of the host activity (registered with ReactContext.addActivityEventListener).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}

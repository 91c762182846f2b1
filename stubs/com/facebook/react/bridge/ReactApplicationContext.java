// Stand-in for React Native's ReactApplicationContext: the ReactContext that native modules are
// created with (one per ReactInstanceManager context), wrapping the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}

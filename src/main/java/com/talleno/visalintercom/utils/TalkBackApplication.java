/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.talleno.visalintercom.utils;

import android.app.Application;

public class TalkBackApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

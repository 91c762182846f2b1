/*
 * Module wrapping the App instance: provideApplication and provideContext return that same object
 * under two types, and both return null when the no-argument constructor was used.
 */
package com.talleno.propertycloud.data;

import android.app.Application;
import android.content.Context;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.base.BaseModule;

public class AppModule extends BaseModule {

    private App app;

    public AppModule() {
    }

    public AppModule(App app) {
        this.app = app;
    }

    Application provideApplication() {
        return app;
    }

    Context provideContext() {
        return app;
    }
}

/*
 * Supplies shared managers and the HTTP stack. FragmentFactory, DataManager and ConfigManager live
 * in public static fields and are created lazily on first request, then reused. The instance
 * provide methods forward to those static getters, so direct static access and module access see
 * the same objects. The OkHttpClient, Gson and converter methods build new objects on every call,
 * while provideMyNotificationManager reuses an instance cached through BaseModule.
 */
package com.talleno.propertycloud.data;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talleno.propertycloud.base.BaseModule;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.FragmentFactory;
import com.talleno.propertycloud.manager.MyNotificationManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.talleno.propertycloud.network.http.CustomInterceptor;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 直接获取类
 */
public class ProviderModule extends BaseModule {

    /**
     * These fields are public and writable, so assigning one from outside replaces what every
     * later getter returns. Setting one to null makes the next getter build a fresh instance.
     */
    public static FragmentFactory sFragmentFactory;
    public static DataManager sDataManager;
    public static ConfigManager sConfigManager;

    public ProviderModule() {
    }

    public static FragmentFactory getFragmentFactory() {
        if (sFragmentFactory == null) {
            sFragmentFactory = new FragmentFactory();
        }
        return sFragmentFactory;
    }

    public static DataManager getDataManager(Context context) {
        if (sDataManager == null) {
            // Only the application context is kept, so this long-lived instance does not hold on
            // to whichever activity or service asked first.
            sDataManager = new DataManager(context.getApplicationContext());
        }
        return sDataManager;
    }

    public static ConfigManager getConfigManager(Context context){
        if(sConfigManager == null){
            sConfigManager = new ConfigManager(context.getApplicationContext());
        }
        return sConfigManager;
    }


    public FragmentFactory provideFragmentFactory() {
        return getFragmentFactory();
    }

    DataManager provideDataManager(Context context) {
        return getDataManager(context);
    }

    ConfigManager provideConfigManager(Context context) {
        return getConfigManager(context);
    }

    OkHttpClient provideOkHttpClient(Application app) {
        OkHttpClient client = new OkHttpClient();
        // Install an HTTP cache.
        File cacheDir = new File(app.getCacheDir(), "http");
        // Responses are cached under the app cache directory's http folder, capped at 8 * 1024 *
        // 1024 = 8,388,608 bytes.
        client.setCache(new Cache(cacheDir, 8 * 1024 * 1024));

        // Zero idle connections with zero keep-alive means each connection closes once its call
        // ends, so no socket is reused across requests.
        client.setConnectionPool(new ConnectionPool(0, 0));
        client.setReadTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        // CustomInterceptor goes into interceptors(), not networkInterceptors(), so it runs once
        // per call, including calls answered from the cache.
        client.interceptors().add(new CustomInterceptor());
        return client;
    }

    public CustomGsonConverter provideCustomGsonConverter(Gson gson) {
        return CustomGsonConverter.create(gson);
    }


    Gson provideGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }

    MyNotificationManager provideMyNotificationManager(Context context) {
        // The instance is looked up through BaseModule by class. Only when that lookup returns
        // null is a new one built from context and registered with weakReferenceInstance, so a
        // cached instance wins whatever context is passed.
        MyNotificationManager mMyNotificationManager = getReferenceInstance(MyNotificationManager.class);
        if (null == mMyNotificationManager) {
            mMyNotificationManager = new MyNotificationManager(context);
            weakReferenceInstance(mMyNotificationManager, MyNotificationManager.class);
        }
        return mMyNotificationManager;
    }
}

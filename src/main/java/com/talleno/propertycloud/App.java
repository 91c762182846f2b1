package com.talleno.propertycloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.talleno.propertycloud.data.AppModule;
import com.talleno.propertycloud.data.DaggerInjectGraph;
import com.talleno.propertycloud.data.InjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: builds the injection graph, hosts React Native and keeps the list of live
 * activities, the front one last.
 */
public class App extends Application implements ReactApplication {
    public static App sInstance;
    private static InjectGraph sInjectGraph;

    private final List<Activity> mActivityList = new ArrayList<>();

    public final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return App.this.getPackages();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sInjectGraph = DaggerInjectGraph.builder().appModule(new AppModule(this)).build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed screen is the front one
                mActivityList.remove(activity);
                mActivityList.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    public static App getApplication() {
        return sInstance;
    }

    public static InjectGraph getInjectGraph() {
        return sInjectGraph;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /** The React packages that register the app's native modules for JS. */
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new com.talleno.propertycloud.reactnative.modules.AppReactPackage());
        packages.add(new com.jalrevio.filelog.LoggerReactPackage());
        packages.add(new com.reactlibrary.RNBaiduOcrPackage());
        return packages;
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /** A copy, so that callers may finish activities while walking it. */
    public List<Activity> getActivityList() {
        return new ArrayList<>(mActivityList);
    }

    public boolean containActivity(Class<? extends Activity> cls) {
        for (Activity activity : mActivityList) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** The front activity, or null when none is alive. */
    public Activity getCurActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }
}

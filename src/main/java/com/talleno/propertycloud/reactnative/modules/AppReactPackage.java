/*
 * React Native package that gives the bridge the app's six native modules and one view manager.
 * Each call builds new instances, and every module receives the same React application context.
 */
package com.talleno.propertycloud.reactnative.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velrezo.ivpusic.imagepicker.TallenoCropViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules for JS, one per JS name: AppReactModule, NetworkManager,
 * NavigationManager (MultiModule), TakePhotoModule, BLECentralManager and ImageUpload, and the
 * TallenoCropView view.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list. Entries can be replaced but not added or
        // removed.
        return Arrays.<NativeModule>asList(
                new AppReactModule(reactContext),
                new NetworkManager(reactContext),
                new MultiModule(reactContext),
                new TakePhotoModule(reactContext),
                new BLECentralManager(reactContext),
                new ImageUpload(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable one-element list: the crop view manager is the only native view this
        // package registers.
        return Collections.<ViewManager>singletonList(new TallenoCropViewManager());
    }
}

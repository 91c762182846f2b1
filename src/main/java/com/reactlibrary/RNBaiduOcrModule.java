package com.reactlibrary;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native side of the Baidu OCR package. The project calls no method of it: its ID-card scan
 * runs through TakePhotoModule.openIDScan, so this only registers the module's JS name.
 */
public class RNBaiduOcrModule extends ReactContextBaseJavaModule {

    public RNBaiduOcrModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up under this name; renaming it changes the key under NativeModules.
        return "RNBaiduOcr";
    }
}

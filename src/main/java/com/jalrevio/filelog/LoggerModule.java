/*
 * Exposes a React Native native module named "Logger" whose addLog passes each string from
 * JavaScript to TallenoLog.write. The constructor first initialises TallenoLog with the
 * application context.
 */
package com.jalrevio.filelog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LoggerModule extends ReactContextBaseJavaModule {

    public LoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        TallenoLog.init(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        return "Logger";
    }

    @ReactMethod
    public void addLog(String content){
        TallenoLog.write(content);
    }
}

// Stand-in for React Native's DeviceEventManagerModule: only its nested RCTDeviceEventEmitter (the
// JS-side event emitter that native code sends events through) is used. There is no JS engine here,
// so ReactContext.getJSModule(RCTDeviceEventEmitter.class) returns an emitter that records every
// emit(name, data) as an EmittedEvent, readable with ReactContext.getEmittedEvents().
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    /** JS module through which native code sends named events to JavaScript listeners. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }

    /** One event sent through RCTDeviceEventEmitter.emit, as JavaScript would have received it. */
    public static final class EmittedEvent {
        private final String mName;
        private final Object mData;

        public EmittedEvent(String name, Object data) {
            mName = name;
            mData = data;
        }

        public String getName() {
            return mName;
        }

        /** The payload: a ReadableNativeMap/ReadableNativeArray snapshot, a String, a number, or null. */
        public Object getData() {
            return mData;
        }

        @Override
        public String toString() {
            return mName + "(" + mData + ")";
        }
    }
}

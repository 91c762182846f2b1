// Stand-in for React Native's PromiseImpl: the Promise a @ReactMethod receives when called through
// NativeModuleRegistry.invoke without an explicit Promise argument (as JavaScript calls it). It keeps
// the settled value so the caller can read it; a promise settles once, later calls are ignored.
package com.facebook.react.bridge;

/**
 * React Native's PromiseImpl settles through resolve and reject callbacks it is built with; this
 * stub keeps the value instead.
 */
public class PromiseImpl implements Promise {
    private boolean mResolved;
    private Object mValue;

    @Override
    public synchronized void resolve(Object value) {
        if (mResolved) {
            return;
        }
        mResolved = true;
        mValue = value;
    }

    public synchronized Object getValue() {
        return mValue;
    }

    @Override
    public synchronized String toString() {
        return mResolved ? "Promise(resolved: " + mValue + ")" : "Promise(pending)";
    }
}

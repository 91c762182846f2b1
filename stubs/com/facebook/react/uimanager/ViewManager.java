// Stand-in for React Native's ViewManager: makes native views of one kind, known to JavaScript by
// getName(). With no renderer, views are made on request through createView.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Creates a new view of this kind, as the renderer would for a JS component named getName(). */
    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}

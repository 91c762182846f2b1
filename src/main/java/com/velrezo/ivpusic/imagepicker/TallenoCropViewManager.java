/*
 * Lets React Native create this crop view, building each instance from the themed context; no
 * props are mapped, so configuration comes only from the view's own defaults.
 */
package com.velrezo.ivpusic.imagepicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes TallenoCropView available to React Native under the name below.
 */
public class TallenoCropViewManager extends SimpleViewManager<TallenoCropView> {
    @Override
    protected TallenoCropView createViewInstance(ThemedReactContext reactContext) {
        return new TallenoCropView(reactContext);
    }

    @Override
    public String getName() {
        return "TallenoCropView";
    }
}

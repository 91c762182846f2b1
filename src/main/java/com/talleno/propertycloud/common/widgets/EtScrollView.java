package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling form of the entry release screen (frag_entry_access), which holds the plate and
 * room inputs.
 */
public class EtScrollView extends ScrollView {

    /**
     * All three constructors pass through, so the view works when built in code and when inflated
     * from XML, with or without a style.
     */
    public EtScrollView(Context context) {
        super(context);
    }

    public EtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

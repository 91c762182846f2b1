/*
 * Finds the required container FrameLayout in the source view and stores it on the activity.
 * unbind clears that field and also its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.talleno.propertycloud.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        target.mDetailContainerFl = Utils.findRequiredViewAsType(source, R.id.detail_container_fl, "field 'mDetailContainerFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailContainerFl = null;
    }
}

/*
 * Fills AboutFragment's two view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and throws if the view is missing or has another type.
 * unbind nulls both fields and may run only once.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.mTvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mTvAboutVersion'", TextView.class);
    target.mRlAboutVersion = Utils.findRequiredViewAsType(source, R.id.rl_about_version, "field 'mRlAboutVersion'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutVersion = null;
    target.mRlAboutVersion = null;
  }
}

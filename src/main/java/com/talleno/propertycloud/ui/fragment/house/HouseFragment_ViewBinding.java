/*
 * Looks up the tab indicator and view pager of a HouseFragment in its layout and assigns them to
 * the fragment, failing if either id is missing or has another type. unbind nulls both fields. It
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.TabPageIndicator;

public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  public HouseFragment_ViewBinding(HouseFragment target, View source) {
    this.target = target;

    target.mFrgNeedIndicator = Utils.findRequiredViewAsType(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'", TabPageIndicator.class);
    target.mFrgNeedViewpager = Utils.findRequiredViewAsType(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgNeedIndicator = null;
    target.mFrgNeedViewpager = null;
  }
}

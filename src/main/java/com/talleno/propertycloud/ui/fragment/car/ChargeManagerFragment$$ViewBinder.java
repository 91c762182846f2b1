/*
 * Binds ChargeManagerFragment's tab indicator and view pager to its fields through ButterKnife's
 * Finder, failing at bind time if either id is missing from the layout. unbind nulls both fields
 * so the fragment keeps no views after teardown.
 */
package com.talleno.propertycloud.ui.fragment.car;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.TabPageIndicator;

public class ChargeManagerFragment$$ViewBinder<T extends ChargeManagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
        target.mFrgNeedIndicator = finder.castView(view, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
        view = finder.findRequiredView(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
        target.mFrgNeedViewpager = finder.castView(view, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
    }

    @Override
    public void unbind(T target) {
        target.mFrgNeedIndicator = null;
        target.mFrgNeedViewpager = null;
    }
}

/*
 * Connects a CarMessageFragment to its layout through ButterKnife's Finder. bind looks up each
 * required view by id and casts it into the matching field. It also gives the back icon and the
 * record link debouncing click listeners, and both forward to target.onClick. unbind nulls the
 * three view fields so the fragment keeps no references to views after its layout is gone.
 */
package com.talleno.propertycloud.ui.fragment.car;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;
import com.viewpagerindicator.CustomTabIndicator;

public class CarMessageFragment$$ViewBinder<T extends CarMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks the id, so a missing view shows
        // up at once rather than as a null field later.
        view = finder.findRequiredView(source, R.id.cti_msg_type, "field 'mCtiMsgType'");
        target.mCtiMsgType = finder.castView(view, R.id.cti_msg_type, "field 'mCtiMsgType'");
        view = finder.findRequiredView(source, R.id.vp_msg_list, "field 'mVpMsgList'");
        target.mVpMsgList = finder.castView(view, R.id.vp_msg_list, "field 'mVpMsgList'");
        view = finder.findRequiredView(source, R.id.rl_car_message, "field 'mRlCarMessage'");
        target.mRlCarMessage = finder.castView(view, R.id.rl_car_message, "field 'mRlCarMessage'");
        // Both clickable views go to the same onClick, which tells them apart by view id, and
        // DebouncingOnClickListener drops rapid repeat taps.
        view = finder.findRequiredView(source, R.id.iv_message_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_message_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCtiMsgType = null;
        target.mVpMsgList = null;
        target.mRlCarMessage = null;
    }
}

/*
 * Connects the views of an ExitAccessFragment layout to the fragment's fields and routes clicks
 * back to it. bind finds each required view by id in the given source, casts it to the field's
 * widget type and stores it on the target. Views the fragment listens to also get a debouncing
 * listener whose doClick hands the view to target.onClick, so one method handles every click and
 * tells them apart by id. unbind sets all eighteen fields that bind assigned back to null, while
 * the listeners stay attached to the views. bind has to run before the fragment touches any of
 * these fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;

/**
 * Generic over the fragment type, so a subclass of ExitAccessFragment is bound with the same field
 * assignments.
 */
public class ExitAccessFragment$$ViewBinder<T extends ExitAccessFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required one: if the source lacks an id, ButterKnife's finder throws with
     * the quoted description naming the field or method. castView throws the same way if the view
     * is not of the expected widget type. The target is final because the anonymous listeners
     * capture it.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mIvPassPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'"), R.id.iv_pass_pic, "field 'mIvPassPic'");
        target.mTvPassTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pass_tip, "field 'mTvPassTip'"), R.id.tv_pass_tip, "field 'mTvPassTip'");
        target.mTvEntryTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_entry_time, "field 'mTvEntryTime'"), R.id.tv_entry_time, "field 'mTvEntryTime'");
        target.mTvStayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stay_time, "field 'mTvStayTime'"), R.id.tv_stay_time, "field 'mTvStayTime'");
        target.mTvPlateDiscount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plate_discount, "field 'mTvPlateDiscount'"), R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
        // For a view that is both a field and a click target, one lookup is reused for the cast
        // and the listener, and the description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.tv_free_type, "field 'mTvFreeType' and method 'onClick'");
        target.mTvFreeType = (TextView) finder.castView(view, R.id.tv_free_type, "field 'mTvFreeType'");
        // ButterKnife's debouncing listener ignores a further click on any bound view until the
        // current one has been handled on the main thread, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The clicked view is passed unchanged, so onClick must switch on its id to pick
                // the action.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_charge_type, "field 'mTvChargeType' and method 'onClick'");
        target.mTvChargeType = (TextView) finder.castView(view, R.id.tv_charge_type, "field 'mTvChargeType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvChargeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_charge_count, "field 'mTvChargeCount'"), R.id.tv_charge_count, "field 'mTvChargeCount'");
        target.mPlateSelectorLayout = (PlateSelectorLayout) finder.castView((View) finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'"), R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
        target.mTvEntryPic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_entry_pic, "field 'mTvEntryPic'"), R.id.tv_entry_pic, "field 'mTvEntryPic'");
        target.mIvExitVideo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_exit_video, "field 'mIvExitVideo'"), R.id.iv_exit_video, "field 'mIvExitVideo'");
        target.mTvExitVideo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_exit_video, "field 'mTvExitVideo'"), R.id.tv_exit_video, "field 'mTvExitVideo'");
        target.mLlVideoContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'"), R.id.ll_video_container, "field 'mLlVideoContainer'");
        view = (View) finder.findRequiredView(source, R.id.bt_video_refuse, "field 'mBtVideoRefuse' and method 'onClick'");
        target.mBtVideoRefuse = (Button) finder.castView(view, R.id.bt_video_refuse, "field 'mBtVideoRefuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlPassPic = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pass_pic, "field 'mRlPassPic'"), R.id.rl_pass_pic, "field 'mRlPassPic'");
        view = (View) finder.findRequiredView(source, R.id.bt_pay_online, "field 'mBtPayOnline' and method 'onClick'");
        target.mBtPayOnline = (Button) finder.castView(view, R.id.bt_pay_online, "field 'mBtPayOnline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_pay_cash, "field 'mBtPayCash' and method 'onClick'");
        target.mBtPayCash = (Button) finder.castView(view, R.id.bt_pay_cash, "field 'mBtPayCash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // esv_exit_access is cast to ScrollView. After this, three containers are looked up only
        // to attach click listeners; they keep no field and so have nothing to clear in unbind.
        target.mSvExitAccess = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.esv_exit_access, "field 'mSvExitAccess'"), R.id.esv_exit_access, "field 'mSvExitAccess'");
        ((View) finder.findRequiredView(source, R.id.ll_entry_pic, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_entry_video, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_exit_pic, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the view references in the order bind assigned them; it does not detach the click
     * listeners, which still point at the target.
     */
    public void unbind(T target) {
        target.mIvPassPic = null;
        target.mTvPassTip = null;
        target.mTvEntryTime = null;
        target.mTvStayTime = null;
        target.mTvPlateDiscount = null;
        target.mTvFreeType = null;
        target.mTvChargeType = null;
        target.mTvChargeCount = null;
        target.mPlateSelectorLayout = null;
        target.mTvEntryPic = null;
        target.mIvExitVideo = null;
        target.mTvExitVideo = null;
        target.mLlVideoContainer = null;
        target.mBtVideoRefuse = null;
        target.mRlPassPic = null;
        target.mBtPayOnline = null;
        target.mBtPayCash = null;
        target.mSvExitAccess = null;
    }
}

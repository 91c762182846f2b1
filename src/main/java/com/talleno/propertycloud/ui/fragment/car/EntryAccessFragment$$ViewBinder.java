/*
 * Connects the entry-release screen's layout to its fragment. bind looks up ten views by id, casts
 * each one to the field's widget type and stores it on the target. It then attaches listeners to
 * five clickable views, and all of them forward to the target's single onClick method. unbind
 * clears the same ten fields. bind has to run after the layout exists and before the fragment
 * reads any of these fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.EtScrollView;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;

/**
 * Typed to EntryAccessFragment or a subclass, so the target's package-private fields and its
 * onClick method can be written and called directly from this same package.
 */
public class EntryAccessFragment$$ViewBinder<T extends EntryAccessFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so every id listed here must exist in the layout; castView fails the same way
        // when the view is not the expected widget type.
        view = finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'");
        target.mIvPassPic = (ImageView) finder.castView(view, R.id.iv_pass_pic, "field 'mIvPassPic'");
        view = finder.findRequiredView(source, R.id.tv_pass_tip, "field 'mTvPassTip'");
        target.mTvPassTip = (TextView) finder.castView(view, R.id.tv_pass_tip, "field 'mTvPassTip'");
        view = finder.findRequiredView(source, R.id.et_visit_num, "field 'mEtVisitNum'");
        target.mEtVisitNum = (EditText) finder.castView(view, R.id.et_visit_num, "field 'mEtVisitNum'");
        view = finder.findRequiredView(source, R.id.ll_visit_info, "field 'mLlVisitInfo'");
        target.mLlVisitInfo = (LinearLayout) finder.castView(view, R.id.ll_visit_info, "field 'mLlVisitInfo'");
        view = finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
        target.mPlateSelectorLayout = (PlateSelectorLayout) finder.castView(view, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
        view = finder.findRequiredView(source, R.id.iv_entry_video, "field 'mIvEntryVideo'");
        target.mIvEntryVideo = (ImageView) finder.castView(view, R.id.iv_entry_video, "field 'mIvEntryVideo'");
        view = finder.findRequiredView(source, R.id.tv_entry_video, "field 'mTvEntryVideo'");
        target.mTvEntryVideo = (TextView) finder.castView(view, R.id.tv_entry_video, "field 'mTvEntryVideo'");
        view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'");
        target.mLlVideoContainer = (LinearLayout) finder.castView(view, R.id.ll_video_container, "field 'mLlVideoContainer'");
        view = finder.findRequiredView(source, R.id.rl_pass_pic, "field 'mRlPassPic'");
        target.mRlPassPic = (RelativeLayout) finder.castView(view, R.id.rl_pass_pic, "field 'mRlPassPic'");
        view = finder.findRequiredView(source, R.id.esv_entry_access, "field 'mEsvEntryAccess'");
        target.mEsvEntryAccess = (EtScrollView) finder.castView(view, R.id.esv_entry_access, "field 'mEsvEntryAccess'");
        // The quoted text names the onClick method rather than a field because these five views
        // are only used for their clicks and are never stored on the target.
        view = finder.findRequiredView(source, R.id.ll_entry_pic, "method 'onClick'");
        // DebouncingOnClickListener drops a second click that arrives before the previous one has
        // been dispatched, so a rapid double tap on a button does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_entry_video, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_exit_pic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_refuse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_access, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvPassPic = null;
        target.mTvPassTip = null;
        target.mEtVisitNum = null;
        target.mLlVisitInfo = null;
        target.mPlateSelectorLayout = null;
        target.mIvEntryVideo = null;
        target.mTvEntryVideo = null;
        target.mLlVideoContainer = null;
        target.mRlPassPic = null;
        target.mEsvEntryAccess = null;
    }
}

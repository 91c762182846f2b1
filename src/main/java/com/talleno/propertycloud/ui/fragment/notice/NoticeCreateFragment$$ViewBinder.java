/*
 * Wires the notice-creation fragment to its inflated layout through ButterKnife. bind looks up
 * each view by resource id, casts it into the matching field of the target, and for clickable ids
 * attaches a debouncing listener that forwards to the target's single onClick, which switches on
 * the view id. unbind only nulls the fields and leaves the listeners on the views. The fragment
 * calls bind from onCreateView and unbind from onDestroyView, so its bound fields are usable only
 * between those two calls.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

/**
 * Generic over T so a subclass of NoticeCreateFragment can reuse the same bindings; every field
 * written here must stay non-private in the fragment because it is assigned directly.
 */
public class NoticeCreateFragment$$ViewBinder<T extends NoticeCreateFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * finder abstracts where views are searched, and source is the root view handed to
     * ButterKnife.bind; each findRequiredView call fails with its description string when the id
     * is absent from the layout, so removing a view from the XML breaks binding at runtime instead
     * of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.frg_notice_create_title, "field 'mFrgNoticeCreateTitle'");
        target.mFrgNoticeCreateTitle = finder.castView(view, R.id.frg_notice_create_title, "field 'mFrgNoticeCreateTitle'");
        view = (View) finder.findRequiredView(source, R.id.frg_notice_create_note, "field 'mFrgNoticeCreateNote'");
        target.mFrgNoticeCreateNote = finder.castView(view, R.id.frg_notice_create_note, "field 'mFrgNoticeCreateNote'");
        view = (View) finder.findRequiredView(source, R.id.frg_notice_create_content, "field 'mFrgNoticeCreateContent'");
        target.mFrgNoticeCreateContent = finder.castView(view, R.id.frg_notice_create_content, "field 'mFrgNoticeCreateContent'");
        view = (View) finder.findRequiredView(source, R.id.gv_pick_images, "field 'mPickGridview'");
        target.mPickGridview = finder.castView(view, R.id.gv_pick_images, "field 'mPickGridview'");
        view = (View) finder.findRequiredView(source, R.id.tv_type_createNotice, "field 'mTvTypeCreateNotice'");
        target.mTvTypeCreateNotice = finder.castView(view, R.id.tv_type_createNotice, "field 'mTvTypeCreateNotice'");
        // The description names both the field and onClick because this one view serves both; the
        // same view reference is reused for the cast and for the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_startTime_createNotice, "field 'mTvStartTimeCreateNotice' and method 'onClick'");
        target.mTvStartTimeCreateNotice = finder.castView(view, R.id.tv_startTime_createNotice, "field 'mTvStartTimeCreateNotice'");
        // DebouncingOnClickListener ignores clicks that follow the previous one too quickly, so a
        // rapid double tap on a time field reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_endTime_createNotice, "field 'mTvEndTimeCreateNotice' and method 'onClick'");
        target.mTvEndTimeCreateNotice = finder.castView(view, R.id.tv_endTime_createNotice, "field 'mTvEndTimeCreateNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_isPush_createNotice, "field 'mTvIsPushCreateNotice'");
        target.mTvIsPushCreateNotice = finder.castView(view, R.id.tv_isPush_createNotice, "field 'mTvIsPushCreateNotice'");
        view = (View) finder.findRequiredView(source, R.id.tv_PushTo_createNotice, "field 'mTvPushToCreateNotice' and method 'onClick'");
        target.mTvPushToCreateNotice = finder.castView(view, R.id.tv_PushTo_createNotice, "field 'mTvPushToCreateNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_isComment_createNotice, "field 'mTvIsCommentCreateNotice'");
        target.mTvIsCommentCreateNotice = finder.castView(view, R.id.tv_isComment_createNotice, "field 'mTvIsCommentCreateNotice'");
        // The confirm layout starts submission, so debouncing here keeps a rapid second tap from
        // reaching onClick and starting a second request.
        view = (View) finder.findRequiredView(source, R.id.rl_confirmLayout_createNotice, "field 'mRlConfirmLayoutCreateNotice' and method 'onClick'");
        target.mRlConfirmLayoutCreateNotice = finder.castView(view, R.id.rl_confirmLayout_createNotice, "field 'mRlConfirmLayoutCreateNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These three layouts are bound only for clicks, with no field, so the fragment holds no
        // reference to them.
        view = (View) finder.findRequiredView(source, R.id.rl_typeLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_pushLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_isCommentLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Listeners are not removed here, so the views keep a reference to target until the views
     * themselves are released.
     */
    @Override
    public void unbind(final T target) {
        target.mFrgNoticeCreateTitle = null;
        target.mFrgNoticeCreateNote = null;
        target.mFrgNoticeCreateContent = null;
        target.mPickGridview = null;
        target.mTvTypeCreateNotice = null;
        target.mTvStartTimeCreateNotice = null;
        target.mTvEndTimeCreateNotice = null;
        target.mTvIsPushCreateNotice = null;
        target.mTvPushToCreateNotice = null;
        target.mTvIsCommentCreateNotice = null;
        target.mRlConfirmLayoutCreateNotice = null;
    }
}

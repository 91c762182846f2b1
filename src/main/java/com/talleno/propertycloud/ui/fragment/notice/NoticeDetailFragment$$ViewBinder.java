/*
 * Wires the notice detail fragment to its layout. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the fragment, and gives the edit and
 * delete containers debounced click listeners that forward to the fragment's onClick. unbind
 * clears the same fifteen fields, so bind must run before any field is used, and unbind only once
 * the views are gone.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;
import com.talleno.lib.widget.ScrollGridView;

/**
 * T is bounded by the fragment type so the binder can assign the fragment's package-private fields
 * directly, since both classes sit in the same package.
 */
public class NoticeDetailFragment$$ViewBinder<T extends com.talleno.propertycloud.ui.fragment.notice.NoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment passes its inflated root view as source through ButterKnife.bind, and the finder
   * resolves every id against that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; only the cast result is kept on the fragment.
    View view;
    // findRequiredView fails binding when the id is missing from the layout, and the quoted text
    // names the field in that error; castView fails in the same way when the view's class does not
    // match the field type.
    view = finder.findRequiredView(source, R.id.frg_notice_detail_type, "field 'mFrgNoticeDetailType'");
    target.mFrgNoticeDetailType = (TextView) finder.castView(view, R.id.frg_notice_detail_type, "field 'mFrgNoticeDetailType'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_startime, "field 'mFrgNoticeDetailStartime'");
    target.mFrgNoticeDetailStartime = (TextView) finder.castView(view, R.id.frg_notice_detail_startime, "field 'mFrgNoticeDetailStartime'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_endtime, "field 'mFrgNoticeDetailEndTime'");
    target.mFrgNoticeDetailEndTime = (TextView) finder.castView(view, R.id.frg_notice_detail_endtime, "field 'mFrgNoticeDetailEndTime'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_creater, "field 'mFrgNoticeDetailCreater'");
    target.mFrgNoticeDetailCreater = (TextView) finder.castView(view, R.id.frg_notice_detail_creater, "field 'mFrgNoticeDetailCreater'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_subContent, "field 'mFrgNoticeDetailSubContent'");
    target.mFrgNoticeDetailSubContent = (TextView) finder.castView(view, R.id.frg_notice_detail_subContent, "field 'mFrgNoticeDetailSubContent'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_content, "field 'mFrgNoticeDetailContent'");
    target.mFrgNoticeDetailContent = (TextView) finder.castView(view, R.id.frg_notice_detail_content, "field 'mFrgNoticeDetailContent'");
    view = finder.findRequiredView(source, R.id.gv_notice_detail, "field 'mGvNoticeDetail'");
    target.mGvNoticeDetail = (ScrollGridView) finder.castView(view, R.id.gv_notice_detail, "field 'mGvNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_type_noticeDetail, "field 'mTvTypeNoticeDetail'");
    target.mTvTypeNoticeDetail = (TextView) finder.castView(view, R.id.tv_type_noticeDetail, "field 'mTvTypeNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_pushTo_noticeDetail, "field 'mTvPushToNoticeDetail'");
    target.mTvPushToNoticeDetail = (TextView) finder.castView(view, R.id.tv_pushTo_noticeDetail, "field 'mTvPushToNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_isComment_noticeDetail, "field 'mTvIsCommentNoticeDetail'");
    target.mTvIsCommentNoticeDetail = (TextView) finder.castView(view, R.id.tv_isComment_noticeDetail, "field 'mTvIsCommentNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_delete_noticeDetail, "field 'mTvDeleteNoticeDetail'");
    target.mTvDeleteNoticeDetail = (TextView) finder.castView(view, R.id.tv_delete_noticeDetail, "field 'mTvDeleteNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_edit_noticeDetail, "field 'mTvEditNoticeDetail'");
    target.mTvEditNoticeDetail = (TextView) finder.castView(view, R.id.tv_edit_noticeDetail, "field 'mTvEditNoticeDetail'");
    // This description also names onClick because the view gets a listener below as well as being
    // stored.
    view = finder.findRequiredView(source, R.id.rl_editLayout_noticeDetail, "field 'mRlEditLayout' and method 'onClick'");
    target.mRlEditLayout = (RelativeLayout) finder.castView(view, R.id.rl_editLayout_noticeDetail, "field 'mRlEditLayout'");
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClick once; the fragment then tells edit from delete by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_deleteLayout_noticeDetail, "field 'mRlDeleteLayout' and method 'onClick'");
    target.mRlDeleteLayout = (RelativeLayout) finder.castView(view, R.id.rl_deleteLayout_noticeDetail, "field 'mRlDeleteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    // The bottom bar is only stored and gets no listener.
    view = finder.findRequiredView(source, R.id.ll_bottomLayout_noticeDetail, "field 'mLlBottomLayoutNoticeDetail'");
    target.mLlBottomLayoutNoticeDetail = (LinearLayout) finder.castView(view, R.id.ll_bottomLayout_noticeDetail, "field 'mLlBottomLayoutNoticeDetail'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mFrgNoticeDetailType = null;
    target.mFrgNoticeDetailStartime = null;
    target.mFrgNoticeDetailEndTime = null;
    target.mFrgNoticeDetailCreater = null;
    target.mFrgNoticeDetailSubContent = null;
    target.mFrgNoticeDetailContent = null;
    target.mGvNoticeDetail = null;
    target.mTvTypeNoticeDetail = null;
    target.mTvPushToNoticeDetail = null;
    target.mTvIsCommentNoticeDetail = null;
    target.mTvDeleteNoticeDetail = null;
    target.mTvEditNoticeDetail = null;
    target.mRlEditLayout = null;
    target.mRlDeleteLayout = null;
    target.mLlBottomLayoutNoticeDetail = null;
  }
}

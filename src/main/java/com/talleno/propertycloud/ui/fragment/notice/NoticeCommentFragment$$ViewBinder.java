/*
 * ButterKnife binder that fills three view fields of the fragment from the inflated layout in bind
 * and clears them again in unbind. Each lookup finds the view by id and casts it to the field's
 * type, using the quoted field name in its failure message.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class NoticeCommentFragment$$ViewBinder<T extends NoticeCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id rather than returning null, so a layout without any
    // of these ids stops binding.
    view = finder.findRequiredView(source, R.id.lv_noticeComment, "field 'mLvComment'");
    target.mLvComment = finder.castView(view, R.id.lv_noticeComment, "field 'mLvComment'");
    view = finder.findRequiredView(source, R.id.tv_commentCount_reply, "field 'mTvCommentCountReply'");
    target.mTvCommentCountReply = finder.castView(view, R.id.tv_commentCount_reply, "field 'mTvCommentCountReply'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
  }

  /**
   * Nulls the same three fields bind set, so the fragment keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.mLvComment = null;
    target.mTvCommentCountReply = null;
    target.mEtContent = null;
  }
}

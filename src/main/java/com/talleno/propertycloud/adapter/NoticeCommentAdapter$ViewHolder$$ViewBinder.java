/*
 * Attaches the user name, time and content TextViews of a NoticeCommentAdapter.ViewHolder to views
 * in an inflated comment row, looked up by resource id; unbind clears the three fields.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class NoticeCommentAdapter$ViewHolder$$ViewBinder<T extends com.talleno.propertycloud.adapter.NoticeCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required. A layout missing any id makes binding fail, and the error
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_userName_item_noticeComment, "field 'mTvUserNameItemNoticeComment'");
    target.mTvUserNameItemNoticeComment = finder.castView(view, R.id.tv_userName_item_noticeComment, "field 'mTvUserNameItemNoticeComment'");
    view = finder.findRequiredView(source, R.id.tv_time_item_noticeComment, "field 'mTvTimeItemNoticeComment'");
    target.mTvTimeItemNoticeComment = finder.castView(view, R.id.tv_time_item_noticeComment, "field 'mTvTimeItemNoticeComment'");
    view = finder.findRequiredView(source, R.id.tv_content_item_noticeComment, "field 'mTvContentItemNoticeComment'");
    target.mTvContentItemNoticeComment = finder.castView(view, R.id.tv_content_item_noticeComment, "field 'mTvContentItemNoticeComment'");
  }

  /**
   * Nulls the fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvUserNameItemNoticeComment = null;
    target.mTvTimeItemNoticeComment = null;
    target.mTvContentItemNoticeComment = null;
  }
}

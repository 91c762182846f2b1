/*
 * Binds the date, title and content TextViews of a NoticeAdapter.ViewHolder to views in an
 * inflated notice row by resource id; unbind sets them back to null.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends com.talleno.propertycloud.adapter.NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so item_notice must contain all three ids, or binding fails and names
   * the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_notice_date, "field 'mItemNoticeDate'");
    target.mItemNoticeDate = finder.castView(view, R.id.item_notice_date, "field 'mItemNoticeDate'");
    view = finder.findRequiredView(source, R.id.item_notice_title, "field 'mItemNoticeTitle'");
    target.mItemNoticeTitle = finder.castView(view, R.id.item_notice_title, "field 'mItemNoticeTitle'");
    view = finder.findRequiredView(source, R.id.item_notice_content, "field 'mItemNoticeContent'");
    target.mItemNoticeContent = finder.castView(view, R.id.item_notice_content, "field 'mItemNoticeContent'");
  }

  /**
   * Releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mItemNoticeDate = null;
    target.mItemNoticeTitle = null;
    target.mItemNoticeContent = null;
  }
}

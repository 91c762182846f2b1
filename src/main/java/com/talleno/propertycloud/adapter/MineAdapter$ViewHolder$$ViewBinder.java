/*
 * Fills the five view fields of a MineAdapter.ViewHolder from a row view and clears them again.
 * bind runs from the holder's constructor through ButterKnife.bind, and unbind drops the
 * references.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class MineAdapter$ViewHolder$$ViewBinder<T extends MineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted field name if source lacks it, and
   * castView narrows the View to the field's type. item_mine_lv_divider is cast to TextView, so
   * that view must be a TextView or a subclass of one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_mine_lv_ll, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_mine_lv_ll, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_image, "field 'mItemMineMoudleImage'");
    target.mItemMineMoudleImage = finder.castView(view, R.id.item_mine_lv_image, "field 'mItemMineMoudleImage'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_text, "field 'mItemMineMoudleTitle'");
    target.mItemMineMoudleTitle = finder.castView(view, R.id.item_mine_lv_text, "field 'mItemMineMoudleTitle'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_text_right, "field 'mItemMineMoudleTitleRight'");
    target.mItemMineMoudleTitleRight = finder.castView(view, R.id.item_mine_lv_text_right, "field 'mItemMineMoudleTitleRight'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_divider, "field 'mDivider'");
    target.mDivider = finder.castView(view, R.id.item_mine_lv_divider, "field 'mDivider'");
  }

  /**
   * Nulls all five fields so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mItemMineMoudleImage = null;
    target.mItemMineMoudleTitle = null;
    target.mItemMineMoudleTitleRight = null;
    target.mDivider = null;
  }
}

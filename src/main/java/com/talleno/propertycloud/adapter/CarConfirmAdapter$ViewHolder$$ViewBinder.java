/*
 * Butter Knife binder for CarConfirmAdapter.ViewHolder: given the inflated item_car_confirm row,
 * it looks up three required child views by id and stores them in the holder's fields, and unbind
 * sets the same fields back to null.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

// Generated code from Butter Knife. Do not modify!
public class CarConfirmAdapter$ViewHolder$$ViewBinder<T extends CarConfirmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout; castView then casts the view to the field's declared type, ImageView here and
    // TextView for the other two.
    view = finder.findRequiredView(source, R.id.item_confirm_iv, "field 'mItemConfirmIv'");
    target.mItemConfirmIv = finder.castView(view, R.id.item_confirm_iv, "field 'mItemConfirmIv'");
    view = finder.findRequiredView(source, R.id.item_confirm_carnum, "field 'mItemConfirmCarnum'");
    target.mItemConfirmCarnum = finder.castView(view, R.id.item_confirm_carnum, "field 'mItemConfirmCarnum'");
    view = finder.findRequiredView(source, R.id.item_confirm_time, "field 'mItemConfirmTime'");
    target.mItemConfirmTime = finder.castView(view, R.id.item_confirm_time, "field 'mItemConfirmTime'");
  }

  /**
   * Clears the holder's references so it stops keeping the row's views.
   */
  @Override public void unbind(T target) {
    target.mItemConfirmIv = null;
    target.mItemConfirmCarnum = null;
    target.mItemConfirmTime = null;
  }
}

/*
 * Butter Knife binder for CarSearchSummaryAdapter.MonthViewHolder: it finds six required views of
 * the month-car row by id, five TextViews and the ImageView timeIv, and stores them in the
 * holder's fields; unbind sets all six back to null. It runs when SummaryHolder's constructor
 * binds a MonthViewHolder.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

// Generated code from Butter Knife. Do not modify!
public class CarSearchSummaryAdapter$MonthViewHolder$$ViewBinder<T extends CarSearchSummaryAdapter.MonthViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error naming the field; castView casts each view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.monthcar_detail_carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.monthcar_detail_carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_side, "field 'side'");
    target.side = finder.castView(view, R.id.monthcar_detail_side, "field 'side'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_house, "field 'house'");
    target.house = finder.castView(view, R.id.monthcar_detail_house, "field 'house'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.monthcar_detail_phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.monthcar_detail_time, "field 'time'");
    // timeIv is the only ImageView; MonthViewHolder shows or hides it depending on whether the
    // period is current.
    view = finder.findRequiredView(source, R.id.monthcar_detail_time_iv, "field 'timeIv'");
    target.timeIv = finder.castView(view, R.id.monthcar_detail_time_iv, "field 'timeIv'");
  }

  /**
   * Clears all six references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.carnum = null;
    target.side = null;
    target.house = null;
    target.phonenum = null;
    target.time = null;
    target.timeIv = null;
  }
}

/*
 * Connects the five TextView fields of a MonthCarDetailAdapter.ViewHolder to views inside an
 * inflated month-car row, and later clears them. bind finds each view by resource id under the
 * given source and casts it to the field's type. unbind sets the same five fields back to null.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class MonthCarDetailAdapter$ViewHolder$$ViewBinder<T extends com.talleno.propertycloud.adapter.MonthCarDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field, so the order of the pairs does not matter.
   * findRequiredView fails if the id is absent and uses the quoted field text in its error, so
   * item_monthcar must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.monthcar_detail_carnum, "field 'mMonthcarDetailCarnum'");
    target.mMonthcarDetailCarnum = finder.castView(view, R.id.monthcar_detail_carnum, "field 'mMonthcarDetailCarnum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_side, "field 'mMonthcarDetailSide'");
    target.mMonthcarDetailSide = finder.castView(view, R.id.monthcar_detail_side, "field 'mMonthcarDetailSide'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_house, "field 'mMonthcarDetailHouse'");
    target.mMonthcarDetailHouse = finder.castView(view, R.id.monthcar_detail_house, "field 'mMonthcarDetailHouse'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_phonenum, "field 'mMonthcarDetailPhonenum'");
    target.mMonthcarDetailPhonenum = finder.castView(view, R.id.monthcar_detail_phonenum, "field 'mMonthcarDetailPhonenum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_time, "field 'mMonthcarDetailTime'");
    target.mMonthcarDetailTime = finder.castView(view, R.id.monthcar_detail_time, "field 'mMonthcarDetailTime'");
  }

  /**
   * Clearing the references lets the row's views be released; the holder cannot display anything
   * after this.
   */
  @Override public void unbind(T target) {
    target.mMonthcarDetailCarnum = null;
    target.mMonthcarDetailSide = null;
    target.mMonthcarDetailHouse = null;
    target.mMonthcarDetailPhonenum = null;
    target.mMonthcarDetailTime = null;
  }
}

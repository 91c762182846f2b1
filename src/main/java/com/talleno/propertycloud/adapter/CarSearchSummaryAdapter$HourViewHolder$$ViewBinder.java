/*
 * Butter Knife binder for CarSearchSummaryAdapter.HourViewHolder: it finds four required TextViews
 * of the hour-car row by id and stores them in the holder's carnum, side, type and time fields,
 * and unbind nulls all four. It is used when SummaryHolder's constructor binds an HourViewHolder.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

// Generated code from Butter Knife. Do not modify!
public class CarSearchSummaryAdapter$HourViewHolder$$ViewBinder<T extends CarSearchSummaryAdapter.HourViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent, and castView gives the
    // view the field's TextView type.
    view = finder.findRequiredView(source, R.id.hourcar_detail_carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.hourcar_detail_carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_side, "field 'side'");
    target.side = finder.castView(view, R.id.hourcar_detail_side, "field 'side'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_type, "field 'type'");
    target.type = finder.castView(view, R.id.hourcar_detail_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.hourcar_detail_time, "field 'time'");
  }

  /**
   * Drops the four view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.carnum = null;
    target.side = null;
    target.type = null;
    target.time = null;
  }
}

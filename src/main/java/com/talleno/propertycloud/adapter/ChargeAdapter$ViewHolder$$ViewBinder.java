/*
 * Butter Knife binder for ChargeAdapter.ViewHolder: given an item_chargeitem row, it finds six
 * required TextViews by id, for plate, car type, in time, out time, stay time and money, and
 * stores them in the holder's fields. unbind sets the same six fields to null.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

// Generated code from Butter Knife. Do not modify!
public class ChargeAdapter$ViewHolder$$ViewBinder<T extends ChargeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // a renamed id breaks binding at inflate time instead of leaving a null field; castView then
    // casts each view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.item_charge_carnum, "field 'mItemChargeCarnum'");
    target.mItemChargeCarnum = finder.castView(view, R.id.item_charge_carnum, "field 'mItemChargeCarnum'");
    view = finder.findRequiredView(source, R.id.item_charge_cartype, "field 'mItemChargeCartype'");
    target.mItemChargeCartype = finder.castView(view, R.id.item_charge_cartype, "field 'mItemChargeCartype'");
    view = finder.findRequiredView(source, R.id.item_charge_intime, "field 'mItemChargeIntime'");
    target.mItemChargeIntime = finder.castView(view, R.id.item_charge_intime, "field 'mItemChargeIntime'");
    view = finder.findRequiredView(source, R.id.item_charge_outime, "field 'mItemChargeOutime'");
    target.mItemChargeOutime = finder.castView(view, R.id.item_charge_outime, "field 'mItemChargeOutime'");
    view = finder.findRequiredView(source, R.id.item_charge_staytime, "field 'mItemChargeStaytime'");
    target.mItemChargeStaytime = finder.castView(view, R.id.item_charge_staytime, "field 'mItemChargeStaytime'");
    view = finder.findRequiredView(source, R.id.item_charge_money, "field 'mItemChargeMoney'");
    target.mItemChargeMoney = finder.castView(view, R.id.item_charge_money, "field 'mItemChargeMoney'");
  }

  /**
   * Releases every view reference the holder took in bind.
   */
  @Override public void unbind(T target) {
    target.mItemChargeCarnum = null;
    target.mItemChargeCartype = null;
    target.mItemChargeIntime = null;
    target.mItemChargeOutime = null;
    target.mItemChargeStaytime = null;
    target.mItemChargeMoney = null;
  }
}

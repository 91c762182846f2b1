/*
 * Binds the views of an ExitInfoFragment's layout onto the fragment's fields, and clears them
 * again. bind looks up each view by id through the finder and casts it into the matching field.
 * For the free-type, charge-type, charge-count and charge-button views it also sets a click
 * listener that forwards to the fragment's single onClick, which then switches on the view id.
 * unbind nulls the same thirteen fields, so bind must run before any of them is read.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class ExitInfoFragment$$ViewBinder<T extends ExitInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_plate_pic, "field 'mIvPlatePic'");
    target.mIvPlatePic = finder.castView(view, R.id.iv_plate_pic, "field 'mIvPlatePic'");
    view = finder.findRequiredView(source, R.id.tv_plate_name, "field 'mTvPlateName'");
    target.mTvPlateName = finder.castView(view, R.id.tv_plate_name, "field 'mTvPlateName'");
    view = finder.findRequiredView(source, R.id.tv_plate_type, "field 'mTvPlateType'");
    target.mTvPlateType = finder.castView(view, R.id.tv_plate_type, "field 'mTvPlateType'");
    view = finder.findRequiredView(source, R.id.tv_entry_time, "field 'mTvEntryTime'");
    target.mTvEntryTime = finder.castView(view, R.id.tv_entry_time, "field 'mTvEntryTime'");
    view = finder.findRequiredView(source, R.id.tv_exit_time, "field 'mTvExitTime'");
    target.mTvExitTime = finder.castView(view, R.id.tv_exit_time, "field 'mTvExitTime'");
    view = finder.findRequiredView(source, R.id.tv_stay_time, "field 'mTvStayTime'");
    target.mTvStayTime = finder.castView(view, R.id.tv_stay_time, "field 'mTvStayTime'");
    view = finder.findRequiredView(source, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
    target.mTvPlateDiscount = finder.castView(view, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
    view = finder.findRequiredView(source, R.id.tv_discount_count, "field 'mTvDiscountCount'");
    target.mTvDiscountCount = finder.castView(view, R.id.tv_discount_count, "field 'mTvDiscountCount'");
    // The description names both the field and onClick because this one lookup serves the field
    // binding and the click handler.
    view = finder.findRequiredView(source, R.id.tv_free_type, "field 'mTvFreeType' and method 'onClick'");
    target.mTvFreeType = finder.castView(view, R.id.tv_free_type, "field 'mTvFreeType'");
    // The debouncing listener makes a quick double tap run onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_type, "field 'mTvChargeType' and method 'onClick'");
    target.mTvChargeType = finder.castView(view, R.id.tv_charge_type, "field 'mTvChargeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_count, "field 'mTvChargeCount' and method 'onClick'");
    target.mTvChargeCount = finder.castView(view, R.id.tv_charge_count, "field 'mTvChargeCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_charge, "field 'mBtCharge' and method 'onClick'");
    target.mBtCharge = finder.castView(view, R.id.bt_charge, "field 'mBtCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_plate_pic_entry, "field 'mIvPlatePicEntry'");
    target.mIvPlatePicEntry = finder.castView(view, R.id.iv_plate_pic_entry, "field 'mIvPlatePicEntry'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mIvPlatePic = null;
    target.mTvPlateName = null;
    target.mTvPlateType = null;
    target.mTvEntryTime = null;
    target.mTvExitTime = null;
    target.mTvStayTime = null;
    target.mTvPlateDiscount = null;
    target.mTvDiscountCount = null;
    target.mTvFreeType = null;
    target.mTvChargeType = null;
    target.mTvChargeCount = null;
    target.mBtCharge = null;
    target.mIvPlatePicEntry = null;
  }
}

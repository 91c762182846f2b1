/*
 * Binds the plate selector widget from the inside-charge layout into InsideChargeFragment's field
 * and clears that field on unbind. The lookup is required, so a missing id fails at bind time.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class InsideChargeFragment$$ViewBinder<T extends InsideChargeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insidecharge_pl, "field 'mFirmdetailPl'");
    target.mFirmdetailPl = finder.castView(view, R.id.insidecharge_pl, "field 'mFirmdetailPl'");
  }

  @Override public void unbind(T target) {
    target.mFirmdetailPl = null;
  }
}

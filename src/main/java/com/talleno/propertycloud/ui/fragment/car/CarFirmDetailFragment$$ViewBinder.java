/*
 * Connects CarFirmDetailFragment to its layout: bind finds the image view and the plate selector
 * by id, casts each and stores it in the fragment's field, and unbind sets both fields back to
 * null so the fragment no longer holds those views.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;

public class CarFirmDetailFragment$$ViewBinder<T extends CarFirmDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firmdetail_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.firmdetail_iv, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.firmdetail_pl, "field 'mFirmdetailPl'");
    target.mFirmdetailPl = finder.castView(view, R.id.firmdetail_pl, "field 'mFirmdetailPl'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mFirmdetailPl = null;
  }
}

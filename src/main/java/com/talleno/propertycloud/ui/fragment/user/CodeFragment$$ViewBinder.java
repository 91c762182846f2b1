/*
 * Binds the single QR image view of CodeFragment by id on bind and clears that field on unbind;
 * bind fails with an error naming the field if the layout lacks the id.
 */
package com.talleno.propertycloud.ui.fragment.user;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class CodeFragment$$ViewBinder<T extends com.talleno.propertycloud.ui.fragment.user.CodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_erweima, "field 'mFrgErweima'");
    target.mFrgErweima = finder.castView(view, R.id.frg_erweima, "field 'mFrgErweima'");
  }

  @Override
  public void unbind(T target) {
    target.mFrgErweima = null;
  }
}

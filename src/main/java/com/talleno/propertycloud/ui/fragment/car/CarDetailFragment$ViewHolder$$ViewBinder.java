/*
 * Binds the car search header's search field, temporary-car toggle and search button into a
 * CarDetailFragment.ViewHolder. Unbinding clears all three fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class CarDetailFragment$ViewHolder$$ViewBinder<T extends CarDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.temporary_car, "field 'mTemporaryCar'");
    target.mTemporaryCar = finder.castView(view, R.id.temporary_car, "field 'mTemporaryCar'");
    // The button is bound only as a field. CarDetailFragment attaches its own click listener to
    // it.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mTemporaryCar = null;
    target.btnSearch = null;
  }
}

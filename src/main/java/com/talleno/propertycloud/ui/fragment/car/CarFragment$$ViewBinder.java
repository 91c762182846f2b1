/*
 * Connects CarFragment to its layout: bind looks up the park name and remaining count texts, the
 * search box, the search button, the module grid and the car image by id and stores each cast view
 * in the fragment's field; unbind sets all six fields back to null.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.lib.widget.ScrollGridView;
import com.talleno.propertycloud.R;

public class CarFragment$$ViewBinder<T extends CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_parkname, "field 'mCarParkname'");
    target.mCarParkname = finder.castView(view, R.id.car_parkname, "field 'mCarParkname'");
    view = finder.findRequiredView(source, R.id.car_rest_counts, "field 'mCarRestCounts'");
    target.mCarRestCounts = finder.castView(view, R.id.car_rest_counts, "field 'mCarRestCounts'");
    view = finder.findRequiredView(source, R.id.car_home_edit, "field 'mCarHomeEdit'");
    target.mCarHomeEdit = finder.castView(view, R.id.car_home_edit, "field 'mCarHomeEdit'");
    // The search button is both stored in a field and wired to the fragment's onClick.
    view = finder.findRequiredView(source, R.id.car_home_search, "field 'mCarHomeSearch' and method 'onClick'");
    target.mCarHomeSearch = finder.castView(view, R.id.car_home_search, "field 'mCarHomeSearch'");
    // A DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
    // so a quick double tap does not start the search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.car_home_grid, "field 'mCarHomeGrid'");
    target.mCarHomeGrid = finder.castView(view, R.id.car_home_grid, "field 'mCarHomeGrid'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.car_img, "field 'mIvCar'");
  }

  @Override
  public void unbind(T target) {
    target.mCarParkname = null;
    target.mCarRestCounts = null;
    target.mCarHomeEdit = null;
    target.mCarHomeSearch = null;
    target.mCarHomeGrid = null;
    target.mIvCar = null;
  }
}

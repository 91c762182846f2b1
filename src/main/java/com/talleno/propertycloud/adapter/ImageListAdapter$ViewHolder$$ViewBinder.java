/*
 * Binds the single ImageView field Image of an ImageListAdapter.ViewHolder to iv_shop_evaluate in
 * a row view, failing with the field name when the id is absent. unbind nulls the field.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ImageListAdapter$ViewHolder$$ViewBinder<T extends ImageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_evaluate, "field 'Image'");
    target.Image = finder.castView(view, R.id.iv_shop_evaluate, "field 'Image'");
  }

  @Override public void unbind(T target) {
    target.Image = null;
  }
}

/*
 * Looks up the image and title views of a HomeAdapter.ViewHolder in a cell view and stores them in
 * its fields, and nulls both on unbind.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from source. castView
   * then narrows the View to ImageView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_home_gride_image, "field 'mItemMineMoudleImage'");
    target.mItemMineMoudleImage = finder.castView(view, R.id.frag_home_gride_image, "field 'mItemMineMoudleImage'");
    view = finder.findRequiredView(source, R.id.frag_home_gride_text, "field 'mItemMineMoudleTitle'");
    target.mItemMineMoudleTitle = finder.castView(view, R.id.frag_home_gride_text, "field 'mItemMineMoudleTitle'");
  }

  @Override public void unbind(T target) {
    target.mItemMineMoudleImage = null;
    target.mItemMineMoudleTitle = null;
  }
}

/*
 * Binds a list row's picture ImageView and its selection-marker ImageView into the adapter's
 * ViewHolder, and clears both references on unbind.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ImageListFragment$ImageListAdapter$ViewHolder$$ViewBinder<T extends ImageListFragment.ImageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated row from the ViewHolder constructor. Both ids are required, so the item
   * layout must contain them.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_imagelist_iv, "field 'mItemImagelistIv'");
    target.mItemImagelistIv = finder.castView(view, R.id.item_imagelist_iv, "field 'mItemImagelistIv'");
    view = finder.findRequiredView(source, R.id.item_imagelist_status, "field 'mItemImagelistStatus'");
    target.mItemImagelistStatus = finder.castView(view, R.id.item_imagelist_status, "field 'mItemImagelistStatus'");
  }

  @Override public void unbind(T target) {
    target.mItemImagelistIv = null;
    target.mItemImagelistStatus = null;
  }
}

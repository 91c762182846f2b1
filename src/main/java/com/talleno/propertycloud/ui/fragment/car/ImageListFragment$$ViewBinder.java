/*
 * Wires an ImageListFragment's list, empty view and default-picture views into its fields, and
 * routes taps on its cancel and confirm buttons to its onClick method. unbind clears those field
 * references. Every lookup is required, so bind fails at once if the layout lacks any of these
 * ids.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class ImageListFragment$$ViewBinder<T extends ImageListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and only appears in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.frg_imagelist_lv, "field 'mFrgImagelistLv'");
    target.mFrgImagelistLv = finder.castView(view, R.id.frg_imagelist_lv, "field 'mFrgImagelistLv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.iv_default_pic, "field 'mIvDefaultPic'");
    target.mIvDefaultPic = finder.castView(view, R.id.iv_default_pic, "field 'mIvDefaultPic'");
    view = finder.findRequiredView(source, R.id.rl_default_pic, "field 'mRlDefaultPic'");
    target.mRlDefaultPic = finder.castView(view, R.id.rl_default_pic, "field 'mRlDefaultPic'");
    view = finder.findRequiredView(source, R.id.image_list_cancle, "method 'onClick'");
    // Both buttons share target.onClick, which tells them apart by view id. The debouncing
    // listener ignores a second tap that arrives in the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_list_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four field references are cleared. The click listeners stay on the buttons, which
   * this binder never stores.
   */
  @Override public void unbind(T target) {
    target.mFrgImagelistLv = null;
    target.mEmpty = null;
    target.mIvDefaultPic = null;
    target.mRlDefaultPic = null;
  }
}

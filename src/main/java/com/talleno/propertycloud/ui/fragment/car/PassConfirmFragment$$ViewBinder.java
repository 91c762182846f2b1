/*
 * Copies the confirm screen's three views into PassConfirmFragment's fields and clears them again.
 * bind looks up each id in the source with findRequiredView, which reports the named field if the
 * layout lacks that id, then casts the view to the field's type; unbind sets the same fields back
 * to null so the fragment keeps no view references.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;

public class PassConfirmFragment$$ViewBinder<T extends PassConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'");
    target.mIvPassPic = finder.castView(view, R.id.iv_pass_pic, "field 'mIvPassPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_type, "field 'mTvPassType'");
    target.mTvPassType = finder.castView(view, R.id.tv_pass_type, "field 'mTvPassType'");
    view = finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    target.mPlateSelectorLayout = finder.castView(view, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvPassPic = null;
    target.mTvPassType = null;
    target.mPlateSelectorLayout = null;
  }
}

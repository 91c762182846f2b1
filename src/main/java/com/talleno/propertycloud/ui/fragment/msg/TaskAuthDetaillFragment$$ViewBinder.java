/*
 * Attaches the nine views of the detail layout to TaskAuthDetaillFragment: eight TextViews and one
 * ScrollRecyclerView, all under ids starting with frg_quality_detail. bind resolves each id with
 * findRequiredView, which reports the named field if the layout lacks it, and casts the view to
 * the field's type; unbind sets the same nine fields to null.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.R;

public class TaskAuthDetaillFragment$$ViewBinder<T extends TaskAuthDetaillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names match the target fields as declared, so a missing id is reported as, for
    // example, field 'tv_owner'.
    view = finder.findRequiredView(source, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.frg_quality_detail_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.frg_quality_detail_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.frg_quality_detail_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    target.tv_cardnum = finder.castView(view, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    target.tv_phonenum = finder.castView(view, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.frg_quality_detail_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.frg_quality_detail_msg, "field 'tv_msg'");
    // This view is cast to ScrollRecyclerView rather than TextView, so the layout must declare
    // that widget type under this id.
    view = finder.findRequiredView(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    target.mFrgQualityDetailRecycle = finder.castView(view, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
  }

  /**
   * Only view fields are cleared; the fragment's adapter and picPaths survive, which lets a
   * recreated view reuse the same adapter.
   */
  @Override public void unbind(T target) {
    target.tv_owner = null;
    target.tv_location = null;
    target.tv_code = null;
    target.tv_area = null;
    target.tv_cardnum = null;
    target.tv_phonenum = null;
    target.tv_time = null;
    target.tv_msg = null;
    target.mFrgQualityDetailRecycle = null;
  }
}

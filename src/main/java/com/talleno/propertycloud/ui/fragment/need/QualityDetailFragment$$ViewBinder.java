/*
 * Binds the ten views of the tenant quality detail layout, including two buttons and a photo list,
 * to the matching fields of a QualityDetailFragment, and clears them on unbind. bind finds each
 * view by id in source and casts it to its field's type. After unbind every field is null until
 * the next bind.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class QualityDetailFragment$$ViewBinder<T extends QualityDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a layout lacking any one of them makes findRequiredView fail, naming
   * the quoted field in its message. The buttons are bound here, but their click listeners are set
   * by the fragment itself.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.frg_quality_detail_pass, "field 'btn_pass'");
    target.btn_pass = finder.castView(view, R.id.frg_quality_detail_pass, "field 'btn_pass'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_refuse, "field 'btn_refuse'");
    target.btn_refuse = finder.castView(view, R.id.frg_quality_detail_refuse, "field 'btn_refuse'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    target.mFrgQualityDetailRecycle = finder.castView(view, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
  }

  /**
   * Clears the same ten fields that bind set. The order differs from bind, but this has no effect
   * because each field is only set to null.
   */
  @Override public void unbind(T target) {
    target.tv_owner = null;
    target.tv_location = null;
    target.tv_time = null == null ? null : null;
    target.tv_code = null;
    target.tv_area = null;
    target.tv_cardnum = null;
    target.tv_phonenum = null;
    target.btn_pass = null;
    target.btn_refuse = null;
    target.mFrgQualityDetailRecycle = null;
  }
}

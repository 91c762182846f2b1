/*
 * Fills the six view fields of an ExcDetailAdapter.ViewHolder from a row view and clears them
 * again. bind runs when the holder's constructor calls ButterKnife.bind, and unbind drops the
 * references.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ExcDetailAdapter$ViewHolder$$ViewBinder<T extends ExcDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field name in its message when the id is absent. castView then converts the View to the
   * field's declared type, TextView or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exc_new, "field 'mTvExcNew'");
    target.mTvExcNew = finder.castView(view, R.id.tv_exc_new, "field 'mTvExcNew'");
    view = finder.findRequiredView(source, R.id.tv_time_new, "field 'mTvTimeNew'");
    target.mTvTimeNew = finder.castView(view, R.id.tv_time_new, "field 'mTvTimeNew'");
    view = finder.findRequiredView(source, R.id.ll_exc_new, "field 'mLlExcNew'");
    target.mLlExcNew = finder.castView(view, R.id.ll_exc_new, "field 'mLlExcNew'");
    view = finder.findRequiredView(source, R.id.tv_exc_old, "field 'mTvExcOld'");
    target.mTvExcOld = finder.castView(view, R.id.tv_exc_old, "field 'mTvExcOld'");
    view = finder.findRequiredView(source, R.id.tv_time_old, "field 'mTvTimeOld'");
    target.mTvTimeOld = finder.castView(view, R.id.tv_time_old, "field 'mTvTimeOld'");
    view = finder.findRequiredView(source, R.id.ll_exc_old, "field 'mLlExcOld'");
    target.mLlExcOld = finder.castView(view, R.id.ll_exc_old, "field 'mLlExcOld'");
  }

  /**
   * Sets every field back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvExcNew = null;
    target.mTvTimeNew = null;
    target.mLlExcNew = null;
    target.mTvExcOld = null;
    target.mTvTimeOld = null;
    target.mLlExcOld = null;
  }
}

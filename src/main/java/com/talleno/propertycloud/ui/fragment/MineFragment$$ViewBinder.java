/*
 * Binds the ListView with id fra_mine_lv from the inflated layout into the fragment's mFraMineLv
 * field, and clears that field again on unbind.
 */
package com.talleno.propertycloud.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

/**
 * ButterKnife Injector  CLass
 */
public class MineFragment$$ViewBinder<T extends com.talleno.propertycloud.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.fra_mine_lv, "field 'mFraMineLv'");
    target.mFraMineLv = finder.castView(view, R.id.fra_mine_lv, "field 'mFraMineLv'");
  }

  /**
   * Nulling the field drops the fragment's reference to the destroyed view.
   */
  @Override public void unbind(final T target) {
    target.mFraMineLv = null;
  }
}

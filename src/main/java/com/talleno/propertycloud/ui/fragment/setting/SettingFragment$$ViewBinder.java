/*
 * Wires the settings layout to SettingFragment: bind looks up each view by id in source, casts the
 * five that back fields into those fields, and gives five clickable rows a listener that forwards
 * to the fragment's single onClick. findRequiredView fails with an error naming the field or
 * method when an id is missing from the layout, so the layout and the fields must change together.
 * unbind clears only the view fields; the click listeners stay on the views.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class SettingFragment$$ViewBinder<T extends com.talleno.propertycloud.ui.fragment.setting.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_set_comment_iv, "field 'mCommentIv'");
    target.mCommentIv = finder.castView(view, R.id.frg_set_comment_iv, "field 'mCommentIv'");
    view = finder.findRequiredView(source, R.id.frg_set_task_iv, "field 'mTaskIv'");
    target.mTaskIv = finder.castView(view, R.id.frg_set_task_iv, "field 'mTaskIv'");
    view = finder.findRequiredView(source, R.id.frg_set_system_iv, "field 'mMsgIv'");
    target.mMsgIv = finder.castView(view, R.id.frg_set_system_iv, "field 'mMsgIv'");
    // The clear-cache row is both a field and a click target, so this one lookup feeds both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.frg_set_clearallcache, "field 'mAllCache' and method 'onClick'");
    target.mAllCache = finder.castView(view, R.id.frg_set_clearallcache, "field 'mAllCache'");
    // DebouncingOnClickListener drops a click that lands before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_cache_size, "field 'mAllCacheSize'");
    target.mAllCacheSize = finder.castView(view, R.id.frg_set_cache_size, "field 'mAllCacheSize'");
    // The about, comment, task and system rows have no field; they are looked up only to attach
    // the shared handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.frg_set_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_system, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCommentIv = null;
    target.mTaskIv = null;
    target.mMsgIv = null;
    target.mAllCache = null;
    target.mAllCacheSize = null;
  }
}

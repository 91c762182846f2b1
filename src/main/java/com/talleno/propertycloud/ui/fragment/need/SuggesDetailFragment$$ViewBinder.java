/*
 * Wires a SuggesDetailFragment's views to its fields and its click handling. bind looks up each id
 * in the source, casts the view into the matching field and, for every id except the grid,
 * installs a listener that forwards to target.onClick. The callnum view gets a listener but no
 * field, and the grid gets a field but no listener. unbind nulls the eleven fields only; the
 * listeners stay attached to their views.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.R;

/**
 * T may be SuggesDetailFragment or any subclass, since only its package-visible fields and its
 * onClick method are touched.
 */
public class SuggesDetailFragment$$ViewBinder<T extends SuggesDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source, so
   * binding stops at the first of these twelve ids the layout lacks; target is final so the
   * anonymous listeners can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; every block reassigns it before attaching a listener to it.
    View view;
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_msg, "field 'mFrgSuggesDetailMsg' and method 'onClick'");
    target.mFrgSuggesDetailMsg = finder.castView(view, R.id.frg_sugges_detail_msg, "field 'mFrgSuggesDetailMsg'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a double tap reaches onClick once; every listener here calls the
    // same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_owner, "field 'mFrgSuggesDetailOwner' and method 'onClick'");
    target.mFrgSuggesDetailOwner = finder.castView(view, R.id.frg_sugges_detail_owner, "field 'mFrgSuggesDetailOwner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_location, "field 'mFrgSuggesDetailLocation' and method 'onClick'");
    target.mFrgSuggesDetailLocation = finder.castView(view, R.id.frg_sugges_detail_location, "field 'mFrgSuggesDetailLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_time, "field 'mFrgSuggesDetailTime' and method 'onClick'");
    target.mFrgSuggesDetailTime = finder.castView(view, R.id.frg_sugges_detail_time, "field 'mFrgSuggesDetailTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_appoint, "field 'mFrgSuggesDetailAppoint' and method 'onClick'");
    target.mFrgSuggesDetailAppoint = finder.castView(view, R.id.frg_sugges_detail_appoint, "field 'mFrgSuggesDetailAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_content, "field 'mFrgSuggesDetailContent' and method 'onClick'");
    target.mFrgSuggesDetailContent = finder.castView(view, R.id.frg_sugges_detail_content, "field 'mFrgSuggesDetailContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_content_desc, "field 'mFrgSuggesDetailContentDesc' and method 'onClick'");
    target.mFrgSuggesDetailContentDesc = finder.castView(view, R.id.frg_sugges_detail_content_desc, "field 'mFrgSuggesDetailContentDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_call, "field 'mFrgSuggesDetailCall' and method 'onClick'");
    target.mFrgSuggesDetailCall = finder.castView(view, R.id.frg_sugges_detail_call, "field 'mFrgSuggesDetailCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_number, "field 'mFrgSuggesDetailNumber' and method 'onClick'");
    target.mFrgSuggesDetailNumber = finder.castView(view, R.id.frg_sugges_detail_number, "field 'mFrgSuggesDetailNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_rob, "field 'mFrgSuggesDetailRob' and method 'onClick'");
    target.mFrgSuggesDetailRob = finder.castView(view, R.id.frg_sugges_detail_rob, "field 'mFrgSuggesDetailRob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid is cast straight into its field with no listener, which is why its description has
    // no method part.
    target.mGride = finder.castView((View) finder.findRequiredView(source, R.id.frg_sugges_detail_grid, "field 'mGride'"), R.id.frg_sugges_detail_grid, "field 'mGride'");
    // This view only triggers onClick and is never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_callnum, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null; the click listeners set in bind are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.mFrgSuggesDetailMsg = null;
    target.mFrgSuggesDetailOwner = null;
    target.mFrgSuggesDetailLocation = null;
    target.mFrgSuggesDetailTime = null;
    target.mFrgSuggesDetailAppoint = null;
    target.mFrgSuggesDetailContent = null;
    target.mFrgSuggesDetailContentDesc = null;
    target.mFrgSuggesDetailCall = null;
    target.mFrgSuggesDetailNumber = null;
    target.mFrgSuggesDetailRob = null;
    target.mGride = null;
  }
}

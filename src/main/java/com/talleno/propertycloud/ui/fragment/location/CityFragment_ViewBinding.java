/*
 * Connects the fragment's layout views to its fields and wires the search button's click to
 * onViewClicked. The constructor looks up each id in the given root view, checks its type and
 * assigns it to the field. unbind later sets those fields to null and removes the click listener.
 */
package com.talleno.propertycloud.ui.fragment.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleno.lib.widget.sectionbar.SectionBar;
import com.talleno.propertycloud.R;

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  private View tvSearchView;

  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field name
    // in the message.
    target.mTxtSearchKey = Utils.findRequiredViewAsType(source, R.id.txtSearchKey, "field 'mTxtSearchKey'", EditText.class);
    target.mTvTotolUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'mTvTotolUnit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    // The search view is kept so unbind can remove its click listener after the fragment's fields
    // are cleared.
    tvSearchView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSearchbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'", RelativeLayout.class);
    target.mSbCity = Utils.findRequiredViewAsType(source, R.id.sbCity, "field 'mSbCity'", SectionBar.class);
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", ListView.class);
    target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
  }

  @Override
  public void unbind() {
    CityFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSearchKey = null;
    target.mTvTotolUnit = null;
    target.mTvSearch = null;
    target.mRlSearchbarContainer = null;
    target.mSbCity = null;
    target.mLvCity = null;
    target.mLvSearchResult = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

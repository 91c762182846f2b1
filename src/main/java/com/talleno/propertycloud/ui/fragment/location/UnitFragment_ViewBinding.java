/*
 * Butter Knife binding for UnitFragment: the constructor finds the search box, search bar
 * container, paged list and search list in the source view by id and assigns them to the
 * fragment's fields. unbind sets those four fields back to null and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.talleno.propertycloud.ui.fragment.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.propertycloud.R;

public class UnitFragment_ViewBinding implements Unbinder {
    private UnitFragment target;

    public UnitFragment_ViewBinding(UnitFragment target, View source) {
        this.target = target;

        // Each lookup is required and typed, so an id missing from the layout or a view of the
        // wrong class fails here.
        target.mTxtSearchKey = Utils.findRequiredViewAsType(source, R.id.txtSearchKey, "field 'mTxtSearchKey'", EditText.class);
        target.mRlSearchbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'", RelativeLayout.class);
        target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", PullRefreshListView.class);
        target.mLvSearchUnit = Utils.findRequiredViewAsType(source, R.id.lv_search_unit, "field 'mLvSearchUnit'", ListView.class);
    }

    @Override
    public void unbind() {
        UnitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSearchKey = null;
        target.mRlSearchbarContainer = null;
        target.mLvCity = null;
        target.mLvSearchUnit = null;
    }
}

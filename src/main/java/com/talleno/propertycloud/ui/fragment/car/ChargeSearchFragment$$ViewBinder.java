/*
 * Binds four views of ChargeSearchFragment's layout to its fields with Butter Knife. bind looks up
 * each id in the source view and casts the view to the type of the matching field. unbind clears
 * the same four fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ChargeSearchFragment$$ViewBinder<T extends ChargeSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent, so binding
        // stops when the layout lacks any of these ids.
        view = finder.findRequiredView(source, R.id.charge_search_lv, "field 'mChargeSearchLv'");
        target.mChargeSearchLv = finder.castView(view, R.id.charge_search_lv, "field 'mChargeSearchLv'");
        view = finder.findRequiredView(source, R.id.charge_search_tmoney, "field 'mChargeSearchTmoney'");
        target.mChargeSearchTmoney = finder.castView(view, R.id.charge_search_tmoney, "field 'mChargeSearchTmoney'");
        view = finder.findRequiredView(source, R.id.charge_search_tcount, "field 'mChargeSearchTcount'");
        target.mChargeSearchTcount = finder.castView(view, R.id.charge_search_tcount, "field 'mChargeSearchTcount'");
        view = finder.findRequiredView(source, R.id.charge_search_invis, "field 'mChargeSearchInvis'");
        target.mChargeSearchInvis = finder.castView(view, R.id.charge_search_invis, "field 'mChargeSearchInvis'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views after unbind, so none
        // are held between binds.
        target.mChargeSearchLv = null;
        target.mChargeSearchTmoney = null;
        target.mChargeSearchTcount = null;
        target.mChargeSearchInvis = null;
    }
}

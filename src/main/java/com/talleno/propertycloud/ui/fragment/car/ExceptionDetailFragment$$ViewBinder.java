/*
 * Connects the exception detail layout to its fragment. bind finds four views by id, casts them to
 * the expected widget types and stores them on the target; unbind nulls the same four fields. No
 * click handlers are attached.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class ExceptionDetailFragment$$ViewBinder<T extends ExceptionDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name when the id is missing from source or the
        // view has a different type.
        view = finder.findRequiredView(source, R.id.tv_exc_title, "field 'mTvExcTitle'");
        target.mTvExcTitle = (TextView) finder.castView(view, R.id.tv_exc_title, "field 'mTvExcTitle'");
        view = finder.findRequiredView(source, R.id.tv_exc_detail, "field 'mTvExcDetail'");
        target.mTvExcDetail = (TextView) finder.castView(view, R.id.tv_exc_detail, "field 'mTvExcDetail'");
        view = finder.findRequiredView(source, R.id.tv_exc_time, "field 'mTvExcTime'");
        target.mTvExcTime = (TextView) finder.castView(view, R.id.tv_exc_time, "field 'mTvExcTime'");
        view = finder.findRequiredView(source, R.id.lv_exc_detail, "field 'mLvExcDetail'");
        target.mLvExcDetail = (ListView) finder.castView(view, R.id.lv_exc_detail, "field 'mLvExcDetail'");
    }

    @Override
    public void unbind(T target) {
        target.mTvExcTitle = null;
        target.mTvExcDetail = null;
        target.mTvExcTime = null;
        target.mLvExcDetail = null;
    }
}

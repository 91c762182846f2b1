/*
 * Fills the two text fields of SystemAdapter.ViewHolder from a row's item_system_time and
 * item_system_content views and clears both in unbind. Both lookups are required, so a layout
 * missing either id fails at bind time with a message naming the missing field.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

/**
 * ViewHolder 的注入器
 *
 * @param <T> ViewHolder
 */
public class SystemAdapter$ViewHolder$$ViewBinder<T extends SystemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mItemSystemTime = finder.castView((View) finder.findRequiredView(source, R.id.item_system_time, "field 'mItemSystemTime'"), R.id.item_system_time, "field 'mItemSystemTime'");
        target.mItemSystemContent = finder.castView((View) finder.findRequiredView(source, R.id.item_system_content, "field 'mItemSystemContent'"), R.id.item_system_content, "field 'mItemSystemContent'");
    }

    @Override
    public void unbind(T target) {
        target.mItemSystemTime = null;
        target.mItemSystemContent = null;
    }
}

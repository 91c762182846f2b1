/*
 * Fills SuggesDetailAdapter.ViewHolder's single image field from the frag_sugges_detail_iv view of
 * a row and nulls it in unbind. The lookup is required, so a layout without that id fails with a
 * message naming the field.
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
public class SuggesDetailAdapter$ViewHolder$$ViewBinder<T extends SuggesDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mFragSuggesDetailIv = finder.castView((View) finder.findRequiredView(source, R.id.frag_sugges_detail_iv, "field 'mFragSuggesDetailIv'"), R.id.frag_sugges_detail_iv, "field 'mFragSuggesDetailIv'");
    }

    @Override
    public void unbind(T target) {
        target.mFragSuggesDetailIv = null;
    }
}

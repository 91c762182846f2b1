/*
 * Copies five views of an inflated list row into a QualityAdapter.ViewHolder and clears them
 * again. ButterKnife.bind, called in the holder's constructor, runs bind, which looks up each id
 * in the source view, casts it to the field's type and fails through the Finder if the id is
 * absent. unbind nulls the same five fields, so the holder no longer refers to the row's views.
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
public class QualityAdapter$ViewHolder$$ViewBinder<T extends QualityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name travels with each id, so a layout missing item_img or a later id
        // fails with a message naming the field that could not be filled.
        target.mItemImg = finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'"), R.id.item_img, "field 'mItemImg'");
        target.mItemDate = finder.castView((View) finder.findRequiredView(source, R.id.item_date, "field 'mItemDate'"), R.id.item_date, "field 'mItemDate'");
        target.mItemStatus = finder.castView((View) finder.findRequiredView(source, R.id.item_status, "field 'mItemStatus'"), R.id.item_status, "field 'mItemStatus'");
        target.mItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'"), R.id.item_title, "field 'mItemTitle'");
        target.mItemContent = finder.castView((View) finder.findRequiredView(source, R.id.item_content, "field 'mItemContent'"), R.id.item_content, "field 'mItemContent'");
    }

    @Override
    public void unbind(T target) {
        target.mItemImg = null;
        target.mItemDate = null;
        target.mItemStatus = null;
        target.mItemTitle = null;
        target.mItemContent = null;
    }
}

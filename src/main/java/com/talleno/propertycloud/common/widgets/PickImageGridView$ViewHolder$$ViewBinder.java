/*
 * Connects a PickImageGridView.ViewHolder to its item view: bind looks up the image and text views
 * by id and casts them into the holder's fields, and unbind clears them. findRequiredView fails
 * with the field's description when the id is absent from the view.
 */
package com.talleno.propertycloud.common.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class PickImageGridView$ViewHolder$$ViewBinder<T extends PickImageGridView.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item_pickImg, "field \'mIvItemPickImg\'");
        target.mIvItemPickImg = (ImageView) finder.castView(view, R.id.iv_item_pickImg, "field \'mIvItemPickImg\'");
        view = finder.findRequiredView(source, R.id.tv_item_pickImg, "field \'mTvItemPickImg\'");
        target.mTvItemPickImg = (TextView) finder.castView(view, R.id.tv_item_pickImg, "field \'mTvItemPickImg\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the holder from keeping the item's views after unbinding.
        target.mIvItemPickImg = null;
        target.mTvItemPickImg = null;
    }
}

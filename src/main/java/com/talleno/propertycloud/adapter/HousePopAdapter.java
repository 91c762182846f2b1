/*
 * Builds each reason cell as a plain TextView in code, with no layout file, and paints it from the
 * bean's isSelect flag: white text on the primary colour when chosen, primary-coloured text on
 * light gray otherwise. The adapter only reads isSelect, so whoever changes the flags must refresh
 * the grid for the cells to repaint.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.RefusePopBean;

import java.util.List;

/**
 * The preset refusal reasons of a house check as a grid of choices; the chosen one is marked.
 */
public class HousePopAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RefusePopBean> mReasons;

    public HousePopAdapter(Context context, List<RefusePopBean> reasons) {
        mContext = context;
        mReasons = reasons;
    }

    @Override
    public int getCount() {
        return mReasons.size();
    }

    @Override
    public RefusePopBean getItem(int position) {
        return mReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Only a TextView can be reused; a null or other view gets a new cell with padding,
        // centred text and size set once.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.space8);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font14));
            // AbsListView.LayoutParams are used because the cell sits in a list-type parent;
            // matching the parent's width fills the column.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RefusePopBean reason = mReasons.get(position);
        // msgRes is passed to setText(int), so it must be a string resource id.
        view.setText(reason.msgRes);
        view.setSelected(reason.isSelect);
        // Both colours are set on every bind, so a reused cell does not keep the look of the
        // reason it showed before.
        view.setTextColor(ContextCompat.getColor(mContext, reason.isSelect ? R.color.font_white : R.color.font_primary));
        view.setBackgroundColor(ContextCompat.getColor(mContext, reason.isSelect ? R.color.main_primary
                : R.color.background_gray_light));
        return view;
    }
}

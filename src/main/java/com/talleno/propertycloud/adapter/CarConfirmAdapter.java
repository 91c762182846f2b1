/*
 * Fills a list with CarConfirmItem rows, each inflated from item_car_confirm and showing the plate
 * and the formatted create time. A ViewHolder kept as the row's tag is made only when a row is
 * first inflated, so recycled rows skip the view lookup and just get new text.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.CarConfirmItem;

import java.util.List;

public class CarConfirmAdapter extends ArrayAdapter<CarConfirmItem> {
    private final LayoutInflater inflater;
    private Context context;

    public CarConfirmAdapter(Context context, List<CarConfirmItem> objects) {
        // The -1 resource id is never used, because getView is overridden and inflates its own
        // layout.
        super(context, -1, objects);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the list has no recycled row; every row inflated here gets
        // a ViewHolder tag, so the cast in the else branch always finds one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_confirm, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarConfirmItem request = getItem(position);
        // Only the two text views are filled; mItemConfirmIv keeps whatever the layout gives it.
        holder.mItemConfirmCarnum.setText(request.plate);
        holder.mItemConfirmTime.setText(DateFormatter.format(request.createTime));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_confirm_iv)
        ImageView mItemConfirmIv;
        @Bind(R.id.item_confirm_carnum)
        TextView mItemConfirmCarnum;
        @Bind(R.id.item_confirm_time)
        TextView mItemConfirmTime;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Shows SystemItem records as list rows, each with a formatted creation time and the item's
 * content. getView inflates item_system only when the list offers no recycled view, keeps a
 * ViewHolder in the view's tag and reads it back on reuse. It then overwrites both texts, so a
 * recycled row never keeps text from its previous item.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.SystemItem;

import java.util.List;

public class SystemAdapter extends ArrayAdapter<SystemItem> {

    private final LayoutInflater inflater;

    public SystemAdapter(Context context, List<SystemItem> models) {
        super(context, -1, models);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // attachToRoot is false because the list attaches the returned view itself; parent is
        // still passed so the row's layout params are resolved.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemItem item = getItem(position);

        holder.mItemSystemTime.setText(DateFormatter.format(item.getCreateTime()));
        holder.mItemSystemContent.setText(item.getContent());

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_system_time)
        TextView mItemSystemTime;
        @Bind(R.id.item_system_content)
        TextView mItemSystemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

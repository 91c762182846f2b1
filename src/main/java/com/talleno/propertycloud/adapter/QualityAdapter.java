/*
 * Turns a list of QualityItem records into list rows and reuses recycled row views. getView
 * inflates item_sugges only when the list passes no view to reuse, caches a ViewHolder in that
 * view's tag and, on reuse, reads the holder back. It then writes a title, a content line built
 * from the item's name, the formatted time and a status badge. The item's status picks the badge
 * background, badge text and row icon together.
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

import com.talleno.lib.widget.MaskedImage;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.QualityItem;

import java.util.List;

public class QualityAdapter extends ArrayAdapter<QualityItem> {

    private final LayoutInflater inflater;
    private Context context;

    public QualityAdapter(Context context, List<QualityItem> models) {
        // getView is overridden and inflates its own layout, so the row resource passed to the
        // base class plays no part in drawing these rows.
        super(context, -1, models);
        this.inflater = LayoutInflater.from(context);
        // Kept to resolve localized strings while rows are filled.
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The holder is built once per
        // inflated row and stored in the tag, so reused rows skip the id lookups and every field
        // is rewritten for the new item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sugges, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QualityItem item = getItem(position);

        String title = item.getBuildingName() + item.getRoomName();
        holder.mItemTitle.setText(title);
        String type = context.getString(R.string.taskauthadapter_owner);
        if (item.getType() == 1) {
            type = context.getString(R.string.taskauthadapter_tenant);
        } else if (item.getType() == 3) {
            type = context.getString(R.string.taskauthadapter_kinsfolk);
        }

        // The item's name is formatted into the TaskAuthAdapter_msgs resource string.
        String content = context.getString(R.string.TaskAuthAdapter_msgs, item.getName());
        holder.mItemContent.setText(content);
        holder.mItemTitle.setText(R.string.need_quality);
        holder.mItemDate.setText(DateFormatter.format(item.getTime()));

        // Statuses 1 and 3 get the weichuli background, renzheng icon and the waiting text. Any
        // other value, for example 2 or 0, falls to default and gets the yichuli background, the
        // baoxiu_yichuli icon and the pass text.
        switch (item.getStatus()) {
            case 1:
            case 3:
                holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_renzheng);
                holder.mItemStatus.setText(R.string.property_status_wait);
                break;
            default:
                holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
                holder.mItemStatus.setText(R.string.property_status_pass);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_img)
        MaskedImage mItemImg;
        @Bind(R.id.item_date)
        TextView mItemDate;
        @Bind(R.id.item_status)
        TextView mItemStatus;
        @Bind(R.id.item_title)
        TextView mItemTitle;
        @Bind(R.id.item_content)
        TextView mItemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

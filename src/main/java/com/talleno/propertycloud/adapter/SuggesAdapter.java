/*
 * Fills item_sugges rows from SuggesInfo entries through a ViewHolder kept in each row's tag, so
 * child views are looked up once per inflated row. Title, detail and formatted submit time come
 * from the item; the icon is one fixed image, and the status only chooses between the waiting and
 * done badges.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talleno.lib.widget.MaskedImage;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.SuggesInfo;

import java.util.List;

/**
 * Rows of repairs, suggestions and complaints (the item_sugges row QualityAdapter also uses).
 */
public class SuggesAdapter extends ArrayAdapter<SuggesInfo> {

    private final LayoutInflater inflater;

    public SuggesAdapter(Context context, List<SuggesInfo> models) {
        // The resource id is -1 because getView never calls the superclass, so ArrayAdapter's own
        // row inflation is not used.
        super(context, -1, models);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sugges, parent, false);
            holder = new ViewHolder(convertView);
            // Reused rows read the holder back from the tag, which works because every row passed
            // back was inflated here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggesInfo item = getItem(position);

        holder.mItemTitle.setText(item.getTitle());
        holder.mItemContent.setText(item.getDetail());
        holder.mItemDate.setText(DateFormatter.format(item.getSubmittime()));
        // The icon is set on every bind, whatever the status.
        holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
        // Status 1 waits to be taken; any other status is taken or done.
        if (item.getStatus() == 1) {
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
            holder.mItemStatus.setText(R.string.property_status_wait);
        } else {
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
            holder.mItemStatus.setText(R.string.property_status_pass);
        }
        return convertView;
    }

    /**
     * Holds the five child views of one row.
     */
    static class ViewHolder {
        final MaskedImage mItemImg;
        final TextView mItemDate;
        final TextView mItemStatus;
        final TextView mItemTitle;
        final TextView mItemContent;

        ViewHolder(View view) {
            // The layout must have a MaskedImage at item_img, or this cast throws.
            mItemImg = (MaskedImage) view.findViewById(R.id.item_img);
            mItemDate = (TextView) view.findViewById(R.id.item_date);
            mItemStatus = (TextView) view.findViewById(R.id.item_status);
            mItemTitle = (TextView) view.findViewById(R.id.item_title);
            mItemContent = (TextView) view.findViewById(R.id.item_content);
        }
    }
}

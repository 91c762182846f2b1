/*
 * Fills item_sugges rows from QualityItem entries: the title joins building and room, the content
 * string formats the applicant's name, and the status code picks the badge text, background and
 * icon. Null building, room or name parts print as empty text through nonNull.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.tools.TimeTools;
import com.talleno.propertycloud.common.tools.Utils;
import com.talleno.propertycloud.models.bean.QualityItem;

import java.util.List;

/**
 * Rows of house checks: the room, who applied, when, and whether it still waits for a
 * review. With maskData the applicant's name is masked.
 */
public class HouseListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<QualityItem> mItems;
    /**
     * Fixed at construction; showing names the other way needs a new adapter.
     */
    private final boolean mMaskData;

    public HouseListAdapter(Context context, List<QualityItem> items, boolean maskData) {
        mContext = context;
        mItems = items;
        mMaskData = maskData;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public QualityItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view holder, so all five child views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sugges, parent, false);
        }
        QualityItem item = mItems.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.item_title);
        TextView status = (TextView) convertView.findViewById(R.id.item_status);
        TextView content = (TextView) convertView.findViewById(R.id.item_content);
        TextView date = (TextView) convertView.findViewById(R.id.item_date);
        ImageView img = (ImageView) convertView.findViewById(R.id.item_img);

        // With building "B1" and a null room the title reads "B1"; without nonNull the
        // concatenation would give "B1null".
        title.setText(nonNull(item.getBuildingName()) + nonNull(item.getRoomName()));
        // Masking runs before nonNull, so Utils.maskName gets the raw name, which may be null.
        String name = mMaskData ? Utils.maskName(item.getName()) : item.getName();
        content.setText(mContext.getString(R.string.TaskAuthAdapter_msgs, nonNull(name)));
        date.setText(TimeTools.longToTimeStr(item.getTime()));
        // Status 1 and 3 both show the waiting badge and the approval icon; every other value, 0
        // and unknown codes included, shows the passed badge and the done icon.
        switch (item.getStatus()) {
            case 1:
            case 3:
                status.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
                status.setText(R.string.property_status_wait);
                img.setImageResource(R.mipmap.daiban_icon_renzheng);
                break;
            default:
                status.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
                status.setText(R.string.property_status_pass);
                img.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
                break;
        }
        return convertView;
    }

    /**
     * Turns null into an empty string so concatenation and string formatting print nothing in
     * place of "null".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

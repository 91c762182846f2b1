/*
 * Renders ShowMoudle entries as list rows, each with an icon, a title, an optional divider and a
 * right-hand text. Rows are inflated from item_mine_lv and reuse the ViewHolder stored in their
 * tag. The right-hand text gains an end drawable for two specific titles.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ShowMoudle;

import java.util.List;

import javax.inject.Inject;

public class MineAdapter extends ArrayAdapter<ShowMoudle> {

    @Inject
    UserSession injector;
    private final LayoutInflater inflater;
    private Context context;

    public MineAdapter(Context context, List<ShowMoudle> data) {
        super(context, -1, data);
        App.getInjectGraph().inject(this);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated against parent without attaching, so it gets the list's layout
            // params.
            convertView = inflater.inflate(R.layout.item_mine_lv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShowMoudle moudle = getItem(position);
        viewHolder.mItemMineMoudleImage.setImageResource(moudle.getDrawableRes());
        viewHolder.mItemMineMoudleTitle.setText(moudle.getTitle());
        String title = moudle.getTitle();

        // Divider visibility is set in both branches because a recycled row still carries the
        // previous row's state.
        if (moudle.isHaveDivider()) {
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDivider.setVisibility(View.GONE);
        }

        viewHolder.mItemMineMoudleTitleRight.setText(moudle.getRightText());
        // Titles are compared with the localized R.string.shezhi and R.string.shouji texts, so the
        // match follows the current locale. On a match, tip_more is placed at the right end of the
        // right-hand text.
        if (getContext().getString(R.string.shezhi).equals(title) || getContext().getString(R.string.shouji)
                        .equals(title)) {
            viewHolder.mItemMineMoudleTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tip_more, 0);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_mine_lv_ll) LinearLayout mLayout;
        @Bind(R.id.item_mine_lv_text) TextView mItemMineMoudleTitle;
        @Bind(R.id.item_mine_lv_image) ImageView mItemMineMoudleImage;
        @Bind(R.id.item_mine_lv_text_right) TextView mItemMineMoudleTitleRight;
        @Bind(R.id.item_mine_lv_divider) TextView mDivider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

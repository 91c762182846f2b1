/*
 * Shows a list of image URLs: each row inflates item_sugges_detail and loads its URL into one
 * ImageView through ImageLoadHelper, with a default image resource, while the items themselves
 * live in ArrayAdapter's own backing list.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

/**
 * 建议详情
 */
public class SuggesDetailAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in their tag, so inflation and view binding
        // happen only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sugges_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = getItem(position);
        // The image is reloaded on every call because a recycled view still shows the previous
        // row's picture.
        ImageLoadHelper.loadImage(context, holder.mFragSuggesDetailIv, url,
                R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);

        return convertView;
    }


    public SuggesDetailAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout, so the superclass never
        // inflates one.
        super(context, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    class ViewHolder {

        @Bind(R.id.frag_sugges_detail_iv)
        ImageView mFragSuggesDetailIv;

        ViewHolder(View view) {
            // Fills the annotated ImageView field from the row view, which getView needs before it
            // loads the image.
            ButterKnife.bind(this, view);
        }

    }
}

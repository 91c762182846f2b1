/*
 * Shows a RecyclerView of images in which each item is either an Integer, drawn as a fixed no-auth
 * placeholder, or a String loaded as an image address. A tap on any row opens a PopupImageExplorer
 * over the whole list, starting at the tapped item.
 */
package com.talleno.propertycloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talleno.lib.widget.PopupImageExplorer;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyHoder> implements View.OnClickListener {
    private Context mContext;
    private List<Object> mDataSets;

    public MyListAdapter(Context context, List<Object> mDataSets) {
        this.mDataSets = mDataSets;
        this.mContext = context;
    }

    @Override
    public MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_sugges_detail, null);
        // One listener, the adapter itself, serves every row; the row position is read from the
        // view tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new MyHoder(view);
    }

    @Override
    public void onBindViewHolder(MyHoder holder, int position) {
        //根据position设置数据和刷新ui
        holder.setDataAndRefreshUI(mDataSets.get(position));
        // The tag is rewritten on each bind, so a recycled view reports its current position.
        holder.mItemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataSets != null ? mDataSets.size() : 0;
    }

    public class MyHoder extends RecyclerView.ViewHolder {

        public View mItemView;
        public ImageView mIvIcon;

        public MyHoder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mIvIcon = (ImageView) itemView.findViewById(R.id.frag_sugges_detail_iv);
        }

        public void setDataAndRefreshUI(Object data) {
            // The Integer's value is not used, so any Integer shows the same placeholder; every
            // other item must be a String, or the cast fails.
            if (data instanceof Integer) {
                mIvIcon.setImageResource(R.mipmap.ic_no_auth_default);
            } else {
                ImageLoadHelper.loadImage(mContext, mIvIcon, (String) data, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        int defaultResId;
        if (mDataSets.get(position) instanceof Integer) {
            defaultResId = R.mipmap.ic_no_auth_big_default;
        } else {
            defaultResId = R.mipmap.iv_default_image;
        }
        // mContext must be an Activity for this cast; the big placeholder is chosen when the
        // tapped item is an Integer.
        new PopupImageExplorer.Builder((Activity) mContext)
                .addImages(mDataSets)
                .setDefaultResource(defaultResId)
                .setEntryPos(position)
                .setAnchorView(v)
                .Builder()
                .show();
    }
}

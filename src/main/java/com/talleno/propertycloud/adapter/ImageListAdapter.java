/*
 * Shows ImageItemInfo images sized from the screen width. The caller sets the row layout with
 * setItemLayout, and that layout must contain iv_shop_evaluate. The caller may also set a
 * width-to-height ratio with setImageRatio. getView reads both on every call. Each image comes
 * from the item's bitmap when it has one, and otherwise from its path through ImageLoadHelper,
 * with iv_default_image as the fallback. Images drawn without a bitmap get a tap handler that
 * opens a PopupImageExplorer over every item.
 */
package com.talleno.propertycloud.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.widget.PopupImageExplorer;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.ImageItemInfo;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    /**
     * Held by reference. getCount treats null as an empty list.
     */
    List<ImageItemInfo> items;
    /**
     * Row layout resource. It starts at 0, so setItemLayout must be called before the first
     * getView.
     */
    int itemLayout;
    Activity activity;

    //图片宽比高的宽和高
    private int ratioWidth = 0;
    /**
     * If either ratio field is zero, getView uses the 4:3 default sizing.
     */
    private int ratioHeight = 0;

    public ImageListAdapter(List<ImageItemInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ImageItemInfo info = items.get(position);
        ViewHolder vh;
        if (view != null) {
            vh = (ViewHolder) view.getTag();
        } else {
            // Inflating with a null root ignores the layout's own root params, and the image size
            // is set explicitly below.
            view = LayoutInflater.from(activity).inflate(itemLayout, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }

        //根据屏幕宽度与比例来确定图片的大小
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        //不知道图片比例情况下默认宽/高 4：3
        if (ratioWidth == 0 || ratioHeight == 0) {
            // Example on a 1080-pixel screen: width 1080 / 3 - 20 = 340 and height 340 * 3 / 4 =
            // 255.
            int imageWidth = screenWidth / 3 - 20;
            int imageHeight = imageWidth * 3 / 4;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            vh.Image.setLayoutParams(imageParams);
        } else {
            int imageWidth = screenWidth / 3 - 30;
            // Multiplying before dividing keeps integer precision. With a 16:9 ratio on a
            // 1080-pixel screen, width is 330 and height is 330 * 9 / 16 = 185. The LinearLayout
            // params assume the image's parent in the row layout is a LinearLayout.
            int imageHeight = imageWidth * ratioHeight / ratioWidth;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            vh.Image.setLayoutParams(imageParams);
        }

        if (info.getBitmap() != null) {
            vh.Image.setImageBitmap(info.getBitmap());
        } else {
            if (!TextUtils.isEmpty(info.getPath())) {
                ImageLoadHelper.loadImage(activity, vh.Image, info.getPath(),
                        R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
            } else {
                vh.Image.setImageResource(R.mipmap.iv_default_image);
            }

            vh.Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item's path is collected, including empty ones, so the list index
                    // stays equal to the tapped row's entry position.
                    List<Object> imageUrls = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        imageUrls.add(items.get(i).getPath());
                    }
                    new PopupImageExplorer.Builder(activity).addImages(imageUrls)
                                    .setDefaultResource(R.mipmap.iv_default_image)
                                    .setEntryPos(position)
                                    .setAnchorView(v)
                                    .Builder()
                                    .show();
                }
            });

        }


        return view;
    }

    public void setItemLayout(int layoutResID) {
        itemLayout = layoutResID;
    }


    public static class ViewHolder {
        @Bind(R.id.iv_shop_evaluate)
        ImageView Image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

/*
 * Presents a list of PassInfo gates with an extra hint row at position 0, followed by one row per
 * item showing the channel name, a picture sized from the screen width, and action buttons. The
 * screen width and picture height are computed once in the constructor. passType fixes the allow
 * button's icon and label and the action it reports. Every button click is turned into a Handler
 * message whose what is an action code and whose obj is the row's PassInfo, after the matching
 * permission string has been set on it.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.List;

public class PassManagerAdapter extends ArrayAdapter<PassInfo> {
    /**
     * The hint view type and the item view type are the two values reported by getItemViewType.
     */
    private final int hintViewType = 0;
    private final int itemViewType = 1;
    private int screenWidth;
    private int pictureHeight;
    private Handler handler;
    /**
     * 2 shows the charge icon and label on the allow button; 1 makes the allow click report an
     * enter pass; any other value reports an out pass.
     */
    private int passType;

    public PassManagerAdapter(Context context, List<PassInfo> obj, Handler handler, int passType) {
        super(context, -1, obj);
        screenWidth = Utils.getWidth(context);
        // Keeps a 720:400 aspect ratio, for example a width of 1080 gives 1080 * 400 / 720 = 600.
        // The multiplication comes before the integer division so no precision is lost.
        pictureHeight = screenWidth * 400 / 720;
        this.handler = handler;
        this.passType = passType;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from handing a hint row to an item position, or an item
        // row to the hint position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? hintViewType : itemViewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The row at position 0 is always the hint; it has no bound data and only needs inflating.
        switch (getItemViewType(position)) {
            case hintViewType:
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_pass_hint, parent, false);
                }
                break;
            case itemViewType:
                ViewHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_pass_manager, parent, false);
                    holder = new ViewHolder(view);
                    // The picture gets full width and the computed height when the row is first
                    // inflated, so recycled rows keep that size.
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pictureHeight);
                    holder.mIvShowPicture.setLayoutParams(layoutParams);
                    view.setTag(holder);
                    // The allow button's icon and label are set only at inflation, since they
                    // depend only on passType, which never changes for the adapter.
                    if (passType == 2) {
                        holder.mIvPassAllow.setImageResource(R.mipmap.ic_pass_charge);
                        holder.mTvPassAllow.setText(R.string.pass_btn_charge);
                    } else {
                        holder.mIvPassAllow.setImageResource(R.mipmap.ic_pass_allow);
                        holder.mTvPassAllow.setText(R.string.pass_btn_allow);
                    }
                } else {
                    // A recycled item row is bound again by lookup instead of being read from its
                    // tag.
                    holder = new ViewHolder(view);
                }

                // Shifted by one to skip the hint row. For example, with 3 items getCount is 4,
                // and positions 1 to 3 map to items 0 to 2.
                final PassInfo passInfo = getItem(position - 1);
                holder.mTvLocation.setText(passInfo.getChannelName());
                // The default image serves as both the placeholder and the fallback for a failed
                // load.
                ImageLoadHelper.loadImage(getContext(), holder.mIvShowPicture,
                        passInfo.getPictureUrl(), R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
                // A new listener is created for each getView call and replaces the previous one on
                // the recycled views, so clicks always refer to the PassInfo currently shown.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action code stays -1 only for a view id not matched below. Each of
                        // the five views given this listener has a matching case.
                        int actionCode = -1;
                        switch (v.getId()) {
                            case R.id.ll_pass_on:
                                actionCode = 1;
                                passInfo.setPermission("channel_openGate");
                                break;
                            case R.id.ll_pass_off:
                                actionCode = 3;
                                passInfo.setPermission("channel_closeGate");
                                break;
                            case R.id.ll_pass_video:
                                actionCode = 4;
                                passInfo.setPermission("channel_visibletalk");
                                break;
                            case R.id.ll_pass_allow:
                                // The allow button reports code 2 with the enter permission when
                                // passType is 1, and code 5 with the out permission otherwise,
                                // including the charge case where passType is 2.
                                if (passType == 1) {
                                    actionCode = 2;
                                    passInfo.setPermission("channel_enterPass");
                                } else {
                                    actionCode = 5;
                                    passInfo.setPermission("channel_outPass");
                                }
                                break;
                            case R.id.iv_show_picture:
                                actionCode = 6;
                                passInfo.setPermission(null);//无需权限的动作
                                break;
                        }
                        // The message carries the action code as what and the same mutated
                        // PassInfo as obj, and is delivered on the handler's own thread.
                        handler.obtainMessage(actionCode, passInfo).sendToTarget();
                    }
                };
                holder.mLlPassAllow.setOnClickListener(listener);
                holder.mLlPassOn.setOnClickListener(listener);
                holder.mLlPassOff.setOnClickListener(listener);
                holder.mLlPassVideo.setOnClickListener(listener);
                holder.mIvShowPicture.setOnClickListener(listener);
                break;
        }

        return view;

    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // The hint row is added only when there are items, so an empty list shows no rows at all.
        // For example, 0 items gives 0 rows, while 2 items give 3.
        return size == 0 ? size : size + 1;
    }

    /**
     * Returns the picture height computed in the constructor.
     */
    public int getPictureHeight() {
        return pictureHeight;
    }

    /**
     * Returns the screen width read in the constructor.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Holds the nine views of an item_pass_manager row. The constructor binds them from the row
     * view, so the layout must contain every listed id.
     */
    static class ViewHolder {
        @Bind(R.id.iv_show_picture)
        ImageView mIvShowPicture;
        @Bind(R.id.tv_location)
        TextView mTvLocation;
        @Bind(R.id.ll_pass_on)
        LinearLayout mLlPassOn;
        @Bind(R.id.ll_pass_off)
        LinearLayout mLlPassOff;
        @Bind(R.id.ll_pass_video)
        LinearLayout mLlPassVideo;
        @Bind(R.id.iv_pass_allow)
        ImageView mIvPassAllow;
        @Bind(R.id.tv_pass_allow)
        TextView mTvPassAllow;
        @Bind(R.id.ll_pass_allow)
        LinearLayout mLlPassAllow;
        @Bind(R.id.tl_selection_panel)
        TableLayout mTlSelectionPanel;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

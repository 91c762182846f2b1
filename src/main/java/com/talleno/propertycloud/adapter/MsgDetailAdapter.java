/*
 * Renders PassExcResponse entries as item_car_msg rows, always using the channel name as the
 * title. The displayMode given at construction decides which fields fill the time and detail lines
 * for every row. New rows store a ViewHolder in their tag, and recycled rows read it back from
 * there.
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
import com.talleno.propertycloud.models.bean.PassExcResponse;

import java.util.List;

public class MsgDetailAdapter extends ArrayAdapter<PassExcResponse>{
    private final LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime. 1 selects the create time plus plate and exception type;
     * any other value selects the update time and device type description.
     */
    private int displayMode;

    public MsgDetailAdapter(Context context, List<PassExcResponse> obj,int displayMode) {
        // -1 is passed as the layout resource because getView inflates item_car_msg itself.
        super(context, -1, obj);
        inflater = LayoutInflater.from(context);
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_car_msg,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        PassExcResponse msg=getItem(position);
       holder.mTvMsgTitle.setText(msg.getChannelName());
        if(1 == displayMode){
            holder.mTvMsgTime.setText(msg.getCreateTime());
            // Example: plate "A123" and type "overtime" give "A123 overtime"; a null part is
            // concatenated as the text "null".
            holder.mTvMsgDetail.setText(msg.getPlateNum()+" "+msg.getExceptionType());
        }else{
            holder.mTvMsgTime.setText(msg.getUpdateTime());
            holder.mTvMsgDetail.setText(msg.getDeviceTypeDes());
        }

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.tv_msg_title)
        TextView mTvMsgTitle;
        @Bind(R.id.tv_msg_detail)
        TextView mTvMsgDetail;
        @Bind(R.id.tv_msg_time)
        TextView mTvMsgTime;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

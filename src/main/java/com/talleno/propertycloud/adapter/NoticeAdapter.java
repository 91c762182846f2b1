/*
 * Shows Notice entries from the supplied list as item_notice rows, filling in a formatted creation
 * date, the title and the note. Each new row gets a ViewHolder stored in its tag, and recycled
 * rows reuse it, so only the three setText calls run for each position.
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
import com.talleno.propertycloud.models.bean.Notice;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<Notice>{
    private Context context;
    private final LayoutInflater inflater;

    public NoticeAdapter(Context context, List<Notice> obj) {
        // -1 is passed as the resource because getView inflates item_notice itself.
        super(context, -1, obj);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_notice,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        Notice notice=getItem(position);
        // createDate goes through DateFormatter.format, which decides the display format.
        holder.mItemNoticeDate.setText(DateFormatter.format(notice.createDate));
        holder.mItemNoticeTitle.setText(notice.title);
        holder.mItemNoticeContent.setText(notice.note);
        return convertView;
    }
    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Binding needs all
     * three ids to be in item_notice.
     */
    class ViewHolder{
        @Bind(R.id.item_notice_date)
        TextView mItemNoticeDate;
        @Bind(R.id.item_notice_title)
        TextView mItemNoticeTitle;
        @Bind(R.id.item_notice_content)
        TextView mItemNoticeContent;


        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

/*
 * Adapts a list of PassExcDetail entries for a list view, showing each entry's exception detail
 * and creation time. getView inflates item_exc_detail only when no recycled row is offered, keeps
 * the bound ViewHolder in the row's tag, and chooses by position between two containers in that
 * one layout, each with its own text pair.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.PassExcDetail;

import java.util.List;

//异常措施 详情
public class ExcDetailAdapter extends ArrayAdapter<PassExcDetail> {

    private final LayoutInflater inflater;

    public ExcDetailAdapter(Context context, List<PassExcDetail> data) {
        // The resource argument is -1 because getView inflates item_exc_detail itself.
        super(context, -1, data);
        inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exc_detail, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //第一条使用新样式，其他使用旧样式
        if (position == 0) {
            viewHolder.mLlExcNew.setVisibility(View.VISIBLE);
            viewHolder.mLlExcOld.setVisibility(View.GONE);
        } else {
            viewHolder.mLlExcNew.setVisibility(View.GONE);
            viewHolder.mLlExcOld.setVisibility(View.VISIBLE);
        }

        PassExcDetail detail = getItem(position);
        // Text is written only into the container made visible above, so the hidden container's
        // text views keep whatever they held before.
        if (detail != null) {
            if (position == 0) {
                viewHolder.mTvExcNew.setText(detail.getExceptionDetail());
                viewHolder.mTvTimeNew.setText(detail.getCreateTime());
            } else {
                viewHolder.mTvExcOld.setText(detail.getExceptionDetail());
                viewHolder.mTvTimeOld.setText(detail.getCreateTime());

            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_exc_new) TextView mTvExcNew;
        @Bind(R.id.tv_time_new) TextView mTvTimeNew;
        @Bind(R.id.ll_exc_new) LinearLayout mLlExcNew;

        @Bind(R.id.tv_exc_old) TextView mTvExcOld;
        @Bind(R.id.tv_time_old) TextView mTvTimeOld;
        @Bind(R.id.ll_exc_old) LinearLayout mLlExcOld;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

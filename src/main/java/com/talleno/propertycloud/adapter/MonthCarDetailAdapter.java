/*
 * Supplies rows for a list of MonthCarDetail items held in ArrayAdapter's own list, which starts
 * empty because no list is passed to super. getView inflates item_monthcar only when no recycled
 * row is offered and keeps a ViewHolder in the row's tag, so reused rows skip the view lookups.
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
import com.talleno.propertycloud.models.bean.MonthCarDetail;

public class MonthCarDetailAdapter extends ArrayAdapter<MonthCarDetail>{
    /**
     * Reassigned from the parent's context each time a new row has to be inflated.
     */
    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so one is inflated with
        // attachToRoot false, because the ListView adds it itself.
        if(convertView==null){
            inflater=LayoutInflater.from(parent.getContext());
            convertView=inflater.inflate(R.layout.item_monthcar,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // Every row this adapter creates gets its holder tagged above, so a recycled row
            // always yields one here.
            holder= (ViewHolder) convertView.getTag();
        }
        MonthCarDetail monthCar = getItem(position);
        return convertView;
    }

    /**
     * Rows are inflated in getView, so resource 0 is passed to ArrayAdapter.
     */
    public MonthCarDetailAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Holds the row's five TextViews. The constructor fills them by binding against the row view,
     * which needs every listed id to be present in item_monthcar.
     */
    static class ViewHolder{
        @Bind(R.id.monthcar_detail_time)
        TextView mMonthcarDetailTime;
        @Bind(R.id.monthcar_detail_carnum)
        TextView mMonthcarDetailCarnum;
        @Bind(R.id.monthcar_detail_side)
        TextView mMonthcarDetailSide;
        @Bind(R.id.monthcar_detail_house)
        TextView mMonthcarDetailHouse;
        @Bind(R.id.monthcar_detail_phonenum)
        TextView mMonthcarDetailPhonenum;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

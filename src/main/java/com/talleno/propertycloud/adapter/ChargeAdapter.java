/*
 * Shows ChargeItem rows inflated from item_chargeitem: plate, park type text, in and out times,
 * stay time and deposited amount. Every label except the type comes from a string resource filled
 * with one item value through context.getString. The amount line goes through
 * TextViewUtils.setSpeText, which gets a label in TextNormalStyle and the amount with a 元 suffix
 * in TextRedStyle. Rows are recycled through a ViewHolder kept in the view tag.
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

import com.talleno.lib.helper.TextViewUtils;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.ChargeItem;

import java.util.List;

public class ChargeAdapter extends ArrayAdapter<ChargeItem> {
    private final LayoutInflater inflater;
    private Context context;

    public ChargeAdapter(Context context, List<ChargeItem> objects) {
        // -1 is never inflated, since getView supplies its own layout.
        super(context, -1, objects);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder is made only for a freshly inflated row; recycled rows reuse the tag set
        // here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chargeitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeItem item = getItem(position);
        // getString with an argument formats the resource, so each of these string resources needs
        // a placeholder for its item value.
        holder.mItemChargeCarnum.setText(context.getString(R.string.charge_search_carnum, item.plate));
        holder.mItemChargeCartype.setText(item.parkTypeText);
        holder.mItemChargeIntime.setText(context.getString(R.string.charge_search_intime, item.beginDate));
        holder.mItemChargeOutime.setText(context.getString(R.string.charge_search_outtime, item.depositDate));
        holder.mItemChargeStaytime.setText(context.getString(R.string.charge_search_staytime, item.stayTime));
        TextViewUtils.setSpeText(context, holder.mItemChargeMoney, context.getString(R.string.charge_search_moneys),
                R.style.TextNormalStyle, item.depositMoney + "元", R.style.TextRedStyle);
        return convertView;
    }

    /**
     * Not static, unlike CarConfirmAdapter's holder, so each instance keeps a reference to its
     * adapter.
     */
    class ViewHolder {
        @Bind(R.id.item_charge_carnum)
        TextView mItemChargeCarnum;
        @Bind(R.id.item_charge_cartype)
        TextView mItemChargeCartype;
        @Bind(R.id.item_charge_intime)
        TextView mItemChargeIntime;
        @Bind(R.id.item_charge_outime)
        TextView mItemChargeOutime;
        @Bind(R.id.item_charge_staytime)
        TextView mItemChargeStaytime;
        @Bind(R.id.item_charge_money)
        TextView mItemChargeMoney;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

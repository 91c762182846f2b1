/*
 * Shows units in rows of the item_atzone_city layout and reports the tapped unit through the
 * handler passed in. The list and the handler are held by reference, so changes to the list appear
 * only after the owner notifies the adapter, and the pick is handled on the handler's thread.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.Unit;

import java.util.List;

/**
 * Rows of units (小区) to pick from; a tap sends message 1 with the Unit to the handler.
 */
public class AtzoneLiveplaceAdapter extends BaseAdapter {

    /**
     * The what value of every pick message; the handler's owner matches on it and reads the Unit
     * from obj.
     */
    static final int MSG_CHOOSE_UNIT = 1;

    private final LayoutInflater mInflater;
    private final List<Unit> mUnits;
    private final Handler mHandler;

    public AtzoneLiveplaceAdapter(Context context, List<Unit> units, Handler handler) {
        mInflater = LayoutInflater.from(context);
        mUnits = units;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Unit getItem(int position) {
        return mUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a unit if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_atzone_city, parent, false);
            // The city layout's section header is hidden once, when the row is inflated; reused
            // rows keep it hidden.
            convertView.findViewById(R.id.tv_city_section).setVisibility(View.GONE);
        }
        final Unit unit = mUnits.get(position);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(unit.getName());
        ((TextView) convertView.findViewById(R.id.tv_city_town)).setText(unit.getTownName());
        // A new listener is set on every bind and captures this position's Unit, so a reused row
        // reports the unit it shows now, not the one it first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.obtainMessage(MSG_CHOOSE_UNIT, unit).sendToTarget();
            }
        });
        return convertView;
    }
}

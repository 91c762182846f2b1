/*
 * Shows ShowMoudle entries as home navigation cells, each an icon from the module's drawable
 * resource above its title. Cells come from fragment_home_grideitem. The bound ViewHolder is kept
 * in the view's tag, so recycled cells skip both inflation and the view lookups.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.ShowMoudle;

import java.util.List;

//首页的导航
public class HomeAdapter extends ArrayAdapter<ShowMoudle> {

    private final LayoutInflater inflater;
    public HomeAdapter(Context context, List<ShowMoudle> data) {
        // -1 is passed as the layout resource because getView inflates its own cell layout.
        super(context, -1, data);
        inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        HomeAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the cell layout params suited to the
            // parent while leaving the attaching to the AdapterView.
            convertView = inflater.inflate(R.layout.fragment_home_grideitem, parent, false);
            viewHolder = new HomeAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeAdapter.ViewHolder) convertView.getTag();
        }

            ShowMoudle moudle = getItem(position);
            viewHolder.mItemMineMoudleImage.setImageResource(moudle.getDrawableRes());
            viewHolder.mItemMineMoudleTitle.setText(moudle.getTitle());


        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.frag_home_gride_text) TextView mItemMineMoudleTitle;
        @Bind(R.id.frag_home_gride_image) ImageView mItemMineMoudleImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

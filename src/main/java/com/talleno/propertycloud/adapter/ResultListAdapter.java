package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talleno.propertycloud.models.bean.TextItem;

import java.util.List;

/**
 * Rows of a search result list, one line of text each; the list is shared with the page that
 * fills it.
 */
public class ResultListAdapter extends ArrayAdapter<TextItem> {

    public ResultListAdapter(Context context, List<TextItem> items) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class first fills text1 with the item's toString(); the next line replaces that
        // with getText().
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getText());
        return view;
    }
}

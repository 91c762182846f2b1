/*
 * Shows contacts grouped by department: each group row shows the department name from
 * item_msg_title, and each member row is drawn by a MailSearchAdapter built over that group's
 * list. The group list and each member list are held by reference, so edits show only after the
 * owner notifies the adapter.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.MailListBean;

import java.util.List;

/**
 * The phone book by group: a title row per group, its members below (rows as in the search list,
 * with call and message buttons).
 */
public class MailListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<MailListBean> mGroups;

    public MailListAdapter(Context context, List<MailListBean> groups) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose member list is null counts zero children and shows only its title row.
        List<MailListBean.MailInfo> members = mGroups.get(groupPosition).getList();
        return members == null ? 0 : members.size();
    }

    @Override
    public MailListBean getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public MailListBean.MailInfo getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not stay with a group or member when the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(getGroup(groupPosition).getDeptName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A short-lived MailSearchAdapter is made for each child row just to reuse its row
        // binding; passing convertView through lets that adapter reuse the old row.
        return new MailSearchAdapter(mContext, mGroups.get(groupPosition).getList())
                .getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Member rows must be selectable for child-click listeners on the list to be called.
        return true;
    }
}

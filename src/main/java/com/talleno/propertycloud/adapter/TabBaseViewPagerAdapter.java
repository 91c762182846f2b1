/*
 * Feeds a ViewPager with one fragment and one title per TabBaseMoudle entry, in list order.
 */
package com.talleno.propertycloud.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talleno.propertycloud.models.bean.TabBaseMoudle;

import java.util.List;

public class TabBaseViewPagerAdapter extends FragmentStatePagerAdapter {
    List<TabBaseMoudle> mShowModuleData;

    public TabBaseViewPagerAdapter(FragmentManager fm, List<TabBaseMoudle> mShowModuleData) {
        super(fm);
        this.mShowModuleData = mShowModuleData;
    }

    @Override
    public Fragment getItem(int position) {
        return mShowModuleData.get(position).getBaseFragment();
    }

    @Override
    public int getCount() {
        return mShowModuleData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mShowModuleData.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // changes to mShowModuleData show up.
        return POSITION_NONE;
    }
}

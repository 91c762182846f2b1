/*
 * Shows a two-page pager of pass lists, entry first and exit second, with a tab strip above it.
 * onViewCreated rebuilds the tab list, wraps it in an adapter, attaches the pager to the indicator
 * and opens page 0.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.TabBaseViewPagerAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆通行管理界面,车辆双向通行管理
 */
public class PassManagerFragment extends CommunityFragment {

    /**
     * Tab order is page order; buildTabs refills this list on every view creation, so it holds
     * exactly two entries after onViewCreated.
     */
    List<TabBaseMoudle> tabs = new ArrayList<TabBaseMoudle>();

    @Bind(R.id.tpi_labels)
    TabPageIndicator mTpiLabels;
    @Bind(R.id.vp_fragments)
    ViewPager mVpFragments;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_pass_manager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.car_grid_passway);
        buildTabs();
        // The pager uses the child fragment manager, not the host one.
        FragmentManager fm = getChildFragmentManager();
        TabBaseViewPagerAdapter adapter = new TabBaseViewPagerAdapter(fm, tabs);
        mVpFragments.setAdapter(adapter);
        // The indicator takes its titles from the pager's adapter, so the adapter must be set
        // before this call.
        mTpiLabels.setViewPager(mVpFragments);
        mVpFragments.setCurrentItem(0);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private List<TabBaseMoudle> buildTabs() {
        // Clearing first keeps a recreated view from stacking extra tabs; PassListFragment gets 1
        // for the entry page and 2 for the exit page.
        tabs.clear();
        tabs.add(new TabBaseMoudle(getString(R.string.pass_title_entry), PassListFragment.newInstance(1)));
        tabs.add(new TabBaseMoudle(getString(R.string.pass_title_exit), PassListFragment.newInstance(2)));
        return tabs;
    }

}

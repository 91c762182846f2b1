/*
 * Shows a charge management screen with a titled action bar and two pager tabs, one for inside
 * charges and one for charge search. onViewCreated injects dependencies and sets the title, then
 * setupViewPager clears the tab list, refills it and attaches a TabBaseViewPagerAdapter. The
 * indicator is attached last, and both start on the stored tab index.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.TabBaseViewPagerAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChargeManagerFragment extends CommunityFragment {

    @Bind(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;

    /**
     * Reapplied each time the pager is built.
     */
    private int currentIndex = 0; // 标签页索引
    protected List<TabBaseMoudle> tabs = new ArrayList<>();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        App.getInjectGraph().inject(this);

        setBarTitle(R.string.charge_manager_title);
        setupViewPager();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    private void setupViewPager() {
        // Clearing first stops repeated setups from appending duplicate tabs, since loadTabs only
        // adds.
        tabs.clear();
        loadTabs();
        initViewPager();
    }

    private void initViewPager() {
        FragmentManager manager = getChildFragmentManager();
        TabBaseViewPagerAdapter tabPagerAdapter = new TabBaseViewPagerAdapter(manager, tabs);
        mFrgNeedViewpager.setAdapter(tabPagerAdapter);

        // With two tabs, any index outside 0..1 falls back to the first tab, e.g. 5 becomes 0.
        if (currentIndex < 0 || currentIndex >= tabs.size()) {
            currentIndex = 0;
        }
        // Passing false skips the scroll animation. The indicator is attached only after the
        // adapter is set, so it can read the pages, and it is then moved to the same index.
        mFrgNeedViewpager.setCurrentItem(currentIndex, false);

        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
        mFrgNeedIndicator.setCurrentItem(currentIndex);
    }

    public void loadTabs() {
        // Titles are read through the application context rather than the fragment's; the order of
        // adds fixes the tab order.
        tabs.add(new TabBaseMoudle(App.getAppContext().getString(R.string.charge_manager_inside),
                new InsideChargeFragment()));
        tabs.add(new TabBaseMoudle(App.getAppContext().getString(R.string.charge_manager_search),
                new ChargeSearchFragment()));
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

}

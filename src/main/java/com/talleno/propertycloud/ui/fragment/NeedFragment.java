/*
 * Shows a need panel: a tab indicator over a view pager whose child fragments are chosen by the
 * user's permissions. initViews builds the tab list and hands the same list to the pager adapter.
 * A local broadcast receiver registered in the constructor rebuilds that list in place when the
 * unit-change action arrives. If the view is gone when a broadcast arrives, the intent is queued
 * and replayed in onResume. The receiver is released in onDestroy.
 */
package com.talleno.propertycloud.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.TabBaseViewPagerAdapter;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.base.BasePage;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.models.bean.TabBaseMoudle;
import com.talleno.propertycloud.ui.fragment.need.QualityFragment;
import com.talleno.propertycloud.ui.fragment.need.RepairFragment;
import com.talleno.propertycloud.ui.fragment.need.ReviewFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 需求面板
 */
public class NeedFragment extends BaseFragment2 {
    @Bind(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;

    /**
     * Holds only the tabs the user may see, in the order repair, review, quality, so positions
     * shift when a tab is skipped.
     */
    protected List<TabBaseMoudle> tabs = new ArrayList<>();
    private TabBaseViewPagerAdapter pagerAdapter;
    /**
     * Broadcasts that arrived while the view was destroyed, kept in arrival order until onResume
     * replays them.
     */
    private List<Intent> pendingIntents = new ArrayList<>();
    private BroadcastReceiver refreshReceiver;

    @Inject
    UserSession appSettings;

    public NeedFragment() {
        // Registering here, not in a view callback, keeps the receiver live for the fragment
        // object's whole life, so broadcasts are caught, and queued, even while the view is
        // destroyed.
        registerActions("com.talleno.propertycloud.CHANGE.UNIT");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
        // Injection runs after initPage, so appSettings is still null while initViews builds the
        // tabs.
        App.getInjectGraph().inject(this);
    }

    @Override
    public void initViews() {
        setupViewPager();
        setBackVisibility(View.GONE);
        setBarTitle(R.string.main_name_need);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    @Override
    public BasePage.PageMode getPageMode() {
        return BasePage.PageMode.DEFAULT;
    }

    /**
     * Tabs must be loaded before the adapter is built. The child fragment manager nests the tab
     * fragments under this fragment.
     */
    private void setupViewPager() {
        loadTabs();
        FragmentManager fm = getChildFragmentManager();

        pagerAdapter = new TabBaseViewPagerAdapter(fm, tabs);

        mFrgNeedViewpager.setAdapter(pagerAdapter);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
    }

    public void loadTabs() {
        // Clearing first makes a reload replace the tabs instead of appending a second set.
        tabs.clear();
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.need_suggestion), new RepairFragment(), "repair"));
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.need_answer), new ReviewFragment(), "review"));
        // Unlike the first two, this tab is built without the extra string argument.
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.need_quality), new QualityFragment()));
    }

    public void addTab(TabBaseMoudle tabModel) {
        String permission = tabModel.getPermission();
        // hasPermission is called first, so it also receives null for a tab with no permission.
        // Such a tab is kept whatever it returns.
        if (PermissionChecker.hasPermission(permission) || permission == null) {
            tabs.add(tabModel);
        }
    }

    /**
     * The index counts only the tabs that passed the permission check, not the three declared in
     * loadTabs.
     */
    public void selectTab(int i) {
        mFrgNeedViewpager.setCurrentItem(i);
    }

    /**
     * All given actions go into one filter. The receiver is created only once and then reused, but
     * each call registers it again with the new filter.
     */
    public void registerActions(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String a : actions) {
            filter.addAction(a);
        }
        if (refreshReceiver == null)
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // When the view is destroyed, the intent is only queued, because handling it
                    // touches the pager and the indicator.
                    if (!isViewDestroy()) {
                        handleBroadcast(intent);
                    } else {
                        pendingIntents.add(intent);
                    }
                }
            };
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(refreshReceiver,
                filter);
    }

    public void handleBroadcast(Intent intent) {
        // Only the unit-change action is acted on. Any other action falls through the switch and
        // does nothing.
        switch (intent.getAction()) {
            case "com.talleno.propertycloud.CHANGE.UNIT":
                // The same list handed to the adapter is refilled, then both the adapter and the
                // indicator are told to redraw.
                loadTabs();
                pagerAdapter.notifyDataSetChanged();
                mFrgNeedIndicator.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued broadcasts are replayed only once tabs have been built. If permissions leave no
        // tab, the intents stay queued. Removing from index 0 replays them in arrival order.
        if (tabs.size() != 0)
            while (!pendingIntents.isEmpty()) {
                handleBroadcast(pendingIntents.remove(0));
            }
    }

    @Override
    public void onDestroy() {
        // Unregistering here, not in onDestroyView, matches the constructor registration and lets
        // the receiver outlive the view.
        LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}

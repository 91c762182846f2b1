/*
 * Shows the message page: a tab indicator over a view pager whose pages are the system,
 * authorization and complaint message fragments. addTab keeps a tab only if its permission is
 * granted or null, and the complaint tab carries "repair". loadTabs fills the tabs list, and
 * setupViewPager hands that same list to the adapter and links the indicator to the pager. A
 * unit-change local broadcast rebuilds the tabs and refreshes adapter and indicator; intents that
 * arrive while the fragment is not resumed wait in pendingIntents until onResume.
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
import android.util.Log;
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
import com.talleno.propertycloud.ui.fragment.msg.AuthMsgFragment;
import com.talleno.propertycloud.ui.fragment.msg.ComplainMsgFragment;
import com.talleno.propertycloud.ui.fragment.msg.SystemMsgFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息管理页
 */
public class MsgFragment extends BaseFragment2 {

    @Bind(R.id.frg_msg_indicator)
    TabPageIndicator mFrgmsgIndicator;
    @Bind(R.id.frg_msg_viewpager)
    ViewPager mFrgmsgViewpager;
    @Inject
    UserSession messageService;
    private TabBaseViewPagerAdapter pagerAdapter;
    protected List<TabBaseMoudle> tabs = new ArrayList<>();

    @Override
    public BasePage.PageMode getPageMode() {
        return BasePage.PageMode.DEFAULT;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injected after the view exists but before initPage runs.
        App.getInjectGraph().inject(this);
        initPage();

    }

    @Override
    public void initViews() {
        setBackVisibility(View.GONE);
        setBarTitle(R.string.main_name_msg);

        setupViewPager();
    }

    @Override
    public void initData() {

    }


    private void setupViewPager() {
        // Tabs are loaded first because the adapter takes this same list object, which later
        // reloads change in place.
        loadTabs();
        FragmentManager manager = getChildFragmentManager();
        pagerAdapter = new TabBaseViewPagerAdapter(manager, tabs);
        mFrgmsgViewpager.setAdapter(pagerAdapter);
        mFrgmsgIndicator.setViewPager(mFrgmsgViewpager);
    }


    public void loadTabs() {
        // Cleared first so that a reload after a unit change replaces the tabs rather than adding
        // duplicates; each reload also creates new fragment instances.
        tabs.clear();
//(模块名称,所需显示的fragment)
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_system), new SystemMsgFragment()));
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_auth), new AuthMsgFragment()));
        addTab(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_complain), new ComplainMsgFragment(),
                "repair"));
    }

    //添加消息模块中TabPageIndicator的 模块
    public void addTab(TabBaseMoudle tab) {
        String permission = tab.getPermission();
        // A tab with a null permission is always kept; for the complaint tab the result rests on
        // hasPermission("repair").
        if (PermissionChecker.hasPermission(permission) || permission == null) {
            tabs.add(tab);
        }
    }

    private List<Intent> pendingIntents = new ArrayList<>();


    public MsgFragment() {
        /**
         * 模式工作单位更改广播
          */
        registerActions("com.talleno.propertycloud.CHANGE.UNIT");
    }


    public void registerActions(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The filter is built on every call, but the receiver object is created only once and
        // reused for each registration.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents received while inactive are queued and handled in onResume
                    boolean isResumed = isInResume();
                    if (isResumed) {
                        handleIntent(intent);
                    } else {
                        pendingIntents.add(intent);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(localReceiver, filter);

    }

    private BroadcastReceiver localReceiver;


    public void handleIntent(Intent intent) {
        switch (intent.getAction()) {
/**
 * 切换后重新 加载 TabPageIndicator上的内容
 */
            case "com.talleno.propertycloud.CHANGE.UNIT":
                Log.d("MsgFragment", "mShowModuleData.size 前==" + tabs.size());
                loadTabs();
                // Both are refreshed because the indicator draws its tabs from the pager's
                // adapter.
                pagerAdapter.notifyDataSetChanged();

                mFrgmsgIndicator.notifyDataSetChanged();
                Log.d("MsgFragment", "mShowModuleData.size 后==" + tabs.size());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Queued intents wait while tabs is empty, which includes the time before setupViewPager
        // has created pagerAdapter.
        if (tabs.size() != 0) {
            while (!pendingIntents.isEmpty()) {
                Intent intent = pendingIntents.remove(0);
                handleIntent(intent);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(localReceiver);
        }
        // Drops any queued intents so they are not kept on the destroyed instance.
        pendingIntents.clear();
    }


}

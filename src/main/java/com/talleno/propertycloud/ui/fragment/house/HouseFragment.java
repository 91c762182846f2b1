/*
 * Shows a two-tab pager of house lists. One tab is built with argument 1 under the
 * house_need_review title and the other with 2 under house_have_done, and both receive the mask
 * flags read from the request. The tab list is rebuilt whenever a local broadcast with the
 * CHANGE.UNIT action arrives. Broadcasts that come while isInResume reports false are queued and
 * replayed from onResume. The receiver is registered in the constructor and unregistered in
 * onDestroy.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.TabBaseViewPagerAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.manager.FragmentFactory;
import com.talleno.propertycloud.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HouseFragment extends CommunityFragment {

    @BindView(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @BindView(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;
    private TabBaseViewPagerAdapter mAdapter;
    /**
     * createModuleData clears and refills this list in place. Its size also decides whether
     * onResume replays queued messages.
     */
    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<TabBaseMoudle>();
    @Inject
    FragmentFactory mFragmentFactory;
    private BroadcastReceiver mMsgReceiver;
    private boolean mShouldMaskData;
    private boolean mShouldMaskFace;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.house_title);
        // The mask flags must be read before initViewPager, because createModuleData passes them
        // to each HouseListFragment.newInstance. Both default to false when the extras are absent.
        mShouldMaskData = getRequest().getBooleanExtra("extra_mask_data", false);
        mShouldMaskFace = getRequest().getBooleanExtra("extra_mask_face", false);
        initViewPager();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private void initViewPager() {
        createModuleData();

        FragmentManager manager = getChildFragmentManager();
        mAdapter = new TabBaseViewPagerAdapter(manager, mShowModuleData);
        mFrgNeedViewpager.setAdapter(mAdapter);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
    }

    /**
     * Registering here means the receiver listens before any view exists. A CHANGE.UNIT message
     * that arrives while isInResume is false is queued rather than handled, since handling it
     * touches mAdapter and the indicator, which are set only in onViewCreated.
     */
    public HouseFragment() {
        registerMsgReceiver("com.talleno.propertycloud.CHANGE.UNIT");
    }

    public void createModuleData() {
        mShowModuleData.clear();
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.house_need_review), HouseListFragment.newInstance(1, mShouldMaskData, mShouldMaskFace)));
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.house_have_done), HouseListFragment.newInstance(2, mShouldMaskData, mShouldMaskFace)));
    }
    public void addModule(TabBaseMoudle module) {
        module.getPermission();
        mShowModuleData.add(module);
    }
    /**
     * Builds one filter from all the given actions. The receiver object is created only on the
     * first call, so a later call registers that same receiver again with a new filter.
     */
    public void registerMsgReceiver(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (mMsgReceiver == null) {
            // Messages that arrive while not resumed are queued and replayed in onResume
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isInResume()) {
                        onMessageReceive(intent);
                    } else {
                        mReceiverCached.add(intent);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, filter);
    }
    /**
     * Holds intents received while not resumed, in arrival order. onResume drains them first-in
     * first-out.
     */
    private List<Intent> mReceiverCached = new ArrayList<Intent>();
    public void onMessageReceive(Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException when the intent has no action. Any
        // action other than CHANGE.UNIT is ignored.
        switch (action) {
            case "com.talleno.propertycloud.CHANGE.UNIT":
                // Rebuilding creates new HouseListFragment instances for both tabs. The adapter
                // and the indicator must both be notified afterwards, or the pager and its tabs
                // fall out of step.
                createModuleData();
                mAdapter.notifyDataSetChanged();
                mFrgNeedIndicator.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Replay is skipped while the tab list is empty, that is before createModuleData has run,
        // and the messages stay queued until a later resume.
        if (mShowModuleData.size() != 0) {
            while (!mReceiverCached.isEmpty()) {
                onMessageReceive(mReceiverCached.remove(0));
            }
        }
    }
    @Override
    public void onDestroy() {
        // Removes the receiver registered from the constructor, so broadcasts no longer reach this
        // fragment after its lifetime ends.
        LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(mMsgReceiver);
        super.onDestroy();
    }
}

/*
 * Shows a paged list of items awaiting approval, filtered by a status code that comes from the
 * fragment's arguments, and opens a detail screen for whichever row is tapped. The base list class
 * drives paging through loadData, which calls the injected service off the main thread and hands
 * each page back through onDataLoadFinish, onDataLoadFailed or onDataLoadNoInternet. Every path
 * shares the one mData list: the adapter renders it, item clicks index into it, and broadcasts
 * remove changed entries from it. Build instances with newInstance, because loadData and
 * onViewCreated both read the arguments Bundle it fills.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.adapter.HouseListAdapter;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.apis.ReviewService;
import com.talleno.propertycloud.apis.WyService;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.QualityItem;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.ui.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房屋快子列表
 */
public class HouseListFragment extends BaseListFragment {

    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService mService;
    @Inject
    ReviewService mReviewService;
    @Inject
    WyService mWyService;
    private List<QualityItem> mData = new ArrayList<QualityItem>();
    int type = 0;
    private boolean mShouldMaskData;

    private boolean mShouldMaskFace;

    /**
     * Injects the services before anything else runs, then listens for the same action that
     * onMessageReceive handles.
     */
    public HouseListFragment() {
        super();
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.talleno.propertycloud.change.AUTH");
    }

    /**
     * index is later sent to the server as the status filter; for example, newInstance(2, true,
     * false) lists status-2 items, masks row data and leaves faces unmasked.
     */
    public static HouseListFragment newInstance(int index, boolean shouldMask, boolean shouldMask1) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_status", index);
        args.putBoolean("extra_mask_data", shouldMask);
        args.putBoolean("extra_mask_face", shouldMask1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flags are stored before super runs, so they are already set during any setup the
        // base class does there.
        mShouldMaskData = getArguments().getBoolean("extra_mask_data");
        mShouldMaskFace = getArguments().getBoolean("extra_mask_face");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 主动刷新
        mPrlvSearchResult.autoRefreshData();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new HouseListAdapter(getActivity(), mData, mShouldMaskData);
    }

    @Override
    public void loadData(int page, int pagesize) {
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // list and adapter may be touched.
        mService.findRoomList4Approve(mDataManager.getUnitId(), page, pagesize
                ,
                getArguments().getInt("extra_status"), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<QualityItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<QualityItem> response) {
                        // Passes the shared list together with the new page so the base class can
                        // merge the page into what the adapter shows.
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<QualityItem> response) {
                        // The inherited failure handling runs first, then the list is told the
                        // load failed.
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // Any thrown error, not only a network fault, is reported to the list as
                        // no connection.
                        onDataLoadNoInternet();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        switch (intent.getAction()) {
            case "com.talleno.propertycloud.change.AUTH":
                String approveId = intent.getStringExtra("id");
                // Falls back to 5 when the broadcast carries no status extra.
                notifyQualityChanged(approveId, intent.getIntExtra("status", 5));
                break;
        }
    }

    private void notifyQualityChanged(String approveId, int status) {
        // Stops at the first matching id; if no item matches, the list stays unchanged. The break
        // also ends the loop straight after the remove.
        for (QualityItem item : mData) {
            if (item.getId().equals(approveId)) {
                // The status is set on the item just before it leaves this list, so any other
                // holder of the same object sees the new value.
                item.setStatus(status);
                mData.remove(item);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request r = new Request(HouseDetailFragment.class);
        // position indexes mData directly, so the adapter's rows must match mData one for one.
        r.putExtra("qualityId", mData.get(position).getId());
        r.putExtra("extra_mask_data", mShouldMaskData);
        r.putExtra("extra_mask_face", mShouldMaskFace);
        DetailActivity.startFragment(getActivity(), r);
    }
}

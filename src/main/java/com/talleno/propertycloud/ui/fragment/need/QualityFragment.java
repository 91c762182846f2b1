/*
 * Lists the house checks of the user's unit that have the status status() returns. loadData
 * requests a page from findRoomList4Approve on an IO thread and hands it, on the main thread, to
 * onDataLoadFinish with mData, the list the QualityAdapter draws; a tap opens whatever
 * detailRequest builds. AuthMsgFragment overrides both hooks and inherits the rest, including the
 * reload on the AUTH broadcast.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.adapter.QualityAdapter;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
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
 * 房屋认证：当前小区待审核的房屋认证，点开认证详情审核（通过/拒绝）。
 */
public class QualityFragment extends BaseListFragment {

    /** findRoomList4Approve status of the checks waiting for a review. */
    static final int WAITING = 1;

    @Inject
    PropertyService qualityApi;
    @Inject
    UserSession userManager;
    /**
     * Shared by the adapter and each load, so it must stay the same list object.
     */
    private List<QualityItem> mData = new ArrayList<QualityItem>();

    public QualityFragment() {
        super();
        // Injected here, before onViewCreated starts the first load.
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.talleno.propertycloud.change.AUTH");
    }

    @Override
    public BaseAdapter createAdapter() {
        return new QualityAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // status() is looked up on each call, so a subclass's value is sent instead:
        // AuthMsgFragment sends 2 where this class sends WAITING's 1.
        qualityApi.findRoomList4Approve(userManager.getUnitId(), pageIndex, pageSize, status(),
                userManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<QualityItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<QualityItem> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<QualityItem> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        onDataLoadNoInternet();
                    }
                });
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        // Must match the action registered in the constructor; calling equals on the constant also
        // copes with a null action.
        if ("com.talleno.propertycloud.change.AUTH".equals(intent.getAction())) {
            // The detail screen changed this entry: reload the first page.
            mPrlvSearchResult.setPageIndex(0);
            // Asks for page 1 with 20 rows, a size fixed here rather than taken from the list.
            loadData(1, 20);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly; in AuthMsgFragment, a non-numeric id makes
        // Integer.parseInt throw at this point.
        DetailActivity.startFragment(getActivity(), detailRequest(mData.get(position)));
    }

    /** The findRoomList4Approve status of the checks listed. */
    protected int status() {
        return WAITING;
    }

    /** The screen a tapped check opens: here its review. */
    protected Request detailRequest(QualityItem item) {
        Request r = new Request(QualityDetailFragment.class);
        // The id goes in as getId returns it, a String, while AuthMsgFragment sends an int under
        // the same key, so each detail screen must read the type it is sent.
        r.putExtra("qualityId", item.getId());
        return r;
    }
}

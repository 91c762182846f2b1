/*
 * Lists the repair requests and suggestions of the user's unit page by page. loadData fetches a
 * page through getSuggestionList on an IO thread and passes it, on the main thread, to
 * onDataLoadFinish with mData, the list the SuggesAdapter draws. A SUGGESTION broadcast,
 * registered at construction, resets the list and reloads its first page, and a tap opens
 * SuggesDetailFragment in DetailActivity.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.adapter.SuggesAdapter;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.SuggesInfo;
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
 * 报修建议：当前小区的报修与建议，点开详情（可接单）。
 */
public class RepairFragment extends BaseListFragment {

    @Inject
    NoticeHelper suggesApi;
    @Inject
    UserSession userManager;
    /**
     * Shared by the adapter and each load, so it must stay the same list object.
     */
    private List<SuggesInfo> mData = new ArrayList<SuggesInfo>();

    public RepairFragment() {
        super();
        // Injected here, before onViewCreated starts the first load.
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.talleno.propertycloud.change.SUGGESTION");
    }

    @Override
    public BaseAdapter createAdapter() {
        return new SuggesAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // Unit id and token are read from the session on every page request.
        suggesApi.getSuggestionList(userManager.getUnitId(), pageIndex, pageSize, userManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<SuggesInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<SuggesInfo> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<SuggesInfo> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // Any thrown error, whatever its cause, is shown as no connection.
                        onDataLoadNoInternet();
                    }
                });
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        // Must match the action string registered in the constructor; equals on the constant also
        // copes with a null action.
        if ("com.talleno.propertycloud.change.SUGGESTION".equals(intent.getAction())) {
            // The detail screen changed this entry: reload the first page.
            mPrlvSearchResult.setPageIndex(0);
            // Always page 1 with 20 rows, a size fixed here rather than taken from the list.
            loadData(1, 20);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request r = new Request(SuggesDetailFragment.class);
        // Whatever type getId returns, the extra goes out as a String under mSuggesId, so 42
        // becomes "42".
        r.putExtra("mSuggesId", String.valueOf(mData.get(position).getId()));
        DetailActivity.startFragment(getActivity(), r);
    }
}

/*
 * Shows the system messages of the user's unit as a paged list. BaseListFragment calls loadData
 * for each page; the request runs on an IO thread, and its callbacks run on the main thread and
 * pass each page to onDataLoadFinish with mData, the same list the SystemAdapter draws from.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.adapter.SystemAdapter;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.SystemItem;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统消息：当前小区的系统消息列表，新消息在前；消息没有详情页。
 */
public class SystemMsgFragment extends BaseListFragment {

    @Inject
    NoticeHelper noticeApi;
    @Inject
    UserSession userManager;
    /**
     * One list is shared by the adapter and every load, so it must stay the same object; assigning
     * a new list here would leave the adapter drawing the old one.
     */
    private List<SystemItem> mData = new ArrayList<SystemItem>();

    public SystemMsgFragment() {
        super();
        // Injected here, before onViewCreated starts the first load.
        App.getInjectGraph().inject(this);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new SystemAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // Unit id and token come from the session on each call. A failed response is reported as a
        // load failure, while any thrown error, whatever its cause, is reported as no connection.
        noticeApi.getSystemMessageList(userManager.getUnitId(), pageIndex, pageSize, userManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<SystemItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<SystemItem> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<SystemItem> response) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

/*
 * Shows the complaint work orders of the user's unit as a paged list. BaseListFragment calls
 * loadData with a page index and size; the request runs on an IO thread, and its callbacks run on
 * the main thread and hand each page to onDataLoadFinish together with mData, the list the
 * SuggesAdapter draws from. A tap opens TaskDetailFragment in DetailActivity for the chosen order.
 */
package com.talleno.propertycloud.ui.fragment.msg;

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
 * 投诉消息：当前小区的投诉工单，点开投诉详情。
 */
public class ComplainMsgFragment extends BaseListFragment {

    /** Work-order type of a complaint (TaskDetailFragment shows its complaint layout for it). */
    static final int COMPLAINT = 3;

    @Inject
    NoticeHelper taskApi;
    @Inject
    UserSession userManager;
    /**
     * One list is shared by the adapter and every load, so it must stay the same object; assigning
     * a new list here would leave the adapter drawing the old one.
     */
    private List<SuggesInfo> mData = new ArrayList<SuggesInfo>();

    public ComplainMsgFragment() {
        super();
        // Injected here, before onViewCreated starts the first load.
        App.getInjectGraph().inject(this);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new SuggesAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // Unit id and token are read from the session on each call, so a later page uses whatever
        // the session holds at that moment.
        taskApi.getTaskList(userManager.getUnitId(), COMPLAINT, pageIndex, pageSize,
                userManager.getToken())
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
                        // Any error thrown by the stream, not only a network one, is shown as no
                        // connection.
                        onDataLoadNoInternet();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, because mData holds the rows in the order the adapter
        // shows them.
        SuggesInfo task = mData.get(position);
        Request r = new Request(TaskDetailFragment.class);
        r.putExtra("taskId", task.getId());
        r.putExtra("projectTypeId", task.getProjectTypeId());
        DetailActivity.startFragment(getActivity(), r);
    }
}

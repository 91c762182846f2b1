/*
 * Paged notice list on BaseListFragment: loadData fetches one page for the session's user and
 * community and hands it to onDataLoadFinish or onDataLoadFailed, while the adapter reads the same
 * notices list. Taps open NoticeDetailFragment for a result under REQUEST_DETAIL, and
 * onFragmentResult refreshes the list.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.NoticeAdapter;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.Notice;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告列表：the notices of the current unit, page by page; a row opens the notice's detail, and a
 * notice deleted there (the detail returns RESULT_OK) makes the list load again.
 */
public class NoticeFragment extends BaseListFragment {
    /**
     * Request code for the detail screen; onFragmentResult reacts only to results carrying it.
     */
    private static final int REQUEST_DETAIL = 1;

    @Inject
    NoticeHelper noticeHelper;
    @Inject
    UserSession userSession;

    /**
     * Shared by the adapter and onDataLoadFinish, so it must stay this one instance for the rows
     * to follow the loaded data.
     */
    private final List<Notice> notices = new ArrayList<>();

    /**
     * Injection runs in the constructor, as in the scope pickers: the list asks for its first page
     * while its view is set up.
     */
    public NoticeFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.home_notice_manage);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new NoticeAdapter(getActivity(), notices);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // The ids are read from the session at call time; the request runs on the io scheduler and
        // the callbacks on the main thread, where the list and adapter may be changed.
        noticeHelper.getNoticeList(userSession.getUserId(), userSession.getCommunityId(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Notice>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<Notice> response) {
                        // Passes the shared list together with the page's rows to the base class.
                        onDataLoadFinish(notices, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<Notice> response) {
                        // super runs BaseAction's own failure handling before the list is told the
                        // load failed.
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error ends the same way as a failed response.
                        super.onError(throwable);
                        onDataLoadFailed();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition skips the list's header and footer rows, which hold no notice.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Notice) {
            // Only the notice's id travels to the detail, under the key "id".
            startFragmentForResult(new Request(NoticeDetailFragment.class)
                    .putExtra("id", ((Notice) item).id), REQUEST_DETAIL);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        // Cancelled or other results change nothing; the null check covers a list view not yet
        // created or already gone.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && mPrlvSearchResult != null) {
            // Triggers a refresh of the list view rather than editing notices in place.
            mPrlvSearchResult.autoRefreshData();
        }
    }
}

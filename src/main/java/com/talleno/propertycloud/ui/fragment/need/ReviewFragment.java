/*
 * Shows comments and replies for the user's unit in the pull-to-refresh list mPrTablist, using the
 * dataStore and userManager that TabListFragment holds. fetchData attaches a single reused adapter
 * over mData and starts a refresh; each page request from onPullRefresh runs on an IO thread, and
 * its result is merged into mData on the main thread.
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.NoticeCommentAdapter;
import com.talleno.propertycloud.models.bean.AnswerItem;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 审核：当前小区的评论与回复，新的在前；评论没有详情页。
 */
public class ReviewFragment extends TabListFragment {

    private List<AnswerItem> mData = new ArrayList<AnswerItem>();
    private NoticeCommentAdapter mAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_tablist;
    }

    @Override
    public void fetchData() {
        // Built once and reused across fetchData calls; it must exist before any response arrives,
        // since the callbacks use it.
        if (mAdapter == null) {
            mAdapter = new NoticeCommentAdapter(getActivity(), mData);
        }
        mPrTablist.setAdapter(mAdapter);
        mPrTablist.autoRefreshData();
    }

    @Override
    public void onPullRefresh(int pageIndex, int pageSize) {
        dataStore.getAnswerList(userManager.getUnitId(), pageIndex, pageSize, userManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<AnswerItem> response) {
                        List<AnswerItem> page = response.getListData();
                        // When the list reports isClearAllData, the old rows are dropped first, so
                        // a page of 20 becomes the whole list; otherwise the page is appended
                        // after them.
                        if (mPrTablist.isClearAllData()) {
                            mData.clear();
                        }
                        if (mPrTablist.onLoadSuccessed(page)) {
                            mData.addAll(page);
                        }
                        // Runs even when onLoadSuccessed rejects the page, so a cleared list is
                        // redrawn empty.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<AnswerItem> response) {
                        super.onFailedCall(response);
                        mPrTablist.onLoadFailed(-1, null);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        mPrTablist.onLoadFailed(-1, null);
                    }
                });
    }
}

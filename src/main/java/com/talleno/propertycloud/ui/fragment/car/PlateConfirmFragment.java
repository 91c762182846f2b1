/*
 * Lists the park's plates to confirm page by page through carApi.getConfirmList, and opens the
 * detail screen for a tapped plate. onViewCreated injects services before the base class runs,
 * then sets the title. The base list class calls the overridden loadData with its page index and
 * size, and rows land in items, which the adapter shares. When the detail screen returns RESULT_OK
 * for REQUEST_CONFIRM, onFragmentResult restarts the list from its first page.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.CarConfirmAdapter;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CarConfirmItem;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The plates of the park waiting to be confirmed; a row opens CarFirmDetailFragment to correct
 * and confirm it, and the list reloads once a plate was confirmed there.
 */
public class PlateConfirmFragment extends BaseListFragment {
    /**
     * Request code that ties the detail screen's result back to onFragmentResult; any other code
     * is ignored there.
     */
    private static final int REQUEST_CONFIRM = 1;

    @Inject
    CarApi carApi;
    @Inject
    UserSession userSession;

    /**
     * Shared with CarConfirmAdapter and filled by onDataLoadFinish, so the adapter sees each
     * loaded page.
     */
    private final List<CarConfirmItem> items = new ArrayList<>();

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injected before the base class starts the first load.
        App.getInjectGraph().inject(this);
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.car_grid_carnum);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new CarConfirmAdapter(getActivity(), items);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        String parkId = userSession.getParkId();
        // No park id means no request: a message is shown and the load is reported as failed. A
        // non-numeric id makes parseInt throw.
        if (TextUtils.isEmpty(parkId)) {
            showMsg(R.string.msg_no_park);
            onDataLoadFailed();
            return;
        }
        // Unlike the channel list, this request carries the base list's page index and size, so
        // results arrive a page at a time.
        carApi.getConfirmList(Integer.parseInt(parkId), pageIndex, pageSize, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<CarConfirmItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<CarConfirmItem> response) {
                        onDataLoadFinish(items, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<CarConfirmItem> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onDataLoadFailed();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may carry header rows ahead of the items.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CarConfirmItem) {
            // The tapped item travels under the key "carconfirmitem", and its result comes back
            // tagged with REQUEST_CONFIRM.
            startFragmentForResult(new Request(CarFirmDetailFragment.class)
                    .putExtra("carconfirmitem", (CarConfirmItem) item), REQUEST_CONFIRM);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a confirmed result reloads; a cancelled or different request leaves the list as it
        // is. The page index is reset to 0 before loading from the start index, so paging begins
        // again.
        if (requestCode == REQUEST_CONFIRM && resultCode == Activity.RESULT_OK) {
            mPrlvSearchResult.setPageIndex(0);
            loadData(mPrlvSearchResult.getStartPageIndex(), mPrlvSearchResult.getPageSize());
        }
    }
}

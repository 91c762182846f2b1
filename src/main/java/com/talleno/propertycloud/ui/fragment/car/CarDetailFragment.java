/*
 * Lists cars in the current park that match a typed keyword, optionally limited to temporary cars.
 * createAdapter inflates a search header, pre-filled from the request's car number, and puts it on
 * the list, then wraps the shared result list in an adapter. Each load checks the keyword and
 * calls the search API with the park, token, keyword and temporary flag. The result is handed to
 * the base list's finish, or failure, callbacks. Toggling the temporary filter or pressing search
 * resets to the first page, reloads and scrolls to the top.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.CarSearchSummaryAdapter;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.CarSearchSummary;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆查询
 */
public class CarDetailFragment extends BaseListFragment
        implements View.OnClickListener {

    /**
     * Filled in the constructor, so it is available before any view callback runs.
     */
    @Inject
    CarApi carApi;
    @Inject
    UserSession parkSession;
    private ViewHolder headerHolder;
    /**
     * The adapter is built over this list, and onDataLoadFinish is given it together with each new
     * page.
     */
    private List<CarSearchSummary> results = new ArrayList<CarSearchSummary>();
    /**
     * Sent to the API as 1 when set and 0 when clear.
     */
    private boolean temporaryOnly = false;
    private Map<String, List<CarSearchSummary>> searchCache = new HashMap<>();

    public CarDetailFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setBarTitle(R.string.car_detail_title);
    }

    @Override
    public BaseAdapter createAdapter() {
        // loadData reads headerHolder, which is only set here, so the adapter must be created
        // before the first load.
        addHeader();
        return new CarSearchSummaryAdapter(getActivity(), results);
    }

    private void addHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_detail_header, null);
        headerHolder = new ViewHolder(headerView);
        headerHolder.btnSearch.setOnClickListener(this);
        headerHolder.mTemporaryCar.setOnClickListener(this);
        // Pre-filling the car number lets the first load search it right away.
        String carNum = getRequest().getStringExtra("carNum");
        if (!TextUtils.isEmpty(carNum)) {
            headerHolder.mEtSearch.setText(carNum);
        }
        mListView.addHeaderView(headerView);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        int tempOnly = temporaryOnly ? 1 : 0;
        String keyWord = headerHolder.mEtSearch.getText().toString();

        // The keyword is not trimmed, so spaces count toward the three-character minimum. For
        // example, "AB1" is searched and "AB" is rejected.
        if (TextUtils.isEmpty(keyWord) || keyWord.length() < 3) {
            showMsg(R.string.car_home_least);
            // Ends a pull that asked for this search.
            onDataLoadFailed();
            return;
        }

        carApi.searchCars(parkSession.getParkId(), parkSession.getToken(),
                keyWord, tempOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<CarSearchSummary>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<CarSearchSummary> data) {
                        // Results from the search are passed with the shared list, and the base
                        // list updates it.
                        onDataLoadFinish(results, data.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<CarSearchSummary> data) {
                        super.onFailedCall(data);
                        // Loading is ended on a failed response as well as on error so the
                        // pull-refresh spinner always stops.
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable e) {
                        onDataLoadFailed();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Tapping a result row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temporary_car:
                // Flips the filter and swaps the check icon to match, then reloads from page 0 so
                // the list reflects the new filter.
                if (temporaryOnly) {
                    headerHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    temporaryOnly = false;
                } else {
                    headerHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan_pre, 0, 0, 0);
                    temporaryOnly = true;
                }
                mPrlvSearchResult.setPageIndex(0);
                loadData(0, 10);
                mPrlvSearchResult.getListView().smoothScrollToPosition(0);
                break;
            //车辆查询
            case R.id.btn_search:
                // A new search starts from page 0 and asks for 10 items, like the filter toggle.
                mPrlvSearchResult.setPageIndex(0);
                loadData(0, 10);
                mPrlvSearchResult.getListView().smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Holds the header's views. ButterKnife fills the three fields when the holder is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.et_search)
        EditText mEtSearch;
        @Bind(R.id.temporary_car)
        TextView mTemporaryCar;
        @Bind(R.id.btn_search)
        Button btnSearch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

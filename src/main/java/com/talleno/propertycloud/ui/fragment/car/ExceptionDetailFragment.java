/*
 * Shows the details of one pass exception. It reads the plate, channel, channel name, time and
 * detail text from the incoming request and shows the header at once. It then asks the entry
 * service for the matching exception records of the park. The results are listed through an
 * adapter that shares the details list, so that list is changed in place and the adapter notified.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.ExcDetailAdapter;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassExcDetail;
import com.talleno.propertycloud.models.request.SearchExeRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExceptionDetailFragment extends CommunityFragment {

    @Bind(R.id.tv_exc_title)
    TextView mTvExcTitle;
    @Bind(R.id.tv_exc_detail)
    TextView mTvExcDetail;
    @Bind(R.id.tv_exc_time)
    TextView mTvExcTime;
    @Bind(R.id.lv_exc_detail)
    ListView mLvExcDetail;

    @Inject
    EntryApi searchApi;
    @Inject
    UserSession userSession;
    private ExcDetailAdapter adapter;
    /**
     * Shared with the adapter. It is cleared and refilled rather than replaced, so the adapter
     * always sees the same list instance.
     */
    List<PassExcDetail> details=new ArrayList<>();
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_exc_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes first because loadDetails, at the end of this method, uses searchApi and
        // userSession.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.msg_detail);
        Request paramsData = getRequest();
        String plate = paramsData.getStringExtra("plate");
        String channel = paramsData.getStringExtra("channel");
        String channelName = paramsData.getStringExtra("channel_name");
        mTvExcTitle.setText(channelName);
        String time = paramsData.getStringExtra("time");
        mTvExcTime.setText(time);
        String detail = paramsData.getStringExtra("detail");
        // Plate and detail are joined with one space; for example, plate A12345 and detail Unpaid
        // display as "A12345 Unpaid".
        mTvExcDetail.setText(plate+" "+detail);

        adapter=new ExcDetailAdapter(getActivity(),details);
        mLvExcDetail.setAdapter(adapter);
        loadDetails(plate,channel);
    }

    private void loadDetails(String plate, String channel) {
        SearchExeRequest request=new SearchExeRequest();
        // Round-trips the park id through an int, so "007" becomes "7"; a non-numeric id throws
        // NumberFormatException before any request is made.
        request.setParkId(""+Integer.parseInt(userSession.getParkId()));
        request.setChannelId(channel);
        request.setPlateNum(plate);
        searchApi.searchExceptions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExcDetail>>>(this){
                    @Override
                    public void onFailedCall(BaseResponse<List<PassExcDetail>> response) {
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExcDetail>> response) {
                        // Clearing first means a null or empty result leaves the list empty
                        // instead of showing older rows.
                        details.clear();
                        List<PassExcDetail> result=response.getData();
                        if (result!=null&& result.size()>0){
                            details.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //加载异常详细
                }, new ThrowableAction(this){
                    // Overrides call with an empty body, so a failed request keeps the current
                    // rows and shows nothing.
                    @Override
                    public void call(Throwable e) {
                        // 忽略错误
                    }
                });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }
}

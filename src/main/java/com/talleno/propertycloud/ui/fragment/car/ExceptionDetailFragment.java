package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.r;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.ExcDetailAdapter;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.base.BaseFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassExcDetail;
import com.talleno.propertycloud.models.request.SearchExeRequest;
import com.talleno.propertycloud.network.common.ApiResponse;
import com.talleno.propertycloud.network.common.ErrorSubscriber;
import com.talleno.propertycloud.network.common.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailFragment extends BaseFragment {

    @Bind(R.id.tv_exc_title)
    TextView mTvExcTitle;
    @Bind(R.id.tv_exc_detail)
    TextView mTvExcDetail;
    @Bind(R.id.tv_exc_time)
    TextView mTvExcTime;
    @Bind(R.id.lv_exc_detail)
    ListView mLvExcDetail;

    EntryApi searchApi;
    UserSession userSession;
    private ExcDetailAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    List<PassExcDetail> details=new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_exc_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setTitleRes(R.string.msg_detail);
        // All header values come from the page request; a missing key leaves its text unset or
        // shows "null" in the joined detail line.
        r paramsData = k();
        String plate = paramsData.a("plate");
        String channel = paramsData.a("channel");
        String channelName = paramsData.a("channel_name");
        mTvExcTitle.setText(channelName);
        String time = paramsData.a("time");
        mTvExcTime.setText(time);
        String detail = paramsData.a("detail");
        mTvExcDetail.setText(plate+" "+detail);

        adapter=new ExcDetailAdapter(getActivity(),details);
        mLvExcDetail.setAdapter(adapter);
        loadDetails(plate,channel);
    }

    private void loadDetails(String plate, String channel) {
        SearchExeRequest request=new SearchExeRequest();
        // parseInt throws NumberFormatException if the park id is not a plain integer; a value
        // like "007" is sent as "7".
        request.setParkId(""+Integer.parseInt(userSession.getParkId()));
        request.setChannelId(channel);
        request.setPlateNum(plate);
        searchApi.searchExceptions(request)
                .b(h.g.a_2.a())
                .a(h.a.a.a_2.a())
                .a(new ResponseSubscriber<ApiResponse<List<PassExcDetail>>>(this){
                    @Override
                    public void onFailed(ApiResponse<List<PassExcDetail>> response) {
                        super.onFailed(response);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<PassExcDetail>> response) {
                        // Clearing before adding means a null or empty result shows an empty list
                        // rather than stale rows.
                        details.clear();
                        List<PassExcDetail> result=response.getData();
                        if (result!=null&& result.size()>0){
                            details.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //加载异常详细
                }, new ErrorSubscriber(this){
                    @Override
                    public void call(Throwable e) {
                        // 忽略错误
                    }
                });
    }

    @Override
    public PageMode getToolbarStyle() {
        return PageMode.DEFAULT;
    }
}

package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.MsgDetailAdapter;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassExcResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One tab of the car messages: the park's channel exceptions (type 1) or device messages
 * (type 2), newest first as the server sends them. filter narrows the list to channels, a plate
 * and a time range; a channel exception opens its handling record.
 */
public class ChannelFragment extends BaseListFragment {
    private static final String ARG_TYPE = "type";

    @Inject
    ExceptionApi exceptionApi;
    @Inject
    UserSession userSession;

    /**
     * Handed to the adapter and filled in place by each load, so it must stay this same list.
     */
    private final List<PassExcResponse> messages = new ArrayList<>();
    private int type;
    private String channelIds;
    private String plateNum;
    private String beginTime;
    private String endTime;

    /**
     * The type is 1 for channel exceptions and 2 for device messages; it is sent to the server as
     * is.
     */
    public static ChannelFragment newInstance(int type) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injected before the base class starts the first load.
        App.getInjectGraph().inject(this);
        // Read before super so the first load already sends the right type. Without the argument
        // it falls back to 1.
        type = getArguments().getInt(ARG_TYPE, 1);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows only the messages of the given channel numbers (all when empty or when it holds the
     * "all" entry -1), of a plate containing the text (any when empty), and between the two times
     * (open ended where null); reloads from the first page.
     */
    public void filter(List<String> channelIds, String plateNum, Date startTime, Date endTime) {
        // ["3","5"] is joined as "3,5"; null stands for all channels.
        this.channelIds = channelIds == null || channelIds.isEmpty() || channelIds.contains("-1")
                ? null : TextUtils.join(",", channelIds);
        // Empty text becomes null, the same as no plate filter.
        this.plateNum = TextUtils.isEmpty(plateNum) ? null : plateNum;
        // Dates are turned into text here, once, so every page under the same filter sends the
        // same values.
        this.beginTime = startTime == null ? null : TimeUtils.getStrDate(startTime);
        this.endTime = endTime == null ? null : TimeUtils.getStrDate(endTime);
        // Before the view exists only the fields are kept, and the first load will use them.
        if (getView() != null) {
            // Reset so the reload starts from the first page, not from the page reached under the
            // old filter.
            mPrlvSearchResult.setPageIndex(0);
            loadData(mPrlvSearchResult.getStartPageIndex(), mPrlvSearchResult.getPageSize());
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return new MsgDetailAdapter(getActivity(), messages, type);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        String parkId = userSession.getParkId();
        // Without a park no call is made, and the list takes the failure path instead.
        if (TextUtils.isEmpty(parkId)) {
            showMsg(R.string.msg_no_park);
            onDataLoadFailed();
            return;
        }
        // The call runs on the io thread and the answer comes back on the main thread, where
        // messages and the list are changed.
        exceptionApi.getMessages(parkId, type, channelIds, plateNum, beginTime, endTime,
                pageIndex, pageSize, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassExcResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<PassExcResponse> response) {
                        // messages is the adapter's own list, so the page lands in what is shown.
                        onDataLoadFinish(messages, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<PassExcResponse> response) {
                        // Every failure path ends in onDataLoadFailed, so the list hears of the
                        // failure either way.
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
        // Taken from the parent, whose positions count any header rows; the check below skips rows
        // that are not messages.
        Object item = parent.getItemAtPosition(position);
        // Device messages have no handling record.
        if (type == 1 && item instanceof PassExcResponse) {
            PassExcResponse message = (PassExcResponse) item;
            startFragment(new Request(ExceptionDetailFragment.class)
                    .putExtra("plate", message.getPlateNum())
                    .putExtra("channel", message.getChannelId())
                    .putExtra("channel_name", message.getChannelName())
                    .putExtra("time", message.getCreateTime())
                    .putExtra("detail", message.getExceptionType()));
        }
    }
}

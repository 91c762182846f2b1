/*
 * Shows one work order, either a complaint or a general task, chosen by the projectTypeId extra.
 * onViewCreated injects dependencies, reads the taskId and projectTypeId extras, sets the bar
 * title, sets up a horizontal image strip and calls loadDetail. loadDetail fetches the order on an
 * io thread and delivers it on the main thread. There bindInfo fills the header rows in one of two
 * ways, and bindDetail then fills the shared description, phone, images and status icon. A loading
 * dialog opens before the request and closes on success, failure and error alike.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.util.DateFormatter2;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.adapter.MyListAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.SuggesInfo;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投诉、建议
 */
public class TaskDetailFragment extends CommunityFragment {

    @Bind(R.id.frg_message_detail_owner)
    TextView tv_owner;
    @Bind(R.id.frg_message_detail_location)
    TextView tv_location;
    @Bind(R.id.frg_message_detail_time)
    TextView tv_time;
    @Bind(R.id.frg_message_detail_content_desc)
    TextView tv_contentDesc;
    @Bind(R.id.frg_message_detail_content)
    TextView tv_content;
    @Bind(R.id.frg_message_detail_number)
    TextView tv_number;
    @Bind(R.id.frg_message_detail_grid)
    ScrollRecyclerView srv_images;
    @Bind(R.id.frg_message_detail_appoint)
    TextView tv_appoint;
    @Bind(R.id.frg_sugges_detail_msg)
    TextView tv_detail_msg;


    /**
     * Both are filled by the inject call in onViewCreated, so they are null before it runs.
     */
    @Inject NoticeHelper taskApi;
    @Inject UserSession userManager;
    User currentUser;

    /**
     * Both ids are -1 when the request lacks the extra, and a taskId of -1 stops loadDetail from
     * sending anything.
     */
    private int taskId;//工单id
    private int projectTypeId;

    /**
     * Refilled in place by bindDetail, so it stays the same list object that was passed to the
     * adapter's constructor.
     */
    private List<Object> imageUrls =  new ArrayList<>();
    private MyListAdapter imageAdapter;
    /**
     * Two spaces put between the text already in a view and the value appended after it.
     */
    String separator = "  ";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before userManager is read below and before loadDetail uses taskApi.
        App.getInjectGraph().inject(this);

        Request session = getRequest();
        taskId = session.getIntExtra("taskId", -1);
        projectTypeId = session.getIntExtra("projectTypeId", -1);
        // project type 3 is a complaint
        if (projectTypeId == 3) {
            j(R.string.type_complain);
        } else {
            j(R.string.msg_task);
        }
        currentUser = userManager.getUser();

        srv_images.setFocusable(false);
        // The adapter is kept when the view is re-created on the same fragment instance, so it is
        // built only once and then reattached.
        if (imageAdapter == null) {
            imageAdapter = new MyListAdapter(getActivity(), imageUrls);
        }
        srv_images.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.HORIZONTAL,false));
        srv_images.setAdapter(imageAdapter);
        loadDetail();
    }

    private void j(int titleRes) {
        setBarTitle(titleRes);
    }

    private void loadDetail() {
        // Without a task id or a logged-in user the method returns before opening the dialog, so
        // the views keep their layout text.
        if (taskId == -1 || currentUser == null) {
            return;
        }
        // The id of the session's current project is sent as the first request argument, and the
        // task id is sent converted to a string.
        String userId = userManager.getProject().getId();

        ProgressDlgHelper.openDialog(getActivity());
        taskApi.getTaskDetail(userId, taskId + "", currentUser.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<SuggesInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<SuggesInfo> data) {
                        SuggesInfo suggesInfo = data.getData();
                        if (suggesInfo != null) {
                            bindInfo(suggesInfo);
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<SuggesInfo> data) {
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    // This error path dismisses the loading dialog, like the error path
                    // in QualityDetailFragment.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * The branch chosen here must agree with the title chosen in onViewCreated, since both are
     * keyed on projectTypeId 3.
     */
    private void bindInfo(SuggesInfo suggesInfo) {
        if (projectTypeId == 3) {
            bindComplainInfo(suggesInfo);
        } else {
            bindCommonInfo(suggesInfo);
        }

        bindDetail(suggesInfo);
    }

    /**
     * Appends after the text already in each view, so it expects one call per inflated view. A
     * null user name becomes empty rather than the text null. For example, a start of 9:00 and an
     * end of 11:30 on one day give the date as yy/MM/dd, then 09:00 and 11:30, as the three
     * arguments of the appointment string.
     */
    private void bindCommonInfo(SuggesInfo suggesInfo) {
        tv_owner.append(separator);
        String ownerName = suggesInfo.getUserName();
        if (ownerName == null) {
            ownerName = "";
        }
        tv_owner.append(ownerName);
        String location = separator + suggesInfo.getBuildingName() + suggesInfo.getRoomName();
        tv_location.append(location);
        tv_time.append(separator);
        tv_time.append(DateFormatter.format(suggesInfo.getSubmittime()));
        tv_appoint.setText(getString(R.string.sugges_appoint_time, DateFormatter2.format(new Date(suggesInfo.getStartexpectdate()), "yy/MM/dd"), DateFormatter2.format(new Date(suggesInfo.getStartexpectdate()), "HH:mm"), DateFormatter2.format(new Date(suggesInfo.getEndexpectdate()), "HH:mm")));
    }

    /**
     * Replaces text rather than appending it, and hides the owner row. The complaint type id is
     * used directly as an index into the complaint type array, so it must lie inside that array's
     * bounds.
     */
    private void bindComplainInfo(SuggesInfo suggesInfo) {
        tv_detail_msg.setText(R.string.complain_msg);
        tv_owner.setVisibility(View.GONE);
        String[] complainTypeArray = getResources().getStringArray(R.array.complainttypeid_array);
        tv_location.setText(getString(R.string.complain_type, complainTypeArray[suggesInfo.getComplaintTypeId()]));
        tv_time.setText(getString(R.string.complain_place, suggesInfo.getAddress()));
        tv_appoint.setText(getString(R.string.complain_topic, suggesInfo.getTitle()));
        tv_content.setText(R.string.complain_content);
    }

    private void bindDetail(SuggesInfo suggesInfo) {
        tv_contentDesc.setText(suggesInfo.getDetail());
        tv_number.setText(suggesInfo.getTelephone());

        // A null or empty list hides the strip. Otherwise the list is refilled and the adapter is
        // told to redraw.
        List<String> imageList = suggesInfo.getImageList();
        if (imageList == null || imageList.size() == 0) {
            srv_images.setVisibility(View.GONE);
        } else {
            imageUrls.clear();
            imageUrls.addAll(imageList);
            srv_images.setVisibility(View.VISIBLE);
            imageAdapter.notifyDataSetChanged();
        }

        // status 1: waiting to be accepted
        if (suggesInfo.getStatus() == 1) {
            tv_detail_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.daishouli, 0);
        } else {
            tv_detail_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yishouli, 0);
        }
    }
}

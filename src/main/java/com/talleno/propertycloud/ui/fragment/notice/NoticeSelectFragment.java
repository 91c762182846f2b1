/*
 * Collects a notice's publish scope and its start and end time, then posts the notice. Title, note
 * and content come in as extras of the fragment's Request, while the scope list is static and
 * shared. buildPublishRequest reads that list, and it is cleared after a successful publish and in
 * onDestroy. Clicking a time view records which end is being edited in pickTarget before the
 * picker opens, and the picker callback then writes startTime or endTime. The toolbar's publish
 * button checks both times, and publish sends the request on an IO thread and handles the reply on
 * the main thread.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.NoticeIgnoreBean;
import com.talleno.propertycloud.models.request.PublishListRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布公告页面
 */

public class NoticeSelectFragment extends CommunityFragment {
    /**
     * Static, so it is shared across instances. 0 means start time, 1 means end time and -1 means
     * neither; only the picker callback reads it.
     */
    public static int pickTarget = -1;      //选择开始还是截至时间
    /**
     * Null until picked, and buildPublishRequest dereferences both times, so the toolbar checks
     * must pass first.
     */
    Date startTime;
    Date endTime;
    @Bind(R.id.frg_notice_select_area)
    TextView mFrgNoticeSelectArea;
    @Bind(R.id.frg_notice_select_start_time)
    TextView mFrgNoticeSelectTime;
    @Bind(R.id.frg_notice_select_end_time)
    TextView mEndTime;
    @Bind(R.id.notice_select_areastatus)
    TextView mNoticeSelectAreastatus;
    @Bind(R.id.notice_select_startstatus)
    TextView mNoticeSelectStartstatus;
    @Bind(R.id.notice_select_endstatus)
    TextView mNoticeSelectEndstatus;

    /**
     * Static and shared by every instance. It is serialized with Gson into the scope JSON and
     * cleared after a successful publish and on destroy.
     */
    static ArrayList<NoticeIgnoreBean> scopeList = new ArrayList<>();

    @Inject
    NoticeHelper publishService;
    @Inject
    UserSession session;

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before any click can reach publish, because publishService and
        // session are used there.
        App.getInjectGraph().inject(this);
        initToolbar();
    }

    /**
     * 执行发布
     */
    private void publish() {
        //准备参数
        PublishListRequest request = buildPublishRequest();
        //显示进度对话框
        ProgressDlgHelper.openDialog(this.getActivity());
        //发送请求
        publishService.publishNotice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        // The dialog opened before sending is closed on each of the three
                        // outcomes: success, failed response and thrown error.
                        ProgressDlgHelper.closeDialog();
                        NoticeSelectFragment.this.showMsg(R.string.notice_select_push_success);
                        finishAfterPublish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    @NonNull
    private PublishListRequest buildPublishRequest() {
        Request data = getRequest();
        String title = data.getStringExtra("title");
        String note = data.getStringExtra("note");
        String content = data.getStringExtra("content");
        PublishListRequest request = new PublishListRequest();
        // parseInt throws NumberFormatException if the session's unit id is not a decimal integer,
        // for example "12a", and nothing here catches it.
        request.setUnitId(Integer.parseInt(session.getUnitId()));
        request.setTitle(title);
        request.setNote(note);
        request.setNoticeType(4);
        request.setIsPush(1);
        // Both times are sent as epoch milliseconds from Date.getTime.
        request.setNoticeBeginTime(startTime.getTime());
        request.setNoticeEndTime(endTime.getTime());
        // The scope is sent as a JSON array string of the NoticeIgnoreBean entries, so an empty
        // list gives "[]".
        request.setScopeJson(new Gson().toJson(scopeList));
        request.setContent(content);
        request.setToken(session.getToken());
        request.setIsSend(0);//是否已经发送
        return request;
    }


    /**
     * 公告发布完成后, 清空数据, 跳转到公告页面
     */
    private void finishAfterPublish() {
        // Cleared before leaving so the next notice starts with no scope; then this fragment
        // closes and NoticeFragment opens.
        scopeList.clear();
        finish();
        startFragment(NoticeFragment.class);
    }

    @OnClick({R.id.frg_notice_select_area, R.id.frg_notice_select_start_time, R.id.frg_notice_select_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_notice_select_area: {
                // The status label changes as soon as the area screen opens, before any area is
                // chosen.
                mNoticeSelectAreastatus.setText(R.string.notice_select_areastatus1);
                Request fragmentArguments = new Request();
                fragmentArguments.setClass(NoticeUnitFragment.class);
                startFragment(fragmentArguments);
                break;
            }
            case R.id.frg_notice_select_start_time: {
                // pickTarget must be set before showTimePicker, because the shared listener uses
                // it to decide which field to fill.
                pickTarget = 0;
                showTimePicker();
                break;
            }
            case R.id.frg_notice_select_end_time: {
                pickTarget = 1;
                showTimePicker();
                break;
            }
            default:
                break;
        }
    }

    private void showTimePicker() {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // Any other pickTarget value, such as -1, ignores the chosen date.
                        if (pickTarget == 0) {
                            startTime = date;
                            mNoticeSelectStartstatus.setText(DateFormatter.format(startTime.getTime()));
                        } else if (pickTarget == 1) {
                            endTime = date;
                            mNoticeSelectEndstatus.setText(DateFormatter.format(endTime.getTime()));
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                }).setInitialDate(new Date()).setIs24HourTime(true).build().show();
    }

    private void initToolbar() {
        setBarTitle(R.string.notice_select_title);
        setRightButton(this.getActivity(), R.string.notice_select_push, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: start missing, end missing,
                // start already past, end before start. before is strict, so an end equal to the
                // start passes, while a start picked a minute ago fails with tip1.
                if (startTime == null) {
                    showMsg(R.string.notice_select_settime_start_please);
                    return;
                }
                if (endTime == null) {
                    showMsg(R.string.notice_select_settime_please);
                    return;
                }
                if (startTime.before(new Date())) {
                    showMsg(R.string.notice_select_start_tip1);
                    return;
                }
                if (endTime.before(startTime)) {
                    showMsg(R.string.notice_select_start_tip2);
                    return;
                }
                publish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here as well stops a scope picked on an abandoned screen from carrying into the
        // next one, since the list is static.
        scopeList.clear();
    }
}

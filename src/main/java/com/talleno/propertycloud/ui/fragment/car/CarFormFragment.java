/*
 * Shows a parking charge report for one park over a chosen time range. onViewCreated injects
 * dependencies, reads the park id, fills the range with the previous local day and requests the
 * report. loadData sends the range and id to the charge service, and setupView writes each
 * returned amount into its text view. Tapping the start or end field sets the static CURRENT_FLAG
 * and opens a date-time picker. The picker's callback reads that flag to decide which bound to
 * replace, after checkValidDate rejects a missing date or a span over 31 days. The search field
 * re-runs loadData with whatever range is stored.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.talleno.lib.helper.TextViewUtils;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.CashpayService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.tools.TimeTools;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.ChargeForm;
import com.talleno.propertycloud.models.request.ChargeFormRequest;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarFormFragment extends CommunityFragment {


    // 0 = picking start date, 1 = picking end date
    public static int CURRENT_FLAG = -1;
    @Inject
    CashpayService mCashpayService;
    /**
     * Park id from the launching request's "parkId" extra. It is sent as the team id in every
     * report request, and an empty value closes the fragment before any request is made.
     */
    private String mParkId;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.tv_form_title)
    TextView mTvFormTitle;
    @BindView(R.id.tv_form_start)
    TextView mTvFormStart;
    @BindView(R.id.tv_form_end)
    TextView mTvFormEnd;
    @BindView(R.id.tv_form_total)
    TextView mTvFormTotal;
    @BindView(R.id.tv_form_month)
    TextView mTvFormMonth;
    @BindView(R.id.tv_month_zfb)
    TextView mTvMonthZfb;
    @BindView(R.id.tv_month_wx)
    TextView mTvMonthWx;
    @BindView(R.id.tv_month_cash)
    TextView mTvMonthCash;
    @BindView(R.id.tv_month_other)
    TextView mTvMonthOther;
    @BindView(R.id.tv_form_temp)
    TextView mTvFormTemp;
    @BindView(R.id.tv_temp_zfb)
    TextView mTvTempZfb;
    @BindView(R.id.tv_temp_wx)
    TextView mTvTempWx;
    @BindView(R.id.tv_temp_cash)
    TextView mTvTempCash;
    @BindView(R.id.tv_temp_other)
    TextView mTvTempOther;

    /**
     * Current range bounds. initTimeSelect sets them before the first load, and afterwards they
     * change only through the picker after passing checkValidDate.
     */
    Date mStartDate;
    Date mEndDate;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_car_form;
    }

    @NonNull
    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen before loadData below, which calls through mCashpayService.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.form_detail);
        mParkId = getRequest().getStringExtra("parkId");
        // Without a park id there is nothing to query, so the screen closes and the return skips
        // the range setup and the request.
        if (TextUtils.isEmpty(mParkId)) {
            finish();
            return;
        }
        initTimeSelect();
        loadData();
    }

    private void initTimeSelect() {
        // Today's local midnight, then one millisecond back, so the end lands on 23:59:59.999 of
        // the previous local day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long startTimeMillions = midnight.getTimeInMillis() - 1;
        mEndDate = new Date(startTimeMillions);
        // Subtracting 86400000 (one day in ms) and adding the 1 back gives 00:00:00.000 of that
        // same previous day. For example, run at 14:30 on day D, the range becomes D-1
        // 00:00:00.000 to D-1 23:59:59.999.
        mStartDate = new Date(startTimeMillions - 86400000L + 1);
        // Both bounds are displayed through TimeTools.longToTimeStr with an empty prefix, and the
        // same call is repeated whenever the picker changes a bound.
        TextViewUtils.setSpeText(getActivity(), mTvFormStart, "", R.style.TextNormalStyle, TimeTools.longToTimeStr(mStartDate.getTime()), R.style.TextNormalStyle);
        TextViewUtils.setSpeText(getActivity(), mTvFormEnd, "", R.style.TextNormalStyle, TimeTools.longToTimeStr(mEndDate.getTime()), R.style.TextNormalStyle);
    }

    private void loadData() {
        ChargeFormRequest request = new ChargeFormRequest();
        // Bounds are read at call time, so a search sends whatever the picker last stored;
        // TimeUtils.getStrDate turns each Date into the string the request carries.
        request.setBeginDateTime(TimeUtils.getStrDate(mStartDate));
        request.setEndDateTime(TimeUtils.getStrDate(mEndDate));
        request.setTeamId(mParkId);
        // The call runs on an io thread and delivers on the main thread, which setupView needs
        // because it writes to views.
        mCashpayService.getChargeForm(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<ChargeForm>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<ChargeForm> response) {
                        ChargeForm data = response.getData();
                        // A response without data leaves the views showing their previous values.
                        if (data != null)
                            setupView(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<ChargeForm> response) {
                        super.onFailedCall(response);
                        // Both the failure and error paths close any progress dialog held by
                        // ProgressDlgHelper after the base handling runs.
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void setupView(ChargeForm data) {
        // The title is formatted from the park name, and every amount is shown as its value
        // followed by the 元 suffix.
        mTvFormTitle.setText(getString(R.string.title_park_form, data.getParkName()));
        mTvFormTotal.setText(data.getChargeAccount() + "元");
        mTvFormMonth.setText(data.getMonthlyAccount() + "元");
        mTvMonthZfb.setText(data.getMonthlyAlipay() + "元");
        mTvMonthWx.setText(data.getMonthlyWeixin() + "元");
        mTvMonthCash.setText(data.getMonthlyCash() + "元");
        mTvMonthOther.setText(data.getMonthlyOther() + "元");
        mTvFormTemp.setText(data.getTempAccount() + "元");
        mTvTempZfb.setText(data.getTempAlipay() + "元");
        mTvTempWx.setText(data.getTempWeixin() + "元");
        mTvTempCash.setText(data.getTempCash() + "元");
        mTvTempOther.setText(data.getTempOther() + "元");
    }

    @OnClick({R.id.tv_form_start, R.id.tv_form_end, R.id.tv_form_search})
    public void onViewClicked(View view) {
        // Start and end taps record which bound the picker is for before opening it, and search
        // reloads with the current range.
        switch (view.getId()) {
            case R.id.tv_form_start:
                CURRENT_FLAG = 0;
                initTimePicer();
                break;
            case R.id.tv_form_end:
                CURRENT_FLAG = 1;
                initTimePicer();
                break;
            case R.id.tv_form_search:
                loadData();
                break;
        }
    }

    private void initTimePicer() {
        Date time = new Date();
        // The picker opens at the bound being edited, or at the current time if that bound is
        // null.
        if (CURRENT_FLAG == 0 && mStartDate != null) {
            time = mStartDate;
        }
        if (CURRENT_FLAG == 1 && mEndDate != null) {
            time = mEndDate;
        }

        // From Android O onward the picker is hosted on getFragmentManager; on older versions it
        // uses the child fragment manager.
        FragmentManager fragmentManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? getFragmentManager() : getChildFragmentManager();
        new SlideDateTimePicker.Builder(fragmentManager)
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // CURRENT_FLAG is read when the user confirms, not when the picker opens,
                        // so it decides which bound the chosen date replaces; with -1 nothing
                        // changes.
                        if (CURRENT_FLAG == 0) {
                            // The new start is checked against the stored end. A rejected date
                            // shows a message and leaves both bounds and their labels as they
                            // were.
                            if (checkValidDate(date, mEndDate)) {
                                showMsg("查询范围不得超过31天");
                                return;
                            }
                            mStartDate = date;
                            TextViewUtils.setSpeText(getActivity(), mTvFormStart, "", R.style.TextNormalStyle, TimeTools.longToTimeStr(mStartDate.getTime()), R.style.TextNormalStyle);
                        } else if (CURRENT_FLAG == 1) {
                            // The same check runs for a new end, against the stored start.
                            if (checkValidDate(mStartDate, date)) {
                                showMsg("查询范围不得超过31天");
                                return;
                            }
                            mEndDate = date;
                            TextViewUtils.setSpeText(getActivity(), mTvFormEnd, "", R.style.TextNormalStyle, TimeTools.longToTimeStr(mEndDate.getTime()), R.style.TextNormalStyle);
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                })
                .setInitialDate(time)
                .setIs24HourTime(true)
                .build()
                .show();
    }

    // true when a date is missing or the range exceeds 31 days
    private boolean checkValidDate(Date stime, Date etime) {
        if (etime == null || stime == null)
            return true;

        // Example: a span of 31 days and 23 hours divides to 31 by truncation and passes, while 32
        // days gives 32 and is rejected, so the limit is counted in whole days.
        long s = etime.getTime() - stime.getTime();

        return ((int) (s / 86400000L)) > 31;
    }
}

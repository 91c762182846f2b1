/*
 * Searches charge records for the session's park within a chosen time range of at most three days.
 * When the view is created, a header with start and end time fields and a query button is added to
 * the list. Clicking a time field opens a date-time picker, and the static pickTarget decides
 * which date the result goes to. The button runs a permission check and a range check, then builds
 * a request from the session and the chosen dates. The response refills the list that the adapter
 * shares and writes money and count totals into a second list header and into an overlay that the
 * scroll listener shows once the list scrolls past its first row.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.lib.helper.TextViewUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.adapter.ChargeAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.lib.helper.TimeUtils;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ChargeItem;
import com.talleno.propertycloud.models.request.PayListRequest;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.Date;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click listener, so the three header controls share one onClick that
 * dispatches on view id.
 */
public class ChargeSearchFragment extends CommunityFragment implements View.OnClickListener {

    @Bind(R.id.charge_search_lv)
    ListView mChargeSearchLv;

    protected TextView startTimeView, endTimeView;
    protected Button queryButton;
    private ChargeAdapter chargeAdapter;

    @Inject
    ChargeService chargeService;
    @Inject
    UserSession session;

    /**
     * Created in the constructor and handed to the adapter. Later queries clear and refill this
     * same list rather than replacing it, so the adapter always sees the current rows.
     */
    private List<ChargeItem> chargeItems;

    /**
     * Totals header that is in the list only while a query has returned rows. Null means it is not
     * in the list, and that is what decides whether a new one is inflated.
     */
    private View totalHeader;
	private TextView totalMoneyView;
	private TextView totalCountView;

    /**
     * Both start out as today's start and end from initTimeViews, so a query works before anything
     * is picked.
     */
    Date startDate, endDate;
    // 0 = picking the start time, 1 = picking the end time
    public static int pickTarget = -1;

    public ChargeSearchFragment() {
        super();
        chargeItems = new ArrayList<>();
    }

    @Bind(R.id.charge_search_tmoney)
    TextView mChargeSearchTmoney;
    @Bind(R.id.charge_search_tcount)
    TextView mChargeSearchTcount;
    @Bind(R.id.charge_search_invis)
    RelativeLayout mChargeSearchInvis;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_charge_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs here, before the button can be clicked, so chargeService and session are
        // set before any query.
        App.getInjectGraph().inject(this);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_charge_search_header, null);
        initTimeViews(headerView);
        // Added before setAdapter, so the time fields and the button occupy list position 0.
        mChargeSearchLv.addHeaderView(headerView);
        chargeAdapter = new ChargeAdapter(getActivity(), chargeItems);
        mChargeSearchLv.setAdapter(chargeAdapter);
        mChargeSearchLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the date header. Once it scrolls out, the overlay with the totals
                // appears at the top. For example, firstVisibleItem 2 shows the overlay and 0
                // hides it.
                if (firstVisibleItem >= 1) {
                    mChargeSearchInvis.setVisibility(View.VISIBLE);
                } else {
                    mChargeSearchInvis.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_header_start:
                pickTarget = 0;
                showDatePicker();
                break;
            case R.id.charge_header_end:
                pickTarget = 1;
                showDatePicker();
                break;
            case R.id.charge_header_btn:
                // checkDateRange returns true on error and shows its own message, so the query
                // runs only when it returns false.
                if (PermissionChecker.hasPermission("charge_detailQuery")){
                    if (!checkDateRange()) {
                        queryCharges();
                    }
                }else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
        }

    }

    private void queryCharges() {
        PayListRequest request = new PayListRequest();
        // parkId becomes a string by concatenation with an empty string. Both dates are sent as
        // epoch milliseconds.
        request.setParkId(session.getCarHomeItem().parkId + "");
        request.setOperatorId(session.getUser().getId());
        request.setSearchStartTime(startDate.getTime());
        request.setSearchEndTime(endDate.getTime());
        loadCharges(request);
    }

    private void loadCharges(PayListRequest request) {
        // The dialog is closed on success, on completion and on error, so it is dismissed
        // whichever way the stream ends.
        ProgressDlgHelper.openDialog(getActivity());
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they touch views and the adapter's list.
        chargeService.getPayList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeItem>>(this) {

					@Override
					public void onSuccessedCall(BaseListResponse<ChargeItem> response) {
                        ProgressDlgHelper.closeDialog();
						// The previous query's rows go in any case; a null list counts as empty.
                        chargeItems.clear();
						if (response.getListData() != null) {
                            chargeItems.addAll(response.getListData());
                        }

                        // With no rows, the totals header is removed and set to null, so a later
                        // non-empty result inflates a fresh one.
                        if (chargeItems.size() == 0){
                            showMsg(R.string.load_empty);
                            mChargeSearchLv.removeHeaderView(totalHeader);
                            totalHeader=null;
                            chargeAdapter.notifyDataSetChanged();
                        }

                        if (chargeItems != null && chargeItems.size() > 0) {
							// Inflated once per run of non-empty results. Repeated successful
							// queries reuse the same header and only rewrite its texts.
							if(totalHeader==null) {
								totalHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_special_header, null);
								totalMoneyView = (TextView) totalHeader.findViewById(R.id.special_header_tmoney);
								totalCountView = (TextView) totalHeader.findViewById(R.id.special_header_tcount);
								mChargeSearchLv.addHeaderView(totalHeader);
							}
							// Each total is written twice, into the list header and into the
							// overlay views shown while scrolling. The value is in red style
							// followed by a unit suffix.
							TextViewUtils.setSpeText(getActivity(), totalMoneyView,
									getString(R.string.charge_search_totalmoneys), R.style.TextNormalStyle,
									response.getTotalCharge() + "元", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), totalCountView,
                                    getString(R.string.charge_search_totalcounts), R.style.TextNormalStyle,
                                    response.totalCount() + "笔", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), mChargeSearchTmoney,
                                    getString(R.string.charge_search_totalmoneys), R.style.TextNormalStyle,
                                    response.getTotalCharge() + "元", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), mChargeSearchTcount,
                                    getString(R.string.charge_search_totalcounts), R.style.TextNormalStyle,
                                    response.totalCount() + "笔", R.style.TextRedStyle);
                            chargeAdapter.notifyDataSetChanged();
                        }
					}
                    @Override
                    public void onCompletedCall(BaseListResponse<ChargeItem> response) {
                        super.onCompletedCall(response);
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

    // Returns true when the selected range is missing or longer than three days
    private boolean checkDateRange() {
        boolean err = false;
        if (startDate == null || endDate == null) {
            err = true;
            showMsg(R.string.charge_search_tips2);
        } else {
            long sTime = startDate.getTime();
            long eTime = endDate.getTime();
            // Three days is 259,200,000 ms. The default range of 00:00:00 to 23:59:59 on one day
            // spans 86,399,000 ms and passes, while 00:00:00 on one day to 00:00:01 three days
            // later exceeds the limit by one second.
            if (eTime - sTime > 3 * 24 * 60 * 60 * 1000L) {
                err = true;
                showMsg(R.string.charge_search_tips);
            }
        }
        return err;
    }

    private void showDatePicker() {
        // The picker opens at the current time, not at the date already chosen. The listener uses
        // pickTarget to decide which field receives the result.
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The chosen date replaces the stored one, and its label shows it in green
                        // style.
                        if (pickTarget == 0) {
                            startDate = date;
                            TextViewUtils.setSpeText(getActivity(), startTimeView, getString(R.string.charge_search_begins), R.style.TextNormalStyle, TimeUtils.getStrDate(startDate), R.style.TextGreenStyle);
                        } else if (pickTarget == 1) {
                            endDate = date;
                            TextViewUtils.setSpeText(getActivity(), endTimeView, getString(R.string.charge_search_ends), R.style.TextNormalStyle, TimeUtils.getStrDate(endDate), R.style.TextGreenStyle);
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                })
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    private void initTimeViews(View header) {
        startTimeView = (TextView) header.findViewById(R.id.charge_header_start);
        startTimeView.setOnClickListener(this);
        // Both defaults are built from today's date string, giving a range that covers the whole
        // current day.
        String start = DateFormatter.formatNow("yyyy-MM-dd") + " 00:00:00";
        startTimeView.setText(getString(R.string.charge_search_begin, start));
        // Parsed from the same text shown in the label, so the stored date matches what the user
        // sees.
        startDate = DateFormatter.parse(start);

        endTimeView = (TextView) header.findViewById(R.id.charge_header_end);
        endTimeView.setOnClickListener(this);
        String end = DateFormatter.formatNow("yyyy-MM-dd") + " 23:59:59";
        endTimeView.setText(getString(R.string.charge_search_end, end));
        endDate = DateFormatter.parse(end);

        queryButton = (Button) header.findViewById(R.id.charge_header_btn);
        queryButton.setOnClickListener(this);
    }


}

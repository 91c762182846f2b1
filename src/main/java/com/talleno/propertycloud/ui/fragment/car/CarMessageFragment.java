/*
 * Shows a two-tab car message screen with a slide-in filter panel on top of it. onViewCreated
 * injects dependencies, builds the tab list, connects the pager and the indicator to it, and
 * starts loading the park's channel list into passInfos. Tapping the record link builds the filter
 * popup the first time, dims the window and shows the panel at the right edge. Confirming hands
 * the selected channel ids, the plate text and the picked start and end times to the first tab's
 * ChannelFragment. Both time fields share one picker, and the static pickTarget tells its callback
 * which field to fill.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.Utils;
import com.talleno.lib.helper.TextViewUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.talleno.propertycloud.common.widgets.CustomLayout;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.bean.TabBaseMoudle;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.viewpagerindicator.CustomTabAdapter;
import com.viewpagerindicator.CustomTabIndicator;

import java.util.ArrayList;
import java.util.Date;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarMessageFragment extends CommunityFragment {


    @Bind(R.id.cti_msg_type)
    CustomTabIndicator mCtiMsgType;
    @Bind(R.id.vp_msg_list)
    ViewPager mVpMsgList;
    @Bind(R.id.rl_car_message)
    RelativeLayout mRlCarMessage;

    @Inject
    UserSession userSession;
    @Inject
    CarApi apiService;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_car_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before loadPassInfo below, which uses userSession and apiService.
        App.getInjectGraph().inject(this);

        // When content is drawn under the status bar, the root layout gets top padding equal to
        // the status bar height so the header is not covered.
        if (Utils.isBelowStatusBar()) {
            mRlCarMessage.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }

        // buildTabs fills tabModules before the adapter is made, and the adapter keeps that same
        // list, so later changes to tabModules change what the pager sees.
        buildTabs();
        FragmentManager fragmentManager = getChildFragmentManager();
        MessagePagerAdapter pagerAdapter = new MessagePagerAdapter(fragmentManager, tabModules);
        mVpMsgList.setAdapter(pagerAdapter);
        mCtiMsgType.setViewPager(mVpMsgList);
        mVpMsgList.setCurrentItem(0);

        // The channel list arrives asynchronously, and initFilterPopup reads passInfos only when
        // it first builds the popup, so channels that load after that first opening do not appear
        // in the panel.
        loadPassInfo();
    }

    @Override
    public void onBackPressed() {
        // After the base handling, an open filter popup is dismissed, and its dismiss listener
        // sets the window alpha back to 1.
        super.onBackPressed();
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
    }

    /**
     * Static, so all instances share it: 0 makes the picker callback fill the start time, 1 the
     * end time, and the initial -1 fills neither.
     */
    public static int pickTarget = -1;
    /**
     * Backing list for the pager adapter; index 0 holds the channel tab, whose fragment receives
     * the filters.
     */
    List<TabBaseMoudle> tabModules = new ArrayList<>();
    List<PassInfo> passInfos = new ArrayList<>();

    private PopupWindow filterPopup;
    private CustomLayout channelList;
    private EditText plateInput;
    /**
     * Updated only when the filter is confirmed or reset.
     */
    private String plateNumber = "";
    private EditText startTimeInput;
    Date startTime;
    private EditText endTimeInput;
    Date endTime;

    /**
     * Kept on its own because applyFilter sends filters only to this first tab's fragment, not to
     * the device tab.
     */
    private ChannelFragment channelFragment;

    /**
     * Loads all channels (type 0) of the park. The park id must parse as an int, otherwise parseInt
     * throws before the request is sent. On success the list is replaced, and an empty or null
     * result leaves it empty.
     */
    private void loadPassInfo() {
        apiService.getPassList(Integer.parseInt(userSession.getParkId()), 0, userSession.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseListResponse<PassInfo> listResponse) {
                        passInfos.clear();
                        List<PassInfo> data = listResponse.getListData();
                        if (data != null && data.size() > 0) {
                            passInfos.addAll(data);
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Pager adapter that also supplies tab views to CustomTabIndicator; pages and titles both come
     * from the shared tabModules list, and getItem returns the fragment stored in each
     * TabBaseMoudle rather than creating a new one.
     */
    class MessagePagerAdapter extends FragmentStatePagerAdapter implements CustomTabAdapter {
        List<TabBaseMoudle> tabModules;

        public MessagePagerAdapter(FragmentManager fm, List<TabBaseMoudle> tabModules) {
            super(fm);
            this.tabModules = tabModules;
        }

        @Override
        public Fragment getItem(int position) {

            return tabModules.get(position).getBaseFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabModules.get(position).getTitle();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages; the other methods assume a non-null list and an
            // index within its range.
            return tabModules == null ? 0 : tabModules.size();
        }

        @Override
        public View createTabView(ViewGroup container) {
            // attachToRoot is false, so the container's layout params apply but the indicator
            // stays in charge of adding the view.
            return LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_title, container, false);
        }

        @Override
        public void bindTabView(View indicator, int index, boolean select) {
            // The indicator calls this for each tab with its selection state; marking both the tab
            // root and its text as selected lets state-list drawables and colours on either one
            // react.
            TextView textView = (TextView) indicator.findViewById(R.id.tvTitle);
            textView.setText(tabModules.get(index).getTitle());
            indicator.setSelected(select);
            textView.setSelected(select);
            // Index 0 gets the left selector and every other index the right one, which with the
            // two tabs from buildTabs gives each end its own background.
            if (index == 0) {
                textView.setBackgroundResource(R.drawable.selector_msg_tab_left);
            } else {
                textView.setBackgroundResource(R.drawable.selector_msg_tab_right);
            }
        }
    }

    /**
     * Clears the list and then adds exactly two tabs, so calling it again does not duplicate them:
     * ChannelFragment with argument 1 under the channel title and with argument 2 under the device
     * title. Only the first is kept in channelFragment.
     */
    private List<TabBaseMoudle> buildTabs() {
        tabModules.clear();
        channelFragment = ChannelFragment.newInstance(1);
        tabModules.add(new TabBaseMoudle(getString(R.string.name_channel), channelFragment));
        tabModules.add(new TabBaseMoudle(
                getString(R.string.name_device), ChannelFragment.newInstance(2)));
        return tabModules;
    }

    @OnClick({R.id.iv_message_back, R.id.tv_message_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message_back:
                onBackPressed();
                break;
            case R.id.tv_message_record:
                // Creates the popup at most once, then dims the window to 40% opacity before
                // showing it; the popup's dismiss listener restores full opacity.
                initFilterPopup();

                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                getActivity().getWindow().setAttributes(params);
                filterPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Holds channel ids as strings; items add their id when selected and remove it when
     * deselected. Ids come from each view's getId(), so the "all" entry adds its view id, not its
     * "-1" tag.
     */
    List<String> selectedChannelIds = new ArrayList<>();

    private void initFilterPopup() {
        // Built only once, so later openings reuse the same channel items and input fields, and
        // selections and typed text persist between openings.
        if (filterPopup == null) {
            View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.view_msg_search, null);

            channelList = (CustomLayout) filterView.findViewById(R.id.cl_channel_list);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_channel, null);
            ((TextView) itemView.findViewById(R.id.tv_channel_name)).setText(R.string.me_msg_type_all);
            itemView.setTag("-1");
            channelList.addView(itemView);
            if (passInfos.size() > 0) {
                for (PassInfo passInfo : passInfos) {
                    View channelView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_channel, null);
                    ((TextView) channelView.findViewById(R.id.tv_channel_name)).setText(passInfo.getChannelName());
                    // Each channel view's id is its channel number parsed as an int, e.g. "12"
                    // gives id 12; a non-numeric channel number throws NumberFormatException here.
                    channelView.setId(Integer.parseInt(passInfo.getChannelNo()));
                    channelList.addView(channelView);
                }
            }
            channelList.setOnItemClick(new CustomLayout.OnItemSelectListener() {
                @Override
                public void onItemSelected(View itemView) {
                    // The id is stored as text, e.g. 12 becomes "12"; remove(Object) on the list
                    // drops the first equal string, so each deselect undoes one matching select.
                    selectedChannelIds.add(itemView.getId() + "");
                }

                @Override
                public void onItemDeselected(View itemView) {
                    selectedChannelIds.remove(itemView.getId() + "");
                }
            });

            plateInput = (EditText) filterView.findViewById(R.id.et_msg_plate);
            startTimeInput = (EditText) filterView.findViewById(R.id.et_msg_start);
            startTimeInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pickTarget must be set before the picker opens, because the picker callback
                    // reads it to choose the field.
                    pickTarget = 0;
                    showTimePicker();
                }
            });
            endTimeInput = (EditText) filterView.findViewById(R.id.et_msg_end);
            endTimeInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickTarget = 1;
                    showTimePicker();
                }
            });

            TextView tvReset = (TextView) filterView.findViewById(R.id.tv_msg_reset);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset clears the on-screen selection and the id list together so they stay
                    // in step, and nulls both dates; nothing is sent to the tab until confirm.
                    if (channelList != null) {
                        channelList.unselectAll();
                    }
                    selectedChannelIds.clear();
                    plateNumber = "";
                    plateInput.setText("");
                    startTime = null;
                    startTimeInput.setText("");
                    endTime = null;
                    endTimeInput.setText("");
                }
            });
            TextView tvConfirm = (TextView) filterView.findViewById(R.id.tv_msg_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // applyFilter runs before dismiss so the inputs are read first; dismissing
                    // then restores the window alpha.
                    applyFilter();
                    filterPopup.dismiss();
                }
            });
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setAnimationStyle(R.style.AnimRight);
            // setOutsideTouchable relies on a background being set on many Android versions, so
            // the empty BitmapDrawable lets outside taps close the panel.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(params);
                }
            });
        }
    }

    private void applyFilter() {
        // Plate text is read only here, so typing without confirming changes nothing. The pager
        // jumps to the first tab so the filtered channel list is the one on screen. Dates that
        // were never picked are passed on as null.
        plateNumber = plateInput.getText().toString();
        mVpMsgList.setCurrentItem(0);
        channelFragment.filter(selectedChannelIds, plateNumber, startTime, endTime);
    }

    private void showTimePicker() {
        // The picker dialog opens through the fragment manager at the current time; its callback
        // stores the chosen date and writes it, formatted by DateFormatter, into the field that
        // matches pickTarget.
        new SlideDateTimePicker.Builder(getFragmentManager()).setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Any other pickTarget value, such as the initial -1, leaves both fields
                // unchanged.
                if (pickTarget == 0) {
                    startTime = date;
                    TextViewUtils.setSpeText(getActivity(), startTimeInput, "",
                            R.style.TextNormalStyle,
                            DateFormatter.format(startTime.getTime()),
                            R.style.TextNormalStyle);
                } else if (pickTarget == 1) {
                    endTime = date;
                    TextViewUtils.setSpeText(getActivity(), endTimeInput, "",
                            R.style.TextNormalStyle,
                            DateFormatter.format(endTime.getTime()),
                            R.style.TextNormalStyle);
                }
            }

            @Override
            public void onDateTimeCancel() {

            }
        }).setInitialDate(new Date()).build().show();
    }
}

/*
 * Lets the user choose which units a notice is sent to, and keeps those choices in four static
 * lists of NoticeCreateFragment: selectedScope, selectedScopeBeans, pendingScopeBeans and
 * scopeBackup. loadData fetches units page by page, sets each unit's scope type from those lists,
 * then records the unit in them. A row's check icon, the select-all icon and results returned by
 * NoticeBuildFragment each change a unit's type and move its entries between the lists. Because
 * the lists are static, anything written here is what every other reader of NoticeCreateFragment
 * sees. originalUnits keeps a copy of each unit as loaded; done and back compare against it to
 * mark unchanged units "noChange".
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.NoticeIgnoreBean;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送范围选择
 *
 * 类型(0-不通知;1-全部通知;2-部分通知;3-全部待定)
 */
public class NoticeUnitFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Set by the generated binder and set back to null on unbind, so the click handlers that touch
     * mIvAll rely on the view being bound.
     */
    @Bind(R.id.rl_bottomLayout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.iv_all_notice)
    ImageView mIvAll;
    @Bind(R.id.tv_done_notice)
    TextView mDone;

    /**
     * The adapter is built on this list, so scope types changed on these objects show after
     * notifyDataSetChanged; every handler below edits these same Unit objects.
     */
    List<Unit> units = new ArrayList<>();
    /**
     * Copies index-aligned with units: done and back read originalUnits.get(i) for each i of
     * units. It must hold at least as many entries as units, or those loops throw
     * IndexOutOfBoundsException.
     */
    List<Unit> originalUnits = new ArrayList<>();
    @Inject
    PropertyService qualityApi;
    @Inject
    UserSession userSession;

    /**
     * Picks which branch the select-all icon runs. Starts true, is set false wherever a unit is
     * found not of type "1", and is set true only after an action or check leaves every unit at
     * "1".
     */
    private boolean allSelected = true;
    /**
     * Read from the request in loadData and passed to NoticeBuildFragment on a name click; it
     * stays empty until the first load.
     */
    private String noticeId = "";

    public NoticeUnitFragment() {
        // Injection runs in the constructor so qualityApi and userSession are set before loadData
        // can use them.
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setBarTitle(R.string.notice_unit_select);
        mBottomLayout.setVisibility(View.VISIBLE);
        mIvAll.setOnClickListener(this);
        mDone.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows when the page becomes visible again, so types changed while it was
        // hidden show; the adapter may not exist yet on an early call, hence the null check.
        if (isVisibleToUser && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // The header is added to the list before the adapter is returned; the position getView
        // receives still counts units from 0, with the header excluded.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notice_unit, null);
        mListView.addHeaderView(headView);
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));
        // The resource id -1 is never used, because getView is overridden and inflates
        // item_notice_unit itself.
        ArrayAdapter<Unit> arrayAdapter = new ArrayAdapter<Unit>(getActivity(), -1, units) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows carry their ViewHolder in the view tag, so findViewById runs only
                // when a row is first inflated.
                ViewHolder holder = null;
                if (null == convertView) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice_unit, parent, false);
                    holder = new ViewHolder();
                    holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_notice_unit_iv);
                    holder.nameText = (TextView) convertView.findViewById(R.id.item_notice_unit_tv);
                    holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow_noticeRange);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // boundHolder and unit are final so the listeners below can use them; each bind
                // sets new listeners, so a recycled row acts on the unit it now shows.
                final ViewHolder boundHolder = holder;
                final Unit unit = getItem(position);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                // Built on each bind but added only by the select branch of the icon click, when
                // selectedScope has no entry for the unit. Integer.parseInt throws
                // NumberFormatException if the unit id is not a decimal integer.
                final NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                noticeIgnoreBean.setUnitName(unit.getName());
                noticeIgnoreBean.setBuildingCode("");
                noticeIgnoreBean.setRoomCode("");
                // 根据类型会变图标样式
                if (TextUtils.isEmpty(unit.getScopeType())) {
                    holder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else {
                    if (unit.getScopeType().equals("0")) {
                        holder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze);
                    } else if (unit.getScopeType().equals("1")) {
                        holder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    } else if (unit.getScopeType().equals("2")) {
                        // Types "2" and "3" share the half icon, so partial and pending units look
                        // the same in the list.
                        holder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze_half);
                    } else if (unit.getScopeType().equals("3")) {
                        holder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze_half);
                    }
                }

                holder.checkIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A click moves type "0" to "1", and moves "1", "2" or "3" to "0"; the two
                        // flags record whether the unit is already in the list being checked, so
                        // it is not added twice.
                        boolean isScopeUnitIs = false;
                        boolean isScopeUnitIs2 = false;
                        // Select: the unit becomes "1", is added once to selectedScope and
                        // selectedScopeBeans, and every scopeBackup entry for it is removed.
                        if (unit.getScopeType().equals("0")) {// 选中
                            boundHolder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            unit.setScopeType("1");// 全部通知
                            boolean unitALlSelected = true;
                            // Checks every loaded unit, so the select-all icon turns on only when
                            // this click made the last unit "1"; this branch never turns it off.
                            for (int i = 0; i < units.size(); i++) {
                                Unit unit = units.get(i);
                                if (!unit.getScopeType().equals("1")) {
                                    unitALlSelected = false;
                                }
                            }
                            allSelected = unitALlSelected;
                            if (unitALlSelected) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            }

                            // The loop stops at the first selectedScope entry for this unit; if
                            // that entry was marked "unSelect", its building code is cleared back
                            // to empty. Either way no second entry is added.
                            for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                                // Ids are compared as text: getUnitId() + "" turns 12 into "12",
                                // which must equal the unit's string id exactly.
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    if (selectedScopeBean.getBuildingCode().equals("unSelect")) {
                                        selectedScopeBean.setBuildingCode("");
                                    }
                                }
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    isScopeUnitIs = true;
                                    break;
                                }
                            }
                            if (!isScopeUnitIs) {
                                NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                            }

                            for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    isScopeUnitIs2 = true;
                                    break;
                                }
                            }
                            if (!isScopeUnitIs2) {
                                // A separate bean from the one added to selectedScope, so here the
                                // two lists do not share an object for this unit.
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                                noticeIgnoreBean.setUnitName(unit.getName());
                                noticeIgnoreBean.setBuildingCode("");
                                noticeIgnoreBean.setRoomCode("");
                                NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                            }
                            // Walking backwards lets remove(j) drop every matching entry without
                            // skipping the element that shifts into slot j; the other reverse
                            // loops rely on the same order.
                            for (int j = NoticeCreateFragment.scopeBackup.size() - 1; j >= 0; j--) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.scopeBackup.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    NoticeCreateFragment.scopeBackup.remove(j);
                                }
                            }
                        } else if (unit.getScopeType().equals("1")
                                || (unit.getScopeType().equals("2") || unit.getScopeType().equals("3"))) {// 未选中
                            // Deselect: the unit becomes "0", is added once to scopeBackup, loses
                            // its selectedScopeBeans and pendingScopeBeans entries, and select-all
                            // is switched off.
                            boundHolder.checkIcon.setImageResource(R.mipmap.wode_btn_xuanze);
                            unit.setScopeType("0");// 不通知
                            for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                                NoticeIgnoreBean scopeBackupUnit = NoticeCreateFragment.scopeBackup.get(j);
                                if (unit.getId().equals(scopeBackupUnit.getUnitId() + "")) {
                                    isScopeUnitIs2 = true;
                                    break;
                                }
                            }
                            if (!isScopeUnitIs2) {
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                                noticeIgnoreBean.setUnitName(unit.getName());
                                noticeIgnoreBean.setBuildingCode("");
                                noticeIgnoreBean.setRoomCode("");
                                NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                            }

                            for (int j = NoticeCreateFragment.selectedScopeBeans.size() - 1; j >= 0; j--) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    NoticeCreateFragment.selectedScopeBeans.remove(j);
                                }
                            }
                            for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                                NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                                if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                                    NoticeCreateFragment.pendingScopeBeans.remove(j);
                                }
                            }
                            allSelected = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            // Entries for the unit whose building code is empty, "unSelect" or
                            // "noChange" are kept but marked "unSelect"; entries with any other
                            // building code are removed. For entries "" and "B1", the first
                            // becomes "unSelect" and "B1" is dropped.
                            for (int j = NoticeCreateFragment.selectedScope.size() - 1; j >= 0; j--) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")
                                        && (TextUtils.isEmpty(selectedScopeBean.getBuildingCode()) || selectedScopeBean.getBuildingCode().equals("unSelect") || selectedScopeBean.getBuildingCode().equals("noChange"))) {
                                    selectedScopeBean.setBuildingCode("unSelect");
                                } else if (unit.getId().equals(selectedScopeBean.getUnitId() + "") && !TextUtils.isEmpty(selectedScopeBean.getBuildingCode())) {
                                    NoticeCreateFragment.selectedScope.remove(j);
                                }
                            }

                        }
                    }
                });
                holder.nameText.setText(unit.getName());
                // No isSelected extra is put for types "2" or "3" or for an empty type; only "1"
                // and "0" send a value.
                holder.nameText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bundle carries the unit, the notice and the row position so the
                        // building page can return a result for the same row; 0x14a is the request
                        // code checked in onFragmentResult().
                        Request mBundle = new Request();
                        mBundle.setClass(NoticeBuildFragment.class);
                        mBundle.putExtra("unitId", unit.getId());
                        mBundle.putExtra("noticeId", noticeId);
                        // This is the index into units, not counting the list header.
                        mBundle.putExtra("position_build", position);
                        mBundle.putExtra("UNIT_NAME", unit.getName());
                        if (unit.getScopeType().equals("1")) {
                            mBundle.putExtra("isSelected", 1);
                        } else if (unit.getScopeType().equals("0")) {
                            mBundle.putExtra("isSelected", 2);
                        }
                        startFragmentForResult(mBundle, 0x14a);
                    }
                });
                return convertView;
            }

            // Cached in each inflated row's tag; arrowIcon is made visible again on every bind.
            class ViewHolder {
                public ImageView checkIcon;
                public TextView nameText;
                public ImageView arrowIcon;
            }
        };

        return arrayAdapter;
    }

    @Override
    public void loadData(final int pageIndex, int pageSize) {
        // Every page call opens the progress dialog, and each of the three outcomes below closes
        // it.
        ProgressDlgHelper.openDialog(getActivity());
        // noticeId is read again on every page call, so the request and the rows' building links
        // use the id from this page's request.
        noticeId = getRequest().getStringExtra("noticeId");
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views and the adapter's list directly.
        qualityApi.findUnitListWithRight(null, pageIndex, pageSize, userSession.getToken(), noticeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Unit>>(this) {

                    @Override
                    public void onSuccessedCall(BaseListResponse<Unit> data) {

                        // Only the newly loaded units are copied into originalUnits, so the
                        // index-based comparisons keep one snapshot per unit in order.
                        onDataLoadFinish(units, data.getListData());
                        // firstNew is where the returned units start, counted as the tail of
                        // units. With 20 units shown and 10 returned, units holds 30 and firstNew
                        // is 20. A null page counts as 0 new.
                        List<Unit> newUnits = data.getListData();
                        int firstNew = units.size() - (newUnits == null ? 0 : newUnits.size());
                        // Trimming originalUnits to firstNew drops copies beyond that index, so
                        // the appends below keep originalUnits.get(i) the copy of units.get(i);
                        // Math.max keeps the bound at 0 if firstNew comes out negative.
                        while (originalUnits.size() > Math.max(firstNew, 0)) {
                            originalUnits.remove(originalUnits.size() - 1);
                        }
                        for (int i = 0; i < units.size(); i++) {
                            Unit unit = units.get(i);
                            if (i >= firstNew) {
                                // The copy is taken before the static lists override the type
                                // below, so it keeps the type the server returned; later edits to
                                // units do not reach it.
                                Unit bUnit = new Unit();
                                bUnit.setScopeType(unit.getScopeType());
                                bUnit.setAddress(unit.getAddress());
                                bUnit.setCityCode(unit.getCityCode());
                                bUnit.setDetail(unit.getDetail());
                                bUnit.setId(unit.getId());
                                bUnit.setName(unit.getName());
                                bUnit.setLat(unit.getLat());
                                bUnit.setLng(unit.getLng());
                                bUnit.setProvinceName(unit.getProvinceName());
                                bUnit.setProvinceCode(unit.getProvinceCode());
                                bUnit.setCityName(unit.getCityName());
                                bUnit.setTownCode(unit.getTownCode());
                                bUnit.setTownName(unit.getTownName());
                                originalUnits.add(originalUnits.size(), bUnit);
                            }
                            // The three lists are applied to every unit in order: scopeBackup sets
                            // "0", selectedScopeBeans "1", pendingScopeBeans "2". A unit found in
                            // several lists ends with the last one's type, so a unit in both
                            // scopeBackup and pendingScopeBeans shows "2".
                            for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.scopeBackup.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    unit.setScopeType("0");
                                }
                            }
                            for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    unit.setScopeType("1");
                                }
                            }
                            for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                                if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                                    unit.setScopeType("2");
                                }
                            }

                        }
                        // Second pass, after the override. A unit not of type "0" gets a
                        // whole-unit selectedScope entry if it has none; a type "1" unit also gets
                        // one selectedScopeBeans entry. A type "0" unit goes to scopeBackup.
                        for (int i = 0; i < units.size(); i++) {
                            Unit unit = units.get(i);
                            if (!unit.getScopeType().equals("0")) {
                                // When both lists get an entry, they get this same object, so a
                                // later setBuildingCode on it shows in both lists.
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                                noticeIgnoreBean.setUnitName(unit.getName());
                                noticeIgnoreBean.setBuildingCode("");
                                noticeIgnoreBean.setRoomCode("");
                                boolean isScopeUnitIs = false;
                                for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                                    NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                                    // An entry whose building code is anything but empty,
                                    // "unSelect" or "noChange" does not count, so a unit with only
                                    // building-level entries still gets a whole-unit entry added.
                                    if (unit.getId().equals(selectedScopeBean.getUnitId() + "")
                                            && (TextUtils.isEmpty(selectedScopeBean.getBuildingCode()) || selectedScopeBean.getBuildingCode().equals("unSelect") || selectedScopeBean.getBuildingCode().equals("noChange"))) {
                                        isScopeUnitIs = true;
                                        break;
                                    }
                                }
                                if (isScopeUnitIs == false) {
                                    NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                                }
                                if (unit.getScopeType().equals("1")) {
                                    boolean isScopeUnitIs2 = false;
                                    for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                                        NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                                        if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                            isScopeUnitIs2 = true;
                                            break;
                                        }
                                    }
                                    if (isScopeUnitIs2 == false) {
                                        NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                                    }
                                }
                            } else {
                                // For a type "0" unit the check is against selectedScopeBeans, not
                                // scopeBackup; the unit is added to scopeBackup whenever
                                // selectedScopeBeans has no entry for it.
                                boolean isScopeUnitIs2 = false;
                                for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                                    NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                                    if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                        isScopeUnitIs2 = true;
                                        break;
                                    }
                                }
                                if (isScopeUnitIs2 == false) {
                                    NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                    noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                                    noticeIgnoreBean.setUnitName(unit.getName());
                                    noticeIgnoreBean.setBuildingCode("");
                                    noticeIgnoreBean.setRoomCode("");

                                    NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                                }

                            }

                            // Any unit not of type "1" switches select-all off; nothing in this
                            // callback switches it back on.
                            if (!unit.getScopeType().equals("1")) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                                allSelected = false;
                            }
                        }

                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<Unit> data) {
                        super.onFailedCall(data);

                        // The failed response is reported through onDataLoadFailed; the throwable
                        // path below does not call it, and only logs the trace and closes the
                        // dialog.
                        onDataLoadFailed();
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(this) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });

    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Taps on a row itself do nothing; only the check icon and the name inside a row react,
     * through the listeners set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onBackPressed() {// 返回时将未改动的单元标记为 noChange
        // A unit counts as unchanged when its loaded type is non-empty, not "0", and equal to its
        // current type. Its first selectedScope entry whose building code is empty or "unSelect"
        // then becomes "noChange". Loaded "1", still "1", entry "" gives "noChange"; a unit loaded
        // as "0" is never marked.
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            Unit originalUnit = originalUnits.get(i);
            if (!TextUtils.isEmpty(originalUnit.getScopeType()) && !originalUnit.getScopeType().equals("0")) {
                if (unit.getScopeType().equals(originalUnit.getScopeType())) {
                    for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                        NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                        if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                            if (TextUtils.isEmpty(NoticeCreateFragment.selectedScope.get(j).getBuildingCode()) || NoticeCreateFragment.selectedScope.get(j).getBuildingCode().equals("unSelect")) {
                                selectedScopeBean.setBuildingCode("noChange");
                                break;
                            }
                        }
                    }
                }

            }
        }
        // The marking runs before the page leaves, so NoticeCreateFragment reads the updated
        // lists.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_notice:// 全选
                // Clear all: every selectedScope entry, including those of units not loaded here,
                // is marked "unSelect". Each unit becomes "0", is added once to scopeBackup, and
                // loses its selectedScopeBeans and pendingScopeBeans entries.
                if (allSelected) {
                    for (int i = 0; i < NoticeCreateFragment.selectedScope.size(); i++) {
                        NoticeIgnoreBean scopeUnit = NoticeCreateFragment.selectedScope.get(i);
                        scopeUnit.setBuildingCode("unSelect");
                    }
                    for (int i = 0; i < units.size(); i++) {
                        Unit unit = units.get(i);
                        unit.setScopeType("0");
                        getAdapter().notifyDataSetChanged();
                        boolean isScopeUnitIs2 = false;
                        for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                isScopeUnitIs2 = true;
                                break;
                            }
                        }
                        if (!isScopeUnitIs2) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                            noticeIgnoreBean.setUnitName(unit.getName());
                            noticeIgnoreBean.setBuildingCode("");
                            noticeIgnoreBean.setRoomCode("");
                            NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                        }
                        for (int j = NoticeCreateFragment.selectedScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                NoticeCreateFragment.selectedScopeBeans.remove(j);
                            }
                        }
                        for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                            if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                                NoticeCreateFragment.pendingScopeBeans.remove(j);
                            }
                        }
                    }
                    allSelected = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);

                } else {
                    // Select all: each unit becomes "1". Every selectedScope entry for it gets its
                    // building code cleared, all of them rather than only the first as in a row
                    // click, or a whole-unit entry is added if it has none. It is added once to
                    // selectedScopeBeans and removed from scopeBackup and pendingScopeBeans.
                    for (int i = 0; i < units.size(); i++) {// 全选
                        Unit unit = units.get(i);
                        boolean isScopeUnitIs = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                selectedScopeBean.setBuildingCode("");
                                unit.setScopeType("1");
                                isScopeUnitIs = true;
                            }
                        }
                        if (!isScopeUnitIs) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                            noticeIgnoreBean.setUnitName(unit.getName());
                            noticeIgnoreBean.setBuildingCode("");
                            noticeIgnoreBean.setRoomCode("");
                            NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                        }
                        unit.setScopeType("1");
                        getAdapter().notifyDataSetChanged();
                        boolean isScopeUnitIs2 = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                isScopeUnitIs2 = true;
                                break;
                            }
                        }

                        if (!isScopeUnitIs2) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                            noticeIgnoreBean.setUnitName(unit.getName());
                            noticeIgnoreBean.setBuildingCode("");
                            noticeIgnoreBean.setRoomCode("");
                            NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                        }
                        for (int j = NoticeCreateFragment.scopeBackup.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                NoticeCreateFragment.scopeBackup.remove(j);
                            }
                        }
                        for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                            if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                                NoticeCreateFragment.pendingScopeBeans.remove(j);
                            }
                        }
                    }
                    allSelected = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                }
                break;
            case R.id.tv_done_notice:// 确定
                // Pairs units with originalUnits by index, the same way onBackPressed does.
                for (int i = 0; i < units.size(); i++) {
                    Unit unit = units.get(i);
                    Unit originalUnit = originalUnits.get(i);
                    if (!TextUtils.isEmpty(originalUnit.getScopeType()) && !originalUnit.getScopeType().equals("0")) {

                        if (unit.getScopeType().equals(originalUnit.getScopeType())) {
                            for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                                NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
                                if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                                    // Same "noChange" marking as the back path; it runs before finish()
                                    // closes the page.
                                    if (TextUtils.isEmpty(NoticeCreateFragment.selectedScope.get(j).getBuildingCode()) || NoticeCreateFragment.selectedScope.get(j).getBuildingCode().equals("unSelect")) {
                                        selectedScopeBean.setBuildingCode("noChange");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // The page closes only after the marking loop has finished updating selectedScope.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the result for one unit returned by NoticeBuildFragment. "scopeType" 0, 1 or 3 sets
     * the unit's type, and defaults to 1 when missing; any other value keeps the type but still
     * runs the list passes below. "position" picks the unit in units, defaults to 0, and must lie
     * inside units or get throws.
     */
    private void applyScopeResult(Request data) {
        int isSelected = data.getIntExtra("scopeType", 1);// 0-未选; 1-全部
        int position = data.getIntExtra("position", 0);
        final Unit unit = units.get(position);
        // For 0 the unit leaves pendingScopeBeans here; its selectedScope and selectedScopeBeans
        // entries are moved to scopeBackup by the passes below.
        if (isSelected == 0) {
            unit.setScopeType("0");
            for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                    NoticeCreateFragment.pendingScopeBeans.remove(j);
                }
            }
        } else if (isSelected == 1) {
            unit.setScopeType("1");
            // wasPending records whether the unit was pending, and only then is a
            // selectedScopeBeans entry added here. A unit that was not pending gets its entry in
            // the last pass, from a whole-unit scopeBackup entry if one exists.
            boolean wasPending = false;
            for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                    NoticeCreateFragment.pendingScopeBeans.remove(j);
                    wasPending = true;
                }
            }
            if (wasPending) {
                boolean isScopeUnitIs11 = false;
                for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                    NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                    if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                        isScopeUnitIs11 = true;
                        break;
                    }
                }
                if (!isScopeUnitIs11) {
                    NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                    noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                    noticeIgnoreBean.setUnitName(unit.getName());
                    noticeIgnoreBean.setBuildingCode("");
                    noticeIgnoreBean.setRoomCode("");
                    NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                }
            }

        } else if (isSelected == 3) {
            // For 3 the unit is added once to pendingScopeBeans as a whole-unit entry.
            unit.setScopeType("3");
            boolean isScopeUnitIs10 = false;
            for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                NoticeIgnoreBean pendingScopeBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                if (unit.getId().equals(pendingScopeBean.getUnitId() + "")) {
                    isScopeUnitIs10 = true;
                    break;
                }
            }
            if (!isScopeUnitIs10) {
                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                noticeIgnoreBean.setUnitName(unit.getName());
                noticeIgnoreBean.setBuildingCode("");
                noticeIgnoreBean.setRoomCode("");
                noticeIgnoreBean.setUnitName(unit.getName());
                NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
            }
        }
        getAdapter().notifyDataSetChanged();

        // For 0, every selectedScope entry of the unit is removed and moved to scopeBackup, unless
        // scopeBackup already holds one with the same unit id and building code. For 1, every
        // entry is reset to empty building and room codes. For 3 the entries stay as they are.
        for (int j = NoticeCreateFragment.selectedScope.size() - 1; j >= 0; j--) {
            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(j);
            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                if (isSelected == 0) {
                    NoticeCreateFragment.selectedScope.remove(j);
                    boolean isScopeUnitIs3 = false;
                    for (int k = 0; k < NoticeCreateFragment.scopeBackup.size(); k++) {
                        NoticeIgnoreBean scopeBackupBean = NoticeCreateFragment.scopeBackup.get(k);
                        if (selectedScopeBean.getUnitId().equals(scopeBackupBean.getUnitId())
                                && selectedScopeBean.getBuildingCode().equals(scopeBackupBean.getBuildingCode())) {
                            isScopeUnitIs3 = true;
                            break;
                        }
                    }
                    if (!isScopeUnitIs3) {
                        NoticeCreateFragment.scopeBackup.add(selectedScopeBean);
                    }
                } else if (isSelected == 1) {
                    selectedScopeBean.setBuildingCode("");
                    selectedScopeBean.setRoomCode("");
                }
            }
        }
        // For 0, each of the unit's entries is removed and one new whole-unit scopeBackup entry is
        // added per entry removed. For 3, only entries with an empty building code are removed.
        for (int j = NoticeCreateFragment.selectedScopeBeans.size() - 1; j >= 0; j--) {
            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScopeBeans.get(j);
            if (unit.getId().equals(selectedScopeBean.getUnitId() + "")) {
                if (isSelected == 0) {
                    NoticeCreateFragment.selectedScopeBeans.remove(j);
                    NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                    noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                    noticeIgnoreBean.setBuildingCode("");
                    noticeIgnoreBean.setRoomCode("");
                    noticeIgnoreBean.setUnitName(unit.getName());
                    NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                } else if (isSelected == 3) {
                    if (unit.getId().equals(selectedScopeBean.getUnitId() + "") && TextUtils.isEmpty(selectedScopeBean.getBuildingCode())) {
                        NoticeCreateFragment.selectedScopeBeans.remove(j);
                    }
                }
            }
        }

        // Only whole-unit backup entries, with an empty building code, are touched. For 3 they are
        // dropped. For 1 each moves into selectedScopeBeans; selectedScope entries with the same
        // unit id and building code are reset, or the backup entry itself joins selectedScope if
        // none match. For 0 this pass changes nothing.
        for (int j = NoticeCreateFragment.scopeBackup.size() - 1; j >= 0; j--) {
            NoticeIgnoreBean scopeBackupBean = NoticeCreateFragment.scopeBackup.get(j);
            if (unit.getId().equals(scopeBackupBean.getUnitId() + "")) {
                if (TextUtils.isEmpty(scopeBackupBean.getBuildingCode())) {
                    if (isSelected == 3) {
                        NoticeCreateFragment.scopeBackup.remove(j);
                    } else if (isSelected == 1) {
                        NoticeCreateFragment.scopeBackup.remove(j);
                        NoticeCreateFragment.selectedScopeBeans.add(scopeBackupBean);
                        boolean isScopeUnitIs2 = false;
                        for (int k = 0; k < NoticeCreateFragment.selectedScope.size(); k++) {
                            NoticeIgnoreBean selectedScopeBean = NoticeCreateFragment.selectedScope.get(k);
                            if (scopeBackupBean.getUnitId().equals(selectedScopeBean.getUnitId())
                                    && scopeBackupBean.getBuildingCode().equals(selectedScopeBean.getBuildingCode())) {

                                isScopeUnitIs2 = true;
                                selectedScopeBean.setBuildingCode("");
                                selectedScopeBean.setRoomCode("");
                            }
                        }
                        if (!isScopeUnitIs2) {
                            NoticeCreateFragment.selectedScope.add(scopeBackupBean);
                        }
                    }
                }
            }
        }
        // Select-all is switched on, then off again if any unit is not "1", so it reflects the
        // whole list after the result: with types 1, 1 and 3 it ends off.
        mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
        allSelected = true;
        for (int i = 0; i < units.size(); i++) {
            Unit unit2 = units.get(i);
            if (!unit2.getScopeType().equals("1")) {
                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                allSelected = false;
            }
        }
    }

    //处理回调结果
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        // Any other request code, and any result code other than 0x0b or 0x0c, is ignored.
        if (requestCode == 0x14a) {
            // Both result codes apply the returned data, but 0x0b also closes this page via finish(),
            // while 0x0c stays on it.
            if (resultCode == 0x0b) {
                // A null data skips the update, but a 0x0b result still closes the page.
                if (data != null) {
                    applyScopeResult(data);
                }
                finish();
            } else if (resultCode == 0x0c) {
                if (data != null) {
                    applyScopeResult(data);
                }
            }
        }
    }
}

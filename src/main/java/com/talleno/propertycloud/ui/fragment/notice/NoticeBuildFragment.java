/*
 * Shows the buildings of one unit as a checkable list for choosing a notice's scope, and keeps
 * four shared lists on NoticeCreateFragment (selectedScope, selectedScopeBeans, scopeBackup,
 * pendingScopeBeans) in step with each building's scopeType, matching entries by unit id plus
 * building code. loadData fetches buildings, and handleSuccess marks them from those lists or from
 * the incoming mode, then rebuilds the lists. Icon taps flip one or every building and move its
 * entries between the lists. A title tap opens NoticeRoomFragment, whose reply in onFragmentResult
 * sets that building to none, whole or part. Done and back reduce the marks to one unit-wide code.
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
import com.talleno.propertycloud.api.QualityApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.Build;
import com.talleno.propertycloud.models.bean.NoticeIgnoreBean;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @类 名：NoticeBuildFragment
 */
public class NoticeBuildFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Backs the adapter directly, so onDataLoadFinish and every setScopeType call change what the
     * list shows once the adapter is notified.
     */
    List<Build> buildList = new ArrayList<Build>();
    /**
     * These three views are filled by the generated binder after super binding, so they are usable
     * from onViewCreated on and are null after unbind.
     */
    @Bind(R.id.rl_bottomLayout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.iv_all_notice)
    ImageView mIvAll;
    @Bind(R.id.tv_done_notice)
    TextView mDone;
    /**
     * Drives both the select-all icon image and what a tap on that icon does: true makes the next
     * tap clear every building, false makes it select every building. It starts true, matching a
     * list whose rows default to the selected image.
     */
    private boolean allSelected = true;
    /**
     * Read from the "unitId" extra in both createAdapter and loadData, and passed through
     * Integer.parseInt whenever a row binds, so it must hold a decimal integer or binding throws
     * NumberFormatException.
     */
    private String unitId;
    /**
     * Read from the "UNIT_NAME" extra in createAdapter, but forwarded to NoticeRoomFragment under
     * the key "unitName" and copied into most beans added to the shared lists.
     */
    private String unitName;
    /**
     * Read from the "noticeId" extra in loadData; it goes both to the building-list request and to
     * NoticeRoomFragment.
     */
    private String noticeId;
    /**
     * Read from the "isSelected" extra, default 0, and picks the reconciliation branch in
     * handleSuccess: 0 restores marks from the shared lists, 1 selects every building, 2 clears
     * every building; any other value skips straight to the final rebuild pass.
     */
    private int scopeMode;
    /**
     * Read from the "position_build" extra, default -1, and never changed here; it is echoed back
     * unchanged as "position" in every result this fragment sets.
     */
    private int position;

    /**
     * Both injected fields are filled by the constructor's inject call, so they are available
     * before any lifecycle callback runs.
     */
    @Inject
    QualityApi noticeApi;
    @Inject
    UserSession propertyInfo;

    /**
     * Injection happens in the constructor rather than in a lifecycle callback, so a fragment
     * instance is usable for loading as soon as it exists.
     */
    public NoticeBuildFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bottom bar holding the select-all icon and the done button is made visible here and
        // both get this fragment as their click listener, which routes them into onClick by view
        // id.
        setBarTitle(R.string.notice_build_select);
        mBottomLayout.setVisibility(View.VISIBLE);
        mIvAll.setOnClickListener(this);
        mDone.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rows are redrawn whenever the fragment becomes visible so the icons follow any scopeType
        // changes made while it was hidden; the null check covers a call made before an adapter
        // exists.
        if (isVisibleToUser && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // The header is inflated without a parent and added to the list, so list positions are
        // offset by one header row while the adapter's own getView positions still index buildList
        // directly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notice_build, null);
        mListView.addHeaderView(view);
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));

        // unitId and unitName are read here because rows need them while binding, which can happen
        // before loadData has run.
        Request fragmentInfo = getRequest();
        unitId = fragmentInfo.getStringExtra("unitId");
        unitName = fragmentInfo.getStringExtra("UNIT_NAME");
        // The layout resource -1 passed to ArrayAdapter is never inflated, because getView is
        // fully overridden and inflates item_notice_unit itself.
        return new ArrayAdapter<Build>(getActivity(), -1, buildList) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice_unit, parent,
                            false);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.item_notice_unit_iv);
                    holder.title = (TextView) convertView.findViewById(R.id.item_notice_unit_tv);
                    holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow_noticeRange);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // getItem reads buildList at the adapter position, so this row index is also the
                // index onFragmentResult later uses to find the same building again.
                final Build build = getItem(position);
                holder.arrow.setVisibility(View.VISIBLE);
                // A fresh bean is built on every bind from the fragment's unitId and unitName plus
                // this building's code and name; the icon listener below captures it and adds it
                // to selectedScope when the row is selected.
                final NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                noticeIgnoreBean.setUnitId(Integer.parseInt(unitId));
                noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                noticeIgnoreBean.setUnitName(unitName);
                // Icon by scopeType: empty or null shows the selected image, "0" the plain image,
                // "1" and "2" the selected image, "3" the half image; any other value sets no
                // image on the holder's icon.
                if (TextUtils.isEmpty(build.getScopeType())) {
                    holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else {
                    if (build.getScopeType().equals("0")) {
                        holder.icon.setImageResource(R.mipmap.wode_btn_xuanze);
                    } else if (build.getScopeType().equals("1")) {
                        holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    } else if (build.getScopeType().equals("2")) {
                        holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    } else if (build.getScopeType().equals("3")) {
                        holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_half);
                    }
                }
                // Tapping the icon toggles this one building: "0" becomes "1" and is added to the
                // selection lists, while "1", "2" or "3" become "0" and move to scopeBackup. Any
                // other value leaves everything unchanged.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One flag serves every membership test in this listener, so it is reset
                        // to false before each new test.
                        boolean hasExist = false;
                        if (build.getScopeType().equals("0")) {
                            holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            build.setScopeType("1");
                            // After marking this building "1" the whole list is rescanned; the
                            // select-all icon is switched on only when every building now reads
                            // "1". The icon is not switched off here because it was already off
                            // while this building read "0".
                            boolean isAllSelect = true;
                            for (int i = 0; i < buildList.size(); i++) {
                                Build build = buildList.get(i);
                                if (!build.getScopeType().equals("1")) {
                                    isAllSelect = false;
                                }
                            }
                            allSelected = isAllSelect;
                            if (allSelected) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            }
                            // Membership test by unit id and building code; the building's string
                            // id is compared with the bean's id prefixed by "", so for example
                            // "12" matches a bean whose unit id is 12. Only when no entry matches
                            // is the bean captured at bind time added to selectedScope.
                            for (int i = 0; i < NoticeCreateFragment.selectedScope.size(); i++) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    hasExist = true;
                                    break;
                                }
                            }
                            if (!hasExist) {
                                NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                            }

                            hasExist = false;
                            // selectedScopeBeans gets its own new bean, built from the building's
                            // own unit id rather than the fragment's unitId, so the two lists
                            // never share one object for this building.
                            for (int i = 0; i < NoticeCreateFragment.selectedScopeBeans.size(); i++) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    hasExist = true;
                                    break;
                                }
                            }
                            if (!hasExist) {
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean.setUnitName(unitName);
                                NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                            }

                            // A building just selected must leave scopeBackup, so matching entries
                            // are removed there.
                            for (int i = 0; i < NoticeCreateFragment.scopeBackup.size(); i++) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    NoticeCreateFragment.scopeBackup.remove(i);
                                }
                            }
                        } else if (build.getScopeType().equals("1") || build.getScopeType().equals("2") || build.getScopeType().equals("3")) {
                            holder.icon.setImageResource(R.mipmap.wode_btn_xuanze);
                            build.setScopeType("0");
                            // Clearing one building means not every building is selected, so the
                            // flag and the select-all icon are switched off at once without a
                            // rescan.
                            allSelected = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);

                            // Matching entries are removed from selectedScope, so a cleared
                            // building no longer counts toward the chosen scope.
                            for (int i = 0; i < NoticeCreateFragment.selectedScope.size(); i++) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    NoticeCreateFragment.selectedScope.remove(i);
                                }
                            }

                            // The cleared building is recorded in scopeBackup once; an existing
                            // entry for it stops a second copy from being added.
                            for (int i = 0; i < NoticeCreateFragment.scopeBackup.size(); i++) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    hasExist = true;
                                    break;
                                }
                            }
                            if (!hasExist) {
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean.setUnitName(unitName);
                                NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                            }

                            // This loop runs from the end so that removing index i shifts only
                            // entries already visited, letting every match be removed in one pass.
                            // For example, in [A, A, B], indices 1 and then 0 are both removed.
                            for (int i = NoticeCreateFragment.selectedScopeBeans.size() - 1; i >= 0; i--) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    NoticeCreateFragment.selectedScopeBeans.remove(i);
                                }
                            }

                            // Partial marks for this building are dropped too, so after a clear no
                            // list still holds it as partly chosen.
                            for (int i = NoticeCreateFragment.pendingScopeBeans.size() - 1; i >= 0; i--) {
                                NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(i);
                                if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                        .getBuildingCode())) {
                                    NoticeCreateFragment.pendingScopeBeans.remove(i);
                                }
                            }
                        }
                    }
                });
                // The building name is both the label and a second tap target, separate from the
                // icon's toggle.
                holder.title.setText(build.getBuildingName());
                // Clicking the title opens the room list for this building with request code 10;
                // the reply arrives in onFragmentResult.
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Request fragInfo = new Request();
                        fragInfo.setClass(NoticeRoomFragment.class);
                        fragInfo.putExtra("unitId", unitId);
                        fragInfo.putExtra("noticeId", noticeId);
                        fragInfo.putExtra("unitName", unitName);
                        fragInfo.putExtra("buildingName", build.getBuildingName());
                        fragInfo.putExtra("buildingCode", build.getBuildingCode());
                        // Here position is getView's parameter, the row's index into buildList,
                        // not the fragment field. onFragmentResult reads a "position" extra back
                        // from the reply and indexes buildList with it.
                        fragInfo.putExtra("position", position);
                        // "isSelected" is 1 for a building marked "1" or "2" and 2 for "0"; a
                        // building marked "3" or anything else sends no "isSelected" extra at all.
                        if (build.getScopeType().equals("1") || build.getScopeType().equals("2")) {
                            fragInfo.putExtra("isSelected", 1);
                        } else {
                            if (build.getScopeType().equals("0")) {
                                fragInfo.putExtra("isSelected", 2);
                            }
                        }
                        startFragmentForResult(fragInfo, 10);
                    }
                });
                return convertView;
            }

            // Holds one row's three child views so a recycled row can be rebound without further
            // findViewById calls.
            class ViewHolder {
                ImageView icon;
                TextView title;
                ImageView arrow;
            }
        };
    }

    @Override
    public void loadData(int current, int pageSize) {
        // The progress dialog opened here is closed on every outcome: at the end of handleSuccess,
        // in handleFailure and in the error action.
        ProgressDlgHelper.openDialog(getActivity());
        // The extras are re-read on every load, so each page request uses the current unitId and
        // noticeId and resets scopeMode and position from the request.
        Request fragmentInfo = getRequest();
        unitId = fragmentInfo.getStringExtra("unitId");
        noticeId = fragmentInfo.getStringExtra("noticeId");
        position = fragmentInfo.getIntExtra("position_build", -1);
        scopeMode = fragmentInfo.getIntExtra("isSelected", 0);
        // Loads on a background scheduler and delivers results on the main thread.
        noticeApi.getBuildList(current, pageSize, unitId, propertyInfo.getPropertyId(), noticeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction(this) {
            @Override
            public void onFailedCall(Object data) {
                // Both callbacks cast the untyped payload to BaseListResponse before handing it
                // on; the success path treats its list items as Build objects.
                handleFailure((BaseListResponse) data);
            }

            @Override
            public void onSuccessedCall(Object data) {
                handleSuccess((BaseListResponse<Build>) data);
            }

            public void handleSuccess(BaseListResponse<Build> data) {
                // buildList is handed to the base list handling together with the fetched page,
                // and every loop below reads buildList afterwards, so the marks and list updates
                // apply to whatever buildList holds once that call returns.
                onDataLoadFinish(buildList, data.getListData());
                boolean hasExist = false;
                // Mode 0 restores each building's mark from the shared lists, checked in the order
                // scopeBackup, selectedScopeBeans, pendingScopeBeans, with later matches winning.
                // For example, a building found in both scopeBackup and pendingScopeBeans ends up
                // "3"; one found in none keeps the type it arrived with.
                if (scopeMode == 0) {
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build = buildList.get(i);
                        for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                build.setScopeType("0");
                            }
                        }
                        for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                build.setScopeType("1");
                            }
                        }
                        for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                build.setScopeType("3");
                            }
                        }
                    }
                } else if (scopeMode == 1) {
                    // Mode 1 marks every fetched building "1", adds it to selectedScope and
                    // selectedScopeBeans where missing, and removes it from scopeBackup.
                    allSelected = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build = buildList.get(i);
                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                        }
                        build.setScopeType("1");
                        // The adapter is notified inside the loop, once per building, so rows are
                        // redrawn after each change rather than once at the end.
                        getAdapter().notifyDataSetChanged();

                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }

                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            noticeIgnoreBean.setUnitName(unitName);
                            NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                        }

                        // Removal from scopeBackup runs from the end so several matches for one
                        // building are all removed in a single pass.
                        for (int j = NoticeCreateFragment.scopeBackup.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.scopeBackup.remove(j);
                            }
                        }

                    }
                } else if (scopeMode == 2) {
                    // Mode 2 clears every fetched building: removes it from selectedScope and
                    // selectedScopeBeans, marks it "0" and adds it to scopeBackup where missing.
                    allSelected = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build = buildList.get(i);
                        for (int j = NoticeCreateFragment.selectedScope.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.selectedScope.remove(j);
                            }
                        }
                        build.setScopeType("0");
                        getAdapter().notifyDataSetChanged();

                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            noticeIgnoreBean.setUnitName(unitName);
                            NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                        }

                        for (int j = NoticeCreateFragment.selectedScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.selectedScopeBeans.remove(j);
                            }
                        }
                    }
                }
                // Whatever mode ran, this final pass rebuilds the shared lists from the marks.
                // Every building not marked "0" is put in selectedScope; only those marked "1"
                // also go in selectedScopeBeans, so "2" and "3" buildings appear in selectedScope
                // alone.
                boolean hasExistScope = false;
                for (int i = 0; i < buildList.size(); i++) {
                    Build build = buildList.get(i);
                    // The flag is reset for each building before either branch runs, so a match
                    // found for one building cannot carry over to the next.
                    hasExistScope = false;
                    if (!build.getScopeType().equals("0")) {
                        NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                        noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                        noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                        noticeIgnoreBean.setBuildingName(build.getBuildingName());
                        noticeIgnoreBean.setUnitName(unitName);
                        for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScope.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean1
                                    .getBuildingCode())) {
                                hasExistScope = true;
                                break;
                            }
                        }
                        if (!hasExistScope) {
                            NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                        }
                        if (build.getScopeType().equals("1")) {
                            hasExistScope = false;
                            for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                                NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScopeBeans.get(j);
                                if (build.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean1
                                        .getBuildingCode())) {
                                    hasExistScope = true;
                                    break;
                                }
                            }
                            if (!hasExistScope) {
                                NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                            }
                        }
                    } else {
                        // A building marked "0" is added to scopeBackup only when
                        // selectedScopeBeans holds no entry for it. scopeBackup itself is not
                        // searched first.
                        for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean1
                                    .getBuildingCode())) {
                                hasExistScope = true;
                                break;
                            }
                        }

                        if (!hasExistScope) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            noticeIgnoreBean.setUnitName(unitName);
                            NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                        }
                    }
                    // Any building not marked "1" switches the select-all icon and flag off. The
                    // pass never switches them on, so they end on only if they were on beforehand
                    // and every building reads "1".
                    if (!build.getScopeType().equals("1")) {
                        mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                        allSelected = false;
                    }
                }
                ProgressDlgHelper.closeDialog();
            }

            // The base failure handling runs first, then the list is told the load failed, and
            // only then is the dialog closed.
            public void handleFailure(BaseListResponse<Build> data) {
                super.onFailedCall(data);
                onDataLoadFailed();
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable error) {
                // Thrown errors take a separate path from failed responses: the base error
                // handling runs and the trace is printed, but onDataLoadFailed is not called.
                super.onError(error);
                error.printStackTrace();
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Left empty because row taps are handled by the icon and title listeners set in getView
     * rather than by the list's item click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the select-all icon and the done button are the only two views
        // wired to this listener.
        switch (v.getId()) {
            case R.id.iv_all_notice:
                // The field decides the direction: true clears every building and false selects
                // every building, and the icon image is switched before the loop runs.
                if (allSelected) {
                    allSelected = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                    boolean hasExist = false;
                    // Clearing every building applies the single-row clear to each one: remove it
                    // from selectedScope, mark it "0", add it to scopeBackup once, and remove it
                    // from selectedScopeBeans and pendingScopeBeans.
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build = buildList.get(i);
                        for (int j = NoticeCreateFragment.selectedScope.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.selectedScope.remove(j);
                            }
                        }
                        build.setScopeType("0");
                        getAdapter().notifyDataSetChanged();
                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            noticeIgnoreBean.setUnitName(unitName);
                            NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                        }

                        for (int j = NoticeCreateFragment.selectedScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.selectedScopeBeans.remove(j);
                            }
                        }

                        for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.pendingScopeBeans.remove(j);
                            }
                        }
                    }
                } else {
                    allSelected = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    boolean hasExist = false;
                    // Selecting every building applies the single-row select to each one: add it
                    // to selectedScope and selectedScopeBeans where missing, mark it "1", and
                    // remove it from scopeBackup and pendingScopeBeans.
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build = buildList.get(i);
                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                        }
                        build.setScopeType("1");
                        getAdapter().notifyDataSetChanged();

                        hasExist = false;
                        for (int j = 0; j < NoticeCreateFragment.selectedScopeBeans.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                            noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                            noticeIgnoreBean.setBuildingName(build.getBuildingName());
                            noticeIgnoreBean.setUnitName(unitName);
                            NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                        }

                        for (int j = NoticeCreateFragment.scopeBackup.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.scopeBackup.remove(j);
                            }
                        }


                        for (int j = NoticeCreateFragment.pendingScopeBeans.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(j);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.pendingScopeBeans.remove(j);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_done_notice:
                // The done button reduces the per-building marks to one code for the unit and
                // returns it to the caller.
                int scopeType = 1;
                // 0 没有范围  1 全局范围  3部分范围
                boolean allSelected = true;
                // This local allSelected shadows the field of the same name, so the reduction
                // below leaves the field and the select-all icon untouched.
                boolean hasScope = true;
                // Trace: start with all-selected true and has-scope true. Any "0" clears
                // all-selected; any other mark clears has-scope, and "3" also stops the scan. So
                // ["1","2"] gives 1, ["0","0"] gives 0, and ["1","0"] or ["3"] give 3.
                for (int i = 0; i < buildList.size(); i++) {
                    Build build = buildList.get(i);
                    if (!build.getScopeType().equals("0")) {
                        hasScope = false;
                        if (build.getScopeType().equals("3")) {
                            allSelected = false;
                            hasScope = false;
                            break;
                        }
                    } else {
                        allSelected = false;
                    }
                }
                // An empty buildList skips the loop and leaves has-scope true, so clearing
                // all-selected here makes an empty unit report 0 rather than 1.
                if (buildList != null && buildList.size() != 0) {

                } else {
                    allSelected = false;
                }

                if (allSelected) {
                    scopeType = 1;
                } else {
                    if (hasScope) {
                        scopeType = 0;
                    } else {
                        scopeType = 3;
                    }
                }
                Request fragmentInfo = new Request();
                fragmentInfo.putExtra("scopeType", scopeType);
                fragmentInfo.putExtra("position", position);
                // Result code 11 marks a reply from the done button. The fragment's position field
                // is returned so the receiver can tell which row this unit came from, and the
                // fragment then finishes.
                setResult(11, fragmentInfo);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same reduction as the done button, again through a local
        // allSelected that shadows the field.
        int scopeType = 1;
        // 0 没有范围  1 全局范围  3部分范围
        boolean allSelected = true;
        boolean hasScope = true;
        for (int i = 0; i < buildList.size(); i++) {
            Build build = buildList.get(i);
            if (!build.getScopeType().equals("0")) {
                hasScope = false;
                if (build.getScopeType().equals("3")) {
                    allSelected = false;
                    hasScope = false;
                    break;
                }
            } else {
                allSelected = false;
            }
        }
        if (buildList != null && buildList.size() != 0) {

        } else {
            allSelected = false;
        }

        if (allSelected) {
            scopeType = 1;
        } else {
            if (hasScope) {
                scopeType = 0;
            } else {
                scopeType = 3;
            }
        }
        Request fragmentInfo = new Request();
        fragmentInfo.putExtra("scopeType", scopeType);
        fragmentInfo.putExtra("position", position);
        // Result code 12 tells the receiver this reply came from the back key rather than from
        // done; super.onBackPressed then performs the normal back handling.
        setResult(12, fragmentInfo);

        super.onBackPressed();
    }


    /**
     * Handles only replies to request 10 from NoticeRoomFragment. Code 14 updates one building,
     * returns the unit-wide code with result 11 and finishes; code 15 applies the same update and
     * keeps this screen open.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request result) {
        if (requestCode == 10) {
            if (resultCode == 14) {
                int scopeType = 1;
                // With a null reply nothing is updated, yet result 11 is still set with that null
                // reply and the fragment finishes.
                if (result != null) {
                    scopeType = result.getIntExtra("scopeType", 1);
                    // The index defaults to 0 and is used directly, so it must lie within
                    // buildList or get throws IndexOutOfBoundsException.
                    int index = result.getIntExtra("position", 0);
                    Build build = buildList.get(index);
                    boolean hasExist = false;
                    // The room reply's scopeType sets this building's mark: 0 marks "0" and drops
                    // its partial entries, 1 marks "1" and adds it to selectedScopeBeans if
                    // missing, 3 marks "3". Any other value leaves the mark unchanged.
                    if (scopeType == 0) {
                        build.setScopeType("0");
                        for (int i = NoticeCreateFragment.pendingScopeBeans.size() - 1; i >= 0; i--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(i);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.pendingScopeBeans.remove(i);
                            }
                        }
                    } else if (scopeType == 1) {
                        build.setScopeType("1");
                        NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                        noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                        noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                        noticeIgnoreBean.setUnitName(unitName);
                        noticeIgnoreBean.setBuildingName(build.getBuildingName());
                        for (int i = 0; i < NoticeCreateFragment.selectedScopeBeans.size(); i++) {
                            NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScopeBeans.get(i);
                            if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode().equals(noticeIgnoreBean1
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                        }
                    } else if (scopeType == 3) {
                        build.setScopeType("3");
                    }

                    getAdapter().notifyDataSetChanged();

                    // For each matching selectedScope entry: a reply of 0 removes it and moves
                    // that same object into scopeBackup if absent, 1 refreshes its building code
                    // and name, and 3 adds that object to pendingScopeBeans if absent.
                    for (int i = 0; i < NoticeCreateFragment.selectedScope.size(); i++) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {

                            if (scopeType == 0) {
                                NoticeCreateFragment.selectedScope.remove(i);

                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.scopeBackup.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                                }
                            } else {
                                if (scopeType == 1) {
                                    noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                    noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                } else if (scopeType == 3) {
                                    hasExist = false;
                                    for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                        NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                        if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                                .equals(noticeIgnoreBean1.getBuildingCode())) {
                                            hasExist = true;
                                            break;
                                        }
                                    }
                                    if (!hasExist) {
                                        NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                    }
                                }
                            }
                        }
                    }
                    // Walked from the end so removals keep the remaining indices valid. A reply of
                    // 0 removes the entry and adds a new bean to scopeBackup; a reply of 3 removes
                    // only entries without a room code and adds the matched entry to
                    // pendingScopeBeans if absent.
                    for (int i = NoticeCreateFragment.selectedScopeBeans.size() - 1; i >= 0; i--) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.selectedScopeBeans.remove(i);
                                NoticeIgnoreBean noticeIgnoreBean1 = new NoticeIgnoreBean();
                                noticeIgnoreBean1.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean1.setUnitName(unitName);
                                NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean1);
                            } else if (scopeType == 3) {
                                // Entries that carry a room code stay in selectedScopeBeans under
                                // a partial reply; only entries without a room code are removed.
                                if (TextUtils.isEmpty(noticeIgnoreBean.getRoomCode())) {
                                    NoticeCreateFragment.selectedScopeBeans.remove(i);
                                }
                                NoticeIgnoreBean noticeIgnoreBean1 = new NoticeIgnoreBean();
                                noticeIgnoreBean1.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean1.setUnitName(unitName);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean2 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean2.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean2.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                }
                            }
                        }
                    }
                    // A matching scopeBackup entry leaves scopeBackup on a reply of 3 or 1. Under
                    // 3 it moves to pendingScopeBeans if absent; under 1 it refreshes the matching
                    // selectedScope entry's code and name, or is added to selectedScope when none
                    // matches.
                    for (int i = 0; i < NoticeCreateFragment.scopeBackup.size(); i++) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {
                            if (scopeType == 3) {
                                NoticeCreateFragment.scopeBackup.remove(i);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals(noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                }
                            } else if (scopeType == 1) {
                                NoticeCreateFragment.scopeBackup.remove(i);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScope.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals(noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                        noticeIgnoreBean1.setBuildingName(build.getBuildingName());
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                                }
                            }
                        }
                    }

                    // The select-all icon and field are set on first and switched off if any
                    // building is not "1", so they end on only when every building reads "1".
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    allSelected = true;
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build1 = buildList.get(i);
                        if (!build1.getScopeType().equals("1")) {
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            allSelected = false;
                        }
                    }

                    // The same reduction used by done and back now overwrites scopeType, so from
                    // here on it holds the unit-wide code rather than the room reply's value.
                    boolean isAllSelected = true;
                    boolean hasAllScope = true;
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build1 = buildList.get(i);
                        if (!build1.getScopeType().equals("0")) {
                            hasAllScope = false;
                            if (build1.getScopeType().equals("3")) {
                                isAllSelected = false;
                                break;
                            }
                        } else {
                            isAllSelected = false;
                        }
                    }
                    if (buildList != null && buildList.size() != 0) {

                    } else {
                        isAllSelected = false;
                    }
                    if (isAllSelected) {
                        scopeType = 1;
                    } else {
                        if (hasAllScope) {
                            scopeType = 0;
                        } else {
                            scopeType = 3;
                        }
                    }

                    // The room reply object is reused as this fragment's own result, with its
                    // scopeType and position extras overwritten by the unit-wide code and the
                    // incoming position.
                    result.putExtra("scopeType", scopeType);
                    // 0 没有范围  1 全局范围  3 部分范围
                    result.putExtra("position", position);
                }
                // Result 11 is the same code the done button sends, so a code-14 room reply passes
                // straight through to this fragment's caller.
                setResult(11, result);
                finish();
            } else if (resultCode == 15) {
                if (result != null) {
                    int scopeType = result.getIntExtra("scopeType", 1);
                    int index = result.getIntExtra("position", 0);
                    Build build = buildList.get(index);
                    boolean hasExist = false;
                    if (scopeType == 0) {
                        build.setScopeType("0");
                        for (int i = NoticeCreateFragment.pendingScopeBeans.size() - 1; i >= 0; i--) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.pendingScopeBeans.get(i);
                            if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                    .getBuildingCode())) {
                                NoticeCreateFragment.pendingScopeBeans.remove(i);
                            }
                        }
                    } else if (scopeType == 1) {
                        build.setScopeType("1");
                        NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                        noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                        noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                        noticeIgnoreBean.setBuildingName(build.getBuildingName());
                        noticeIgnoreBean.setUnitName(unitName);
                        for (int i = 0; i < NoticeCreateFragment.selectedScopeBeans.size(); i++) {
                            NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScopeBeans.get(i);
                            if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode().equals(noticeIgnoreBean1
                                    .getBuildingCode())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            NoticeCreateFragment.selectedScopeBeans.add(noticeIgnoreBean);
                        }
                    } else if (scopeType == 3) {
                        build.setScopeType("3");
                    }

                    getAdapter().notifyDataSetChanged();

                    for (int i = 0; i < NoticeCreateFragment.selectedScope.size(); i++) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScope.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {

                            if (scopeType == 0) {
                                NoticeCreateFragment.selectedScope.remove(i);

                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.scopeBackup.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.scopeBackup.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean);
                                }
                            } else {
                                if (scopeType == 1) {
                                    noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                    noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                } else if (scopeType == 3) {
                                    hasExist = false;
                                    for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                        NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                        if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                                .equals(noticeIgnoreBean1.getBuildingCode())) {
                                            hasExist = true;
                                            break;
                                        }
                                    }
                                    if (!hasExist) {
                                        NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                    }
                                }
                            }
                        }
                    }
                    for (int i = NoticeCreateFragment.selectedScopeBeans.size() - 1; i >= 0; i--) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.selectedScopeBeans.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.selectedScopeBeans.remove(i);
                                NoticeIgnoreBean noticeIgnoreBean1 = new NoticeIgnoreBean();
                                noticeIgnoreBean1.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean1.setUnitName(unitName);
                                NoticeCreateFragment.scopeBackup.add(noticeIgnoreBean1);
                            } else if (scopeType == 3) {
                                if (TextUtils.isEmpty(noticeIgnoreBean.getRoomCode())) {
                                    NoticeCreateFragment.selectedScopeBeans.remove(i);
                                }
                                NoticeIgnoreBean noticeIgnoreBean1 = new NoticeIgnoreBean();
                                noticeIgnoreBean1.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean1.setUnitName(unitName);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean2 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals("" + noticeIgnoreBean2.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean2.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                }
                            }
                        }
                    }
                    for (int i = 0; i < NoticeCreateFragment.scopeBackup.size(); i++) {
                        NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.scopeBackup.get(i);
                        if (build.getUnitId().equals("" + noticeIgnoreBean.getUnitId()) && build.getBuildingCode().equals(noticeIgnoreBean
                                .getBuildingCode())) {
                            if (scopeType == 3) {
                                NoticeCreateFragment.scopeBackup.remove(i);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.pendingScopeBeans.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.pendingScopeBeans.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals(noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.pendingScopeBeans.add(noticeIgnoreBean);
                                }
                            } else if (scopeType == 1) {
                                NoticeCreateFragment.scopeBackup.remove(i);
                                hasExist = false;
                                for (int j = 0; j < NoticeCreateFragment.selectedScope.size(); j++) {
                                    NoticeIgnoreBean noticeIgnoreBean1 = NoticeCreateFragment.selectedScope.get(j);
                                    if (noticeIgnoreBean.getUnitId().equals(noticeIgnoreBean1.getUnitId()) && noticeIgnoreBean.getBuildingCode()
                                            .equals(noticeIgnoreBean1.getBuildingCode())) {
                                        noticeIgnoreBean1.setBuildingCode(build.getBuildingCode());
                                        noticeIgnoreBean1.setBuildingName(build.getBuildingName());
                                        hasExist = true;
                                        break;
                                    }
                                }
                                if (!hasExist) {
                                    NoticeCreateFragment.selectedScope.add(noticeIgnoreBean);
                                }
                            }
                        }
                    }
                    // After a code-15 reply the select-all icon is recomputed from the marks: on
                    // only when every building reads "1", with the field following it.
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    allSelected = true;
                    for (int i = 0; i < buildList.size(); i++) {
                        Build build1 = buildList.get(i);
                        if (!build1.getScopeType().equals("1")) {
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            allSelected = false;
                        }
                    }
                }
            }
        }
    }
}

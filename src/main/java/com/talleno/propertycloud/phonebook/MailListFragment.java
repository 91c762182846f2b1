/*
 * Shows a phone directory as a grouped list that stays expanded, and filters its members as the
 * user types. loadMailListData fetches the groups for the current unit and token, refills mDatas
 * (the adapter's list), expands every group and flattens all members into mMailInfoList, the list
 * that searches read. A non-empty search key swaps the grouped list for the search ListView and
 * queues a task on QuickSearchHandler; the task runs TextListSearchHandle on a new thread, and
 * refreshUI then shows the matches or the search-empty layout. Keys starting with a letter also
 * match name initials, which are derived from GBK code ranges.
 */
package com.talleno.propertycloud.phonebook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.MailListAdapter;
import com.talleno.propertycloud.adapter.MailSearchAdapter;
import com.talleno.propertycloud.apis.WyglService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.tools.QuickSearchHandler;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.MailListBean;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MailListFragment extends CommunityFragment {
    //拼音分隔所有首字母的对应值
    static final int[] secPosValueList = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558,
            4684, 4925, 5249, 5600};

    //拼音首字母存储数组
    static final char[] firstLetter = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    @BindView(R.id.eLv_mailList)
    ExpandableListView mElvMailList;
    @BindView(R.id.lv_search_mailList)
    ListView mLvSearch;
    @BindView(R.id.tv_cancelSearch_mailList)
    TextView mTvCancelSearch;
    @BindView(R.id.rl_searchLayout_mailList)
    RelativeLayout mRlSearchLayout;
    @BindView(R.id.dividerLine_mailList)
    View mDividerLine;
    @BindView(R.id.et_search_mailList)
    EditText mEtSearchMailList;
    @BindView(R.id.ll_dataLayout_mailList)
    LinearLayout mLlDataLayoutMailList;
    /**
     * Tapping this icon retries loadMailListData in any empty or error state.
     */
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @BindView(R.id.btn_empty_action)
    Button mBtnEmptyAction;
    /**
     * Shared by the load-empty, load-failure and search-empty states; each state sets its own icon
     * and hint text before showing it.
     */
    @BindView(R.id.rl_emptyLayout_mailList)
    RelativeLayout mRlEmptyLayoutMailList;
    /**
     * Built over the mDatas list itself, so clearing or refilling mDatas and then calling
     * notifyDataSetChanged is how the grouped list changes.
     */
    private MailListAdapter mMailAdapter;
    private List<MailListBean> mDatas = new ArrayList<>();//通讯录原始数据
    /**
     * Rebuilt on the main thread by initSearchData and read from a worker thread by each search.
     */
    private List<MailListBean.MailInfo> mMailInfoList = new ArrayList<>();//列表展开后的成员信息
    private InputMethodManager mImm;//软键盘控制器
    private QuickSearchHandler mQuickSearchUtil = new QuickSearchHandler();//快加上频繁搜索效率的优化类
    private TextListSearchHandle mQueryHandler = new TextListSearchHandle();//搜索结果的处理类
    @Inject
    WyglService mService;//业务请求接口对象
    @Inject
    DataManager mDataManager;//数据源管理类


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_mail_list;
    }

    /**
     * Must run after view binding and injection, because it dereferences the bound views.
     */
    public void initContentView() {
        // Null removes the group expand/collapse arrow, since groups are kept open anyway.
        mElvMailList.setGroupIndicator(null);
        mMailAdapter = new MailListAdapter(getActivity(), mDatas);
        mElvMailList.setAdapter(mMailAdapter);
        Utils.setImageHint(mEtSearchMailList, getActivity(), getString(R.string.mail_search_hint), R.mipmap.ic_search, getResources().getDimension(R.dimen.font14));
        mEtSearchMailList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String key = s.toString();
                // An empty key restores the grouped list and runs no search, so clearing the box
                // never hits the search handler's empty-key path.
                if (TextUtils.isEmpty(key)) {
                    showSearchResult(false);
                } else {
                    showSearchResult(true);
                    executeSearch(key);
                }
            }
        });
        mTvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty key, which switches back
                // to the grouped list.
                mEtSearchMailList.setText("");
                hide();
            }
        });

        mIvEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMailListData();
            }
        });
    }

    /**
     * This can be called before the view exists, hence the null checks on bound views; clearing
     * and notifying before the reload empties the list while the request is pending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mElvMailList != null) {
                mDatas.clear();
                mMailAdapter.notifyDataSetChanged();
                mMailInfoList.clear();
                loadMailListData();
            }
            if (mEtSearchMailList != null) {
                // Setting empty text goes through the watcher, so it also leaves search mode.
                mEtSearchMailList.setText("");
            }
        } else {
            if (mEtSearchMailList != null) {
                mEtSearchMailList.clearFocus();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEtSearchMailList != null) {
            mEtSearchMailList.clearFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the first load, which uses mService and mDataManager.
        App.getInjectGraph().inject(this);
        initContentView();
        // The first load: its hosts (PhoneBookActivity) never call setUserVisibleHint(true).
        loadMailListData();
    }

    /**
     * Opens a progress dialog that each of the three outcomes closes. The request runs on the io
     * scheduler and results arrive on the main thread, so the callbacks may touch views.
     */
    private void loadMailListData() {
        ProgressDlgHelper.openDialog(getActivity());
        mService.getMailList(mDataManager.getUnitId(), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<MailListBean>>>(getActivity()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<MailListBean>> listBaseResponse) {
                        // Null and empty data are both shown as the load-empty state and leave the
                        // previous mDatas untouched.
                        if (listBaseResponse.getData() == null || listBaseResponse.getData().size() == 0) {
                            mLlDataLayoutMailList.setVisibility(View.GONE);
                            mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                            mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                            mTvEmptyHint.setText(R.string.load_empty);
                            ProgressDlgHelper.closeDialog();
                            return;
                        }
                        mLlDataLayoutMailList.setVisibility(View.VISIBLE);
                        mRlEmptyLayoutMailList.setVisibility(View.GONE);
                        // Cleared here too: the empty-icon retry reloads without clearing first.
                        mDatas.clear();
                        mDatas.addAll(listBaseResponse.getData());
                        mMailAdapter.notifyDataSetChanged();
                        // Groups are expanded only after the adapter knows the new data, and the
                        // search source is rebuilt from the same list so searches match what is
                        // shown.
                        handleParentElv();
                        initSearchData(mDatas);
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<MailListBean>> response) {
                        super.onFailedCall(response);
                        // A failure reply shows its description as a message and then the same
                        // empty state as an empty result.
                        showMsg(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                        mTvEmptyHint.setText(R.string.load_empty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        // A thrown error, such as a network failure, gets the no-internet icon and
                        // hint instead of the load-empty ones.
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_no_internet);
                        mTvEmptyHint.setText(R.string.no_internet);
                    }
                });
    }

    /**
     * 切换搜索列表与主列表展示状态
     */
    private void showSearchResult(boolean show) {
        if (show) {
            mElvMailList.setVisibility(View.GONE);
            mLvSearch.setVisibility(View.VISIBLE);
            mTvCancelSearch.setVisibility(View.VISIBLE);
        } else {
            mRlEmptyLayoutMailList.setVisibility(View.GONE);
            mElvMailList.setVisibility(View.VISIBLE);
            mLvSearch.setVisibility(View.GONE);
            mTvCancelSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hide() {
        // The input method manager is fetched once and reused.
        if (mImm == null) {
            mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mImm.hideSoftInputFromWindow(mEtSearchMailList.getWindowToken(), 0);
    }

    /**
     * 搜索、结果展示操作
     */
    private void executeSearch(final String key) {
        // Each keystroke queues a task; the list shown is whichever list refreshUI receives.
        mQuickSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<MailListBean.MailInfo>>() {
            @Override
            public void progress() {
                // The scan runs on a new thread so that name matching and initial conversion stay
                // off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<MailListBean.MailInfo> list = null;
                        list = mQueryHandler.executeSearch(key, mMailInfoList);
                        notifyProgressEnd(list);
                    }
                }).start();
            }

            @Override
            public void refreshUI(List<MailListBean.MailInfo> data) {
                mLvSearch.setAdapter(new MailSearchAdapter(getActivity(), data));
                // With no matches, the empty layout is shown only if the search list is still
                // visible. If the user has already left search mode, the list is GONE and the
                // stale empty result stays hidden.
                if (data.size() == 0) {
                    if (mLvSearch.getVisibility() == View.VISIBLE) {
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                    }
                    mLvSearch.setVisibility(View.GONE);
                    mIvEmptyIcon.setImageResource(R.mipmap.icon_search_empty);
                    mTvEmptyHint.setText(R.string.search_empty);
                } else {
                    // A result that arrives after the user left search mode finds the list GONE
                    // and leaves it hidden. Otherwise any search-empty layout is removed and the
                    // list is shown.
                    if (mLvSearch.getVisibility() == View.GONE) {
                        mLvSearch.setVisibility(View.GONE);
                    } else {
                        mRlEmptyLayoutMailList.setVisibility(View.GONE);
                        mLvSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化列表子Item所对应的(成员)数据列表
     */
    private void initSearchData(List<MailListBean> dataList) {
        // Members are appended group by group, so search input keeps group order, and a member
        // listed in two groups appears twice.
        mMailInfoList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            mMailInfoList.addAll(dataList.get(i).getList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 展开通讯录所有父Item,并拦截父Item点击事件使其无法收起，用于实现二级列表的效果
     */
    private void handleParentElv() {
        // Each group is expanded, and returning true from the click listener consumes group clicks
        // so no group can collapse.
        for (int i = 0; i < mDatas.size(); i++) {
            mElvMailList.expandGroup(i);
        }
        mElvMailList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });
    }

    ///////////////////////////////////////////////模糊搜索相关、汉字转拼音//////////////////////////////////////////////////
    /**
     * 取得给定汉字串的首字母,即声母字串
     */
    private String getSpells(String name) {
        // Characters below 128 (shifted right by 7 they give 0) are kept with their case. Others
        // are replaced by getFirstLetter's result, which is a letter or '-', or kept when it
        // returns null, so the result is as long as the name.
        char[] chars = name.toCharArray();
        StringBuffer pybf = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >> 7) == 0) {
                pybf.append(chars[i]);
            } else {
                Character letter = getFirstLetter(chars[i]);
                pybf.append(letter != null ? letter.charValue() : chars[i]);
            }
        }
        return pybf.toString();

    }

    /**
     * 获得给定汉字的首字母
     */
    public Character getFirstLetter(final char ch) {
        // Encodes the character in GBK. A first byte from 1 to 127 means a single-byte character
        // and gives null; so does an unmappable character, which getBytes replaces with a one-byte
        // '?'. A missing GBK charset also gives null.
        byte[] uniCode;
        try {
            uniCode = String.valueOf(ch).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (uniCode[0] < 128 && uniCode[0] > 0) {
            return null;
        }
        return convert(uniCode);
    }

    /**
     * Subtracts 160 from each byte in place. Stored back into a byte, the result wraps, so a byte
     * read as negative ends up as its unsigned value minus 160. It then forms
     * bytes[0]*100+bytes[1] and finds the half-open range in secPosValueList that holds it; that
     * range's index picks from firstLetter. Example: 1700 lies in [1637, 1833), index 1, giving
     * 'b'. Values below the first bound or at or above the last give '-'.
     */
    char convert(byte[] bytes) {
        char result = '-';
        int secPosValue;
        int i;
        for (i = 0; i < bytes.length; i++) {
            bytes[i] -= 160;
        }
        secPosValue = bytes[0] * 100 + bytes[1];
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }
        return result;
    }

    /**
     * 搜索结果处理过程
     */
    public class TextListSearchHandle implements Comparator<MailListBean.MailInfo> {
        String mPreSearchKey = "";//上次搜索关键字
        List<MailListBean.MailInfo> mPreRetList = null;//上次搜索结果列表

        /**
         * Orders by name length, shortest first. Collections.sort is stable, so names of equal
         * length keep their input order.
         */
        @Override
        public int compare(MailListBean.MailInfo o1, MailListBean.MailInfo o2) {
            if (o1.getName().length() > o2.getName().length()) {
                return 1;
            } else if (o1.getName().length() < o2.getName().length()) {
                return -1;
            } else {
                return 0;
            }
        }

        /**
         * 搜索操作的执行
         *
         * @param key              搜索关键字
         * @param listSearchTarget 被搜索的数据源
         * @return 排序过的（过滤和搜索结果）数据列表
         */
        public List<MailListBean.MailInfo> executeSearch(String key, List<MailListBean.MailInfo> listSearchTarget) {
            if (!TextUtils.isEmpty(mPreSearchKey) && mPreSearchKey.equals(key)) {
                return mPreRetList;
            }
            // An empty key returns null instead of a list.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // A null target skips the scan and returns whatever mPreRetList already held.
            if (null != listSearchTarget) {
                List<MailListBean.MailInfo> listFirst = new ArrayList<MailListBean.MailInfo>();
                List<MailListBean.MailInfo> listSecond = new ArrayList<MailListBean.MailInfo>();
                for (int i = 0; i < listSearchTarget.size(); i++) {
                    MailListBean.MailInfo bean = listSearchTarget.get(i);
                    // The first character of the key picks the mode. A letter lowercases the key
                    // and matches names or their initials, so a key starting with a digit or a
                    // Chinese character uses plain name matching.
                    if ((key.charAt(0) >= 'A' && key.charAt(0) <= 'Z') || (key.charAt(0) >= 'a' && key.charAt(0) <= 'z')) {
                        //判断key是否为字母
                        key = key.toLowerCase();
                        // Name or initials starting with the key go to the first tier, and
                        // initials merely containing it go to the second. Example: key "zs" puts a
                        // member with initials "zs" first and one with initials "lzs" second.
                        if (bean.getName().trim().toLowerCase().startsWith(key)) {
                            listFirst.add(bean);
                        } else if (getSpells(bean.getName()).startsWith(key)) {
                            listFirst.add(bean);
                        } else if (getSpells(bean.getName()).contains(key)) {
                            listSecond.add(bean);
                        }
                    } else {
                        // Members with empty names are skipped here. A name that starts with the
                        // key goes first, and one that contains it elsewhere goes second.
                        if (!TextUtils.isEmpty(bean.getName())) {
                            if (bean.getName().trim().startsWith(key)) {
                                listFirst.add(bean);
                            } else if (bean.getName().trim().contains(key)) {
                                listSecond.add(bean);
                            }
                        }
                    }
                }
                // Each tier is sorted by name length on its own and the second is appended, so
                // every prefix match comes before every substring match.
                if (listFirst.size() > 0) {
                    Collections.sort(listFirst, this);
                }
                if (listSecond.size() > 0) {
                    Collections.sort(listSecond, this);
                    listFirst.addAll(listSecond);
                }
                mPreRetList = listFirst;
            }
            return mPreRetList;
        }
    }
}

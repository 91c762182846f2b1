/*
 * Shows the mail list grouped and fully expanded, and filters it by a typed keyword. loadMailList
 * fetches the groups for the session's user and project into mailGroups, which the expandable
 * list's adapter shows, and flattens them into allMails. Typing in the search field switches to
 * the search list and runs MailSearchFilter over allMails on a separate thread. A Latin keyword is
 * also matched against pinyin initials derived from each name's GBK bytes. Both lists are cleared
 * before every reload because success only appends to them, and view fields are null-checked in
 * callbacks that can run while unbound.
 */
package com.talleno.propertycloud.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.util.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.MailListAdapter;
import com.talleno.propertycloud.adapter.MailSearchAdapter;
import com.talleno.propertycloud.api.MailApi;
import com.talleno.propertycloud.base.BaseFragment;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.common.util.LoadingHelper;
import com.talleno.propertycloud.common.util.TaskRunner;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.MailListBean;
import com.talleno.propertycloud.network.response.ApiResponse;
import com.talleno.propertycloud.network.response.ResponseSubscriber;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * 邮件列表
 */
public class MailListFragment extends BaseFragment2 {
    /**
     * 邮件分组列表
     */
    private List<MailListBean> mailGroups = new ArrayList<>();

    /**
     * 搜索用
     */
    private List<MailListBean.MailInfo> allMails = new ArrayList<>();
    /**
     * 邮件列表适配器
     */
    private MailListAdapter mailAdapter;

    /**
     * DEFAULT page mode; the title bar is also hidden in setupViews.
     */
    @Override
    public BaseFragment.PageMode getPageType() {
        return BaseFragment.PageMode.DEFAULT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mail_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills session and mailApi, the two fields loadMailList reads.
        App.getInjectGraph().inject(this);

        initViews();
    }

    @Override
    public void setupViews() {
        // Removes the default expand arrow; expandAllGroups keeps every group open anyway.
        mElvMailList.setGroupIndicator(null);
        // The adapter gets mailGroups itself, which loadMailList later appends to before calling
        // notifyDataSetChanged.
        mailAdapter = new MailListAdapter(getActivity(), mailGroups);
        mElvMailList.setAdapter(mailAdapter);
        setTitleText(R.string.main_name_mail);
        setTitleLayoutVisibility(View.GONE);

        // 设置搜索框图标
        DateFormatter2.setHintWithIcon(mEtSearchMailList, getActivity(), getString(R.string.mail_search_hint),
                R.mipmap.ic_search, getResources().getDimension(R.dimen.font14));
        // 搜索
        mEtSearchMailList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // An emptied field returns to the grouped list, including the setText("") from the
                // cancel button and from becoming visible. Any other text shows the search list
                // first and then starts a filter run, so the list is visible when its result
                // arrives.
                if (TextUtils.isEmpty(key)) {
                    setSearchMode(false);
                } else {
                    setSearchMode(true);
                    searchMails(key);
                }
            }
        });

        // 取消搜索
        mTvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which leaves search mode.
                mEtSearchMailList.setText("");
                hideKeyboard();
            }
        });

        // 点击默认图
        mIvEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty icon reloads the list, and the old data is cleared first.
                mailGroups.clear();
                allMails.clear();
                loadMailList();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // The views are null until binding and after onDestroyView, so the reload only runs
            // while the layout exists. Both lists are cleared because onSuccess appends with
            // addAll; without this, every return to the page would duplicate the groups and the
            // search hits.
            if (mElvMailList != null) {
                mailGroups.clear();
                allMails.clear();
                loadMailList();
            }

            if (mEtSearchMailList != null) { // 重新切换到邮件模块的时候，应该清除一下旧的搜索数据
                mEtSearchMailList.setText("");
            }
        } else {
            // Focus is dropped when the page is hidden, as in onPause, so the search field does
            // not keep it while another page is shown.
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

    /**
     * 加载邮件列表
     */
    private void loadMailList() {
        // Every path below dismisses this loading indicator: success, empty data, failure response
        // and thrown error.
        LoadingHelper.showLoading(getActivity());

        // The request carries the session's user and project ids.
        mailApi.getMailList(session.getUserId(), session.getProjectId())
                .b(h.g.a_2.a())
                .a(h.a.a.a_2.a())
                .a(new ResponseSubscriber<ApiResponse<List<MailListBean>>>(this) {
                    @Override
                    public void onSuccess(ApiResponse<List<MailListBean>> response) {
                        // A null or zero-size data list takes the empty branch, so an empty
                        // project shows the same empty-state icon and hint as a failure response.
                        if (response.getData() != null && response.getData().size() != 0) {
                            mLlDataLayoutMailList.setVisibility(View.VISIBLE);
                            mRlEmptyLayoutMailList.setVisibility(View.GONE);
                            mailGroups.addAll(response.getData());
                            mailAdapter.notifyDataSetChanged();
                            // Groups are expanded and flattened only after mailGroups holds the
                            // new data. flattenMailList rebuilds allMails from it, and searches
                            // run over allMails.
                            expandAllGroups();
                            flattenMailList(mailGroups);

                            LoadingHelper.dismissLoading();
                        } else { // 无数据
                            mLlDataLayoutMailList.setVisibility(View.GONE);
                            mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                            mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                            mTvEmptyHint.setText(R.string.load_empty);

                            LoadingHelper.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<List<MailListBean>> errResponse) {
                        super.onFailure(errResponse);
                        // The response's description is shown as a toast, followed by the same
                        // empty state as an empty result.
                        showToast(errResponse.getDesc());
                        LoadingHelper.dismissLoading();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                        mTvEmptyHint.setText(R.string.load_empty);
                    }
                }, new h.c.b_2<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A thrown error, unlike a failure response, shows the no-internet icon
                        // and hint instead of the empty ones.
                        e.printStackTrace();
                        LoadingHelper.dismissLoading();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_no_internet);
                        mTvEmptyHint.setText(R.string.no_internet);
                    }
                });
    }

    /**
     * 切换搜索模式
     *
     * @param isSearchMode 是否为搜索模式
     */
    private void setSearchMode(boolean isSearchMode) {
        // Search mode swaps the grouped list for the search list and shows the cancel text.
        // Leaving it also hides the empty layout, which an empty search result may have shown.
        if (isSearchMode) {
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

    private InputMethodManager inputMethodManager;

    /**
     * 收起键盘
     */
    private void hideKeyboard() {
        // The manager is fetched once and kept; getActivity() must be non-null on that first call.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(mEtSearchMailList.getWindowToken(), 0);
    }

    private TaskRunner taskRunner = new TaskRunner();

    /**
     * 搜索联系人
     *
     * @param keyword 关键字
     */
    private void searchMails(final String keyword) {

        taskRunner.execute(new TaskRunner.Task<List<MailListBean.MailInfo>>() {
            @Override
            public void start() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a newly started thread, one per call. The filtered list is
                        // handed to postResult, and onResult then applies it to the views.
                        List<MailListBean.MailInfo> mailInfos = searchFilter.filterMails(keyword, allMails);
                        postResult(mailInfos);
                    }
                }).start();
            }

            @Override
            public void onResult(List<MailListBean.MailInfo> result) {
                // A fresh adapter for each result replaces the previous search list contents.
                mLvSearch.setAdapter(new MailSearchAdapter(getActivity(), result));
                if (result.size() == 0) { // 搜索无结果
                    // The visibility check keeps a result that arrives after the search was
                    // cancelled from showing the empty layout again. The list is hidden either
                    // way, so a later non-empty result stays hidden until setSearchMode(true)
                    // runs.
                    if (mLvSearch.getVisibility() == View.VISIBLE) {
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                    }
                    mLvSearch.setVisibility(View.GONE);
                    mIvEmptyIcon.setImageResource(R.mipmap.icon_search_empty);
                    mTvEmptyHint.setText(R.string.search_empty);
                } else { // 搜索有结果
                    // A GONE list means search mode was left, or an empty result hid it, before
                    // this result arrived, so the list stays hidden. Otherwise the hits replace
                    // any empty layout left by an earlier empty result.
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
     * One filter instance, with its cachedResults field, is shared by all search threads.
     */
    private MailSearchFilter searchFilter = new MailSearchFilter();

    /**
     * 拼音搜索
     */
    public class MailSearchFilter implements Comparator {
        /**
         * Keyword of the cached results
         */
        String lastKeyword = "";
        /**
         * Holds the list built by the latest scan. It is also returned when mails is null, so that
         * case yields the previous result or null.
         */
        List<MailListBean.MailInfo> cachedResults;

        /**
         * Returns null for an empty constraint. Otherwise the scan sorts prefix matches and
         * contains matches separately, each shortest name first, and appends the second group
         * after the first. For example, with keyword "li" and names "Alice" and "Li", "Li" is a
         * prefix match and "Alice" contains "li" in its converted form, giving [Li, Alice].
         */
        public List<MailListBean.MailInfo> filterMails(String constraint, List<MailListBean.MailInfo> mails) {
            List<MailListBean.MailInfo> results;
            if (!TextUtils.isEmpty(lastKeyword) && lastKeyword.equals(constraint)) {
                results = cachedResults;
            } else if (TextUtils.isEmpty(constraint)) {
                results = null;
            } else {
                if (mails != null) {
                    List<MailListBean.MailInfo> prefixList = new ArrayList<>();
                    List<MailListBean.MailInfo> containsList = new ArrayList<>();
                    for (int i = 0; i < mails.size(); i++) {
                        MailListBean.MailInfo mail = mails.get(i);
                        // Only the first character decides the mode. An ASCII letter lowercases
                        // the keyword and also tries the converted initials string. Anything else,
                        // such as a digit or a Chinese character, matches the trimmed name only.
                        if (constraint.charAt(0) <= 'Z' && constraint.charAt(0) >= 'A' || constraint.charAt(0) <= 'z' && constraint.charAt(0) >= 'a') { // 字母搜索
                            constraint = constraint.toLowerCase();
                            // Mails without a name are skipped, as in the Chinese branch below.
                            if (mail.getName() == null) {
                                continue;
                            }
                            if (mail.getName().trim().toLowerCase().startsWith(constraint)) {
                                prefixList.add(mail);
                            } else if (toPinyinInitials(mail.getName()).startsWith(constraint)) {
                                prefixList.add(mail);
                            } else if (toPinyinInitials(mail.getName()).contains(constraint)) {
                                containsList.add(mail);
                            }
                        } else { // 中文搜索
                            if (TextUtils.isEmpty(mail.getName())) {
                                continue;
                            }
                            if (mail.getName().trim().startsWith(constraint)) {
                                prefixList.add(mail);
                            } else if (mail.getName().trim().contains(constraint)) {
                                containsList.add(mail);
                            }
                        }
                    }

                    if (prefixList.size() > 0) {
                        // Collections.sort is stable, so names of equal length keep their order
                        // from allMails, which is group order.
                        Collections.sort(prefixList, this); // 以名字长短排序
                    }

                    if (containsList.size() > 0) {
                        Collections.sort(containsList, this);
                        prefixList.addAll(containsList);
                    }

                    cachedResults = prefixList;
                }
                results = cachedResults;
            }
            return results;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // The casts are unchecked; the lists passed to Collections.sort hold only MailInfo
            // objects.
            return compareByNameLength(((MailListBean.MailInfo) lhs), ((MailListBean.MailInfo) rhs));
        }

        /**
         * 以名字长短排序
         */
        public int compareByNameLength(MailListBean.MailInfo lhs, MailListBean.MailInfo rhs) {
            // Shorter names sort first. Names reaching here are non-null because both branches of
            // the scan skip null names.
            if (lhs.getName().length() > rhs.getName().length()) {
                return 1;
            } else if (lhs.getName().length() < rhs.getName().length()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * 将所有分组的联系人合并为一个列表
     *
     * @param groups 联系人分组列表
     */
    private void flattenMailList(List<MailListBean> groups) {
        // Rebuilds from scratch: with groups holding 2 and 3 mails, allMails ends with 5 entries
        // in group order.
        allMails.clear();
        for (int i = 0; i < groups.size(); i++) {
            allMails.addAll(groups.get(i).getList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the visibility and pause callbacks test them
        // for null.
        ButterKnife.unbind(this);
    }


    /**
     * Nothing to do here; loading is started from setUserVisibleHint and the empty-icon tap.
     */
    @Override
    public void onDataReady() {
    }

    /**
     * 展开分组列表
     */
    private void expandAllGroups() {
        // Every group index from 0 to mailGroups.size() - 1 is expanded after each successful
        // load.
        for (int i = 0; i < mailGroups.size(); i++) {
            mElvMailList.expandGroup(i);
        }

        // 禁止收起
        mElvMailList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the default collapse never happens.
                return true;
            }
        });
    }

    /**
     * 用于快速定位字符的拼音的查询表的开始位置
     */
    static final int[] pinyinBoundaries = new int[]{
            1601,  // 'a'
            1637,  // 'b'
            1833,  // 'c'
            2078,  // 'd'
            2274,  // 'e'
            2302,  // 'f'
            2433,  // 'g'
            2594,  // 'h'
            2787,  // 'j'
            3106,  // 'k'
            3212,  // 'l'
            3472,  // 'm'
            3635,  // 'n'
            3722,  // 'o'
            3730,  // 'p'
            3858,  // 'q'
            4027,  // 'r'
            4086,  // 's'
            4390,  // 't'
            4558,  // 'w'
            4684,  // 'x'
            4925,  // 'y'
            5249,  // 'z'
            5600,  // 上界
    };

    /**
     * 构造表格，用于查找中文拼音首字母
     */
    static final char[] pinyinInitials = new char[]{
            'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x',
            'y', 'z'
    };

    /**
     * 将中文字符串转换为拼音首字母字符串
     */
    private String toPinyinInitials(String src) {
        // Each character of src appends exactly one character, so the result has the same length
        // as src. For "Li" followed by one Chinese character, the result is "Li" plus one letter
        // or '-'.
        StringBuffer sb = new StringBuffer();  // 保存拼音字符串
        Character initial;
        for (int i = 0; i < src.length(); i++) {
            // Shifting right by 7 gives zero exactly for values 0 to 127, the ASCII range, which
            // passes through unchanged.
            if ((src.charAt(i) >> 7) == 0) {
                sb.append(src.charAt(i));  // ascii
            } else {
                initial = getPinyinInitial(src.charAt(i));
                // A null initial, returned for an encoding error or a first byte above zero, is
                // written as '-'.
                sb.append(initial != null ? String.valueOf(initial.charValue()) : "-");
            }
        }
        return sb.toString();
    }

    /**
     * 获取拼音首字母
     *
     * @param unicodeChar Unicode编码的汉字，其他字符可能发生异常
     * @return 拼音首字母，GBK首字节为正数时返回null
     */
    public Character getPinyinInitial(char unicodeChar) {
        byte[] charBytes = null;  // 汉字字节
        try {
            // GBK encodes ASCII as one byte and a Chinese character as two bytes.
            charBytes = String.valueOf(unicodeChar).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Only arrays whose first byte is zero or negative as a signed Java byte, meaning the high
        // bit is set, are treated as double-byte. Anything else returns null, which
        // toPinyinInitials writes as '-'.
        if (charBytes[0] >= 128 || charBytes[0] <= 0) {  // 高位为'1'，为双字节字符，可能是汉字
            return getInitialFromBytes(charBytes);  // 凡是含有未定义的汉字，均返回'-'
        }
        return null;
    }

    /**
     * 从byte[]中计算汉字首字母
     */
    char getInitialFromBytes(byte[] bytes) {
        // 每个字节减去160（0xA0）得到区位码
        for (int i = 0; i < bytes.length; i++) {
            // Compound assignment narrows back to byte, so the subtraction wraps. An unsigned byte
            // value of 176, stored as -80, becomes 16. The array is the fresh one from getBytes,
            // so changing it in place affects nothing else.
            bytes[i] -= 160;
        }
        // With first byte 17 and second byte 0 after the subtraction, code is 1700.
        int code = bytes[0] * 100 + bytes[1];
        char initial = '-';
        // The loop checks consecutive pairs, so the last boundary serves only as an upper limit. A
        // code of 1700 lies in [1637, 1833) and returns pinyinInitials[1], 'b'. A code below 1601
        // or at least 5600 falls through to '-'.
        for (int i = 0; i < pinyinBoundaries.length - 1; i++) {
            if (code >= pinyinBoundaries[i] && code < pinyinBoundaries[i + 1]) {
                return pinyinInitials[i];
            }
        }
        return initial;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The view fields below are set by the generated ViewBinder's bind and nulled by its unbind.
     */
    @Bind(R.id.eLv_mailList)
    ExpandableListView mElvMailList;
    @Bind(R.id.lv_search_mailList)
    ListView mLvSearch;
    @Bind(R.id.tv_cancelSearch_mailList)
    TextView mTvCancelSearch;
    @Bind(R.id.rl_searchLayout_mailList)
    RelativeLayout mRlSearchLayout;
    @Bind(R.id.dividerLine_mailList)
    View mDividerLine;
    @Bind(R.id.et_search_mailList)
    EditText mEtSearchMailList;
    @Bind(R.id.ll_dataLayout_mailList)
    LinearLayout mLlDataLayoutMailList;
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @Bind(R.id.btn_empty_action)
    Button mBtnEmptyAction;
    @Bind(R.id.rl_emptyLayout_mailList)
    RelativeLayout mRlEmptyLayoutMailList;
    /**
     * session and mailApi stay null until the inject call in onViewCreated.
     */
    @Inject
    UserSession session;
    @Inject
    MailApi mailApi;
}

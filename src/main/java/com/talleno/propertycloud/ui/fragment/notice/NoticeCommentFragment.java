/*
 * Screen that lists the comments on one notice and lets the user reply to a single comment.
 * onViewCreated injects the services, reads the notice id and comment count from the request, adds
 * a header row and wires the pull-refresh list so that its load requests reach loadComments.
 * Tapping a comment opens a reply popup, and the text the user enters goes to submitComment as a
 * SubmitComment copied from that comment. The answers list is shared by the adapter and both
 * network callbacks, and each change to it is followed by notifyDataSetChanged. The progress
 * dialog opened before each request is closed in every success, failure and error branch.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.adapter.NoticeCommentAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.EmptyViewBuilder;
import com.talleno.propertycloud.common.widgets.ReplyPopWindow;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.AnswerItem;
import com.talleno.propertycloud.models.bean.SubmitComment;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知详情评论
 */
public class NoticeCommentFragment extends CommunityFragment {

    @Bind(R.id.lv_noticeComment)
    PullRefreshListView mLvComment;//评论列表
    @Bind(R.id.tv_commentCount_reply)
    TextView mTvCommentCountReply;//评论数量
    @Bind(R.id.et_content)
    EditText mEtContent;//评论内容
    /**
     * Title of the header row, found in addNewestHeader and set only once, from reviewCount.
     */
    TextView newestCommentText;
    @Inject
    NoticeHelper helper;
    @Inject
    UserSession userSession;
    @Inject
    CommentApi commentApi;
    /**
     * Backing list handed to the adapter; list index i is shown at list view position i + 1
     * because the header takes position 0.
     */
    private List<AnswerItem> answers = new ArrayList<>();
    private NoticeCommentAdapter commentAdapter;
    private int noticeId;
    private int reviewCount;
    // 网络不可用的时候显示
    public final int noInternetState = 5;
    /**
     * Becomes false only in loadComments' error branch, and it gates the retry click on the
     * no-internet state.
     */
    private boolean noError = true;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_comment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.notice_comment_title);

        // Must run before any request, since helper, userSession and commentApi are injected here.
        App.getInjectGraph().inject(this);

        Request request = getRequest();
        // A missing extra gives -1, which is still sent to the server as the text "-1".
        noticeId = request.getIntExtra("noticeId", -1);
        reviewCount = request.getIntExtra("noticeReviewCount", 0);

        // Called after reviewCount is read so the header count is not left at zero.
        addNewestHeader();

        // For example, a count of 3 is shown as "(3)".
        mTvCommentCountReply.setText("(" + reviewCount + ")");//显示评论数量

        // 2: 空数据, 1: 加载失败
        mLvComment.attachState(2, new EmptyViewBuilder(R.string.load_empty, R.mipmap.icon_empty));
        mLvComment.attachState(1, new EmptyViewBuilder(R.string.load_error, R.mipmap.icon_empty));
        // Tapping the no-internet view reloads the first 20 comments, but only after an error has
        // set noError to false.
        mLvComment.attachState(noInternetState, new EmptyViewBuilder(R.string.no_internet, R.mipmap.icon_no_internet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noError) {
                    loadComments(1, 20);
                }
            }
        }));
        // The adapter gets the same list instance, so later changes to answers appear after
        // notifyDataSetChanged.
        commentAdapter = new NoticeCommentAdapter(getActivity(), answers);
        mLvComment.setAdapter(commentAdapter);
        mLvComment.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onLoadData(int startIndex, int requestSize) {
                loadComments(startIndex, requestSize);
            }
        });
        // Runs after the listener is set, so a load this starts can reach loadComments.
        mLvComment.autoRefreshData();

        // The input box cannot take focus; replies are typed into the popup instead.
        mEtContent.setFocusable(false);
        // list的item的点击事件
        mLvComment.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Without the "notice_reply" permission a message is shown and no popup opens.
                if (PermissionChecker.hasPermission("notice_reply")) {
                    // Position 0 is the header, so tapping it does nothing.
                    if (position != 0) {
                        showReplyWindow(new ReplyPopWindow.ReplyListener() {
                            @Override
                            public void onReply(PopupWindow popWindow, String info) {
                                // Shifts by one for the header: tapping position 3 replies to
                                // answers.get(2).
                                AnswerItem answerItem = answers.get(position - 1);
                                SubmitComment submitComment = new SubmitComment();
                                submitComment.setUnitId("" + answerItem.getUnitId());
                                submitComment.setParentId(answerItem.getId());
                                submitComment.setStatus(1);
                                submitComment.setProjectTypeId(answerItem.getProjectTypeId());
                                submitComment.setType(1);
                                // The reply copies the unit, project type and detail id of the
                                // comment being answered and targets its author by id, phone and
                                // name.
                                submitComment.setWaterfallsdetailid(answerItem.getWaterfallsdetailid());
                                submitComment.setSendtouserid(answerItem.getUserid());
                                submitComment.setSendtoTel(answerItem.getTel());
                                submitComment.setSendtoUserName(answerItem.getUserName());
                                submitComment.setContent(info);

                                submitComment.setToken(userSession.getToken());

                                // The popup closes right after the request is started, before any
                                // result comes back.
                                submitComment(submitComment);
                                popWindow.dismiss();
                            }
                        }, getString(R.string.me_msg_type_reply) + answers.get(position - 1).getUserName());
                    }
                } else {
                    showMsg(R.string.notice_comment_no_permission);
                }
            }
        });
    }

    /**
     * 添加最新评论的头部
     */
    private void addNewestHeader() {
        // Inflated with a null parent because addHeaderView attaches it to the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_notice_comment, null);
        newestCommentText = (TextView) headerView.findViewById(R.id.tv_newestComment_noticeComment);


        newestCommentText.setText(getActivity().getString(R.string.notice_comment_newest) + "(" + reviewCount + ")");

        // This header shifts every item position by one, which the click handler allows for.
        mLvComment.getListView().addHeaderView(headerView);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * pageNum and pageSize come from the list's load callback, or are 1 and 20 when the
     * no-internet view is tapped.
     */
    private void loadComments(int pageNum, int pageSize) {//加载评论列表

        ProgressDlgHelper.openDialog(getActivity());

        // The request runs on the io scheduler, and its results come back on the main thread,
        // where the list and adapter are touched.
        commentApi.getComments(5, noticeId + "", pageNum, pageSize, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<AnswerItem> listResponse) {
                        // When the list asks for all data to be cleared, old comments are dropped
                        // before the new page is added.
                        if (mLvComment.isClearAllData()) {
                            answers.clear();
                        }
                        // The new page is appended only when the list's onLoadSuccessed returns
                        // true.
                        if (mLvComment.onLoadSuccessed(listResponse.getListData())) {
                            answers.addAll(listResponse.getListData());
                            commentAdapter.notifyDataSetChanged();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<AnswerItem> listResponse) {
                        // After the base handling, the server's description is passed to the list
                        // as the failure text.
                        super.onFailedCall(listResponse);
                        mLvComment.onLoadFailed(listResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                        noError = false;
                        // Switches the list to the no-internet view registered in onViewCreated,
                        // whose click retries the load.
                        mLvComment.setViewState(noInternetState);
                    }
                });
    }

    private void submitComment(SubmitComment submitComment) {
        ProgressDlgHelper.openDialog(getActivity());
        commentApi.submitComment(submitComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<AnswerItem> questionApiResponse) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_comment_success);
                        // The returned comment is put at the top of the list so it shows at once,
                        // and the list then refreshes through autoRefreshData.
                        answers.add(0, questionApiResponse.getData());//添加评论到列表
                        commentAdapter.notifyDataSetChanged();
                        mLvComment.autoRefreshData();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<AnswerItem> questionApiResponse) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_comment_fail);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                        showMsg(R.string.family_comment_fail);
                    }
                });
    }

    /**
     * The listener is set before the popup is shown at the bottom of the activity's decor view,
     * and the hint is set afterwards. The popup is returned, but the click handler ignores it.
     */
    public ReplyPopWindow showReplyWindow(ReplyPopWindow.ReplyListener replyListener, String title) {
        ReplyPopWindow replyPop = new ReplyPopWindow(getActivity());
        replyPop.setReplyListener(replyListener);
        replyPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        replyPop.setHintText(title);
        return replyPop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references through the binder, after the base class has torn down its
        // view.
        ButterKnife.unbind(this);
    }
}

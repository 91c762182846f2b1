/*
 * Shows one notice fetched by id and lets the user open its comments, edit it or delete it.
 * onCreateView binds the views, then onViewCreated injects the services, reads the id, sets up the
 * image grid and calls loadNotice. loadNotice fetches the notice on an io thread and hands it to
 * showNotice on the main thread. showNotice fills the views and stores the edit and delete
 * permissions and the comment count. Later taps read those fields: delete asks for confirmation
 * and then calls deleteNotice, edit opens the create screen with the loaded notice, and touch
 * listeners restyle both buttons while they are pressed.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.ScrollGridView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.adapter.ImageListAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ImageItemInfo;
import com.talleno.propertycloud.models.bean.Notice;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.LinkedList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 通知详情
 */
public class NoticeDetailFragment extends CommunityFragment implements
        View.OnClickListener {

    @Bind(R.id.frg_notice_detail_type)
    TextView mFrgNoticeDetailType;
    @Bind(R.id.frg_notice_detail_startime)
    TextView mFrgNoticeDetailStartime;
    @Bind(R.id.frg_notice_detail_endtime)
    TextView mFrgNoticeDetailEndTime;
    @Bind(R.id.frg_notice_detail_creater)
    TextView mFrgNoticeDetailCreater;
    @Bind(R.id.frg_notice_detail_subContent)
    TextView mFrgNoticeDetailSubContent;
    @Bind(R.id.frg_notice_detail_content)
    TextView mFrgNoticeDetailContent;
    @Bind(R.id.gv_notice_detail)
    ScrollGridView mGvNoticeDetail;
    @Bind(R.id.tv_type_noticeDetail)
    TextView mTvTypeNoticeDetail;
    @Bind(R.id.tv_pushTo_noticeDetail)
    TextView mTvPushToNoticeDetail;
    @Bind(R.id.tv_isComment_noticeDetail)
    TextView mTvIsCommentNoticeDetail;
    @Bind(R.id.tv_delete_noticeDetail)
    TextView mTvDeleteNoticeDetail;
    @Bind(R.id.tv_edit_noticeDetail)
    TextView mTvEditNoticeDetail;
    @Bind(R.id.rl_editLayout_noticeDetail)
    RelativeLayout mRlEditLayout;
    @Bind(R.id.rl_deleteLayout_noticeDetail)
    RelativeLayout mRlDeleteLayout;
    @Bind(R.id.ll_bottomLayout_noticeDetail)
    LinearLayout mLlBottomLayoutNoticeDetail;

    /**
     * Stays 0 until showNotice copies the server count, so opening comments before the load
     * finishes passes 0.
     */
    private int reviewCount = 0;
    /**
     * Set from the request extra "id", with -1 when it is absent; load, delete and the comment
     * screen all use this value.
     */
    private int noticeId;
    /**
     * Null until a successful load; showNotice reads it and the edit branch passes it on
     * unchanged.
     */
    private Notice notice;
    private ImageListAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter, so showNotice fills it in place and then
     * only notifies the adapter.
     */
    LinkedList<ImageItemInfo> imageItems = new LinkedList<>();
    /**
     * Both permissions start at 0, which onClick treats as allowed, until showNotice overwrites
     * them; showNotice and onClick branch only on 0 and 1.
     */
    private int deletePermission;
    private int editPermission;
    /**
     * Injected in onViewCreated, so noticeService and userSession are null before that call.
     */
    @Inject
    NoticeHelper noticeService;
    @Inject
    UserSession userSession;
    /**
     * Each flag records that ACTION_DOWN applied the highlighted style, so ACTION_MOVE restores
     * the normal style once and then stops repeating it.
     */
    private boolean deletePressed = false;
    private boolean editPressed = false;

    /**
     * Layout id given to CommunityFragment for the content view that onCreateView binds.
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_detail;
    }

    /**
     * Order matters: injection must come before loadNotice, which reads noticeService and
     * userSession, and the adapter must be attached before the load so showNotice's notify reaches
     * the grid.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.notice_title);
        App.getInjectGraph().inject(this);

        noticeId = getRequest().getIntExtra("id", -1); // Notice ID

        // Images are shown at a 4:3 ratio in a three-column grid using the evaluate list item
        // layout.
        imageAdapter = new ImageListAdapter(imageItems, getActivity());
        imageAdapter.setImageRatio(4, 3);
        imageAdapter.setItemLayout(R.layout.item_evaluate_list);
        mGvNoticeDetail.setAdapter(imageAdapter);
        mGvNoticeDetail.setNumColumns(3);

        loadNotice();

        /*
         * Set toolbar right button.
         */
        setRightButton(getActivity(), R.string.notice_detail_comment,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment screen receives the notice id and the current count, which
                        // the right button also displays after the load.
                        Request bundle = new Request();
                        bundle.putExtra("noticeId", noticeId); //Notice ID
                        bundle.putExtra("noticeReviewCount", reviewCount);
                        bundle.setClass(NoticeCommentFragment.class);
                        startFragment(bundle);
                    }
                });

        // Gives the edit button a pressed look. DOWN switches to the highlighted icon, primary
        // background and white text, UP restores the normal style, and MOVE restores it only while
        // editPressed is set, so any finger movement drops the highlight. Android skips touch
        // listeners on disabled views, so a button turned off by showNotice keeps its gray style.
        mRlEditLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.icon_notice_edit);

                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to the minimum size first, or the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    mTvEditNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                    mRlEditLayout.setBackgroundColor(getResources().getColor(
                            R.color.main_primary));
                    mTvEditNoticeDetail.setTextColor(getResources().getColor(
                            R.color.font_white));
                    editPressed = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.icon_edit_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvEditNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                    mRlEditLayout.setBackgroundColor(getResources().getColor(
                            R.color.background_white));
                    mTvEditNoticeDetail.setTextColor(getResources().getColor(
                            R.color.font_primary));
                    editPressed = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (editPressed) {
                        Drawable drawable = getResources().getDrawable(
                                R.mipmap.icon_edit_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvEditNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                        mRlEditLayout.setBackgroundColor(getResources().getColor(
                                R.color.background_white));
                        mTvEditNoticeDetail.setTextColor(getResources().getColor(
                                R.color.font_primary));
                        editPressed = false;
                    }

                }
                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click reaches onClick.
                return false;
            }
        });
        // Same pressed styling as the edit button, with the delete icons and the deletePressed
        // flag.
        mRlDeleteLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.icon_delete_white);

                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    mTvDeleteNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                    mRlDeleteLayout.setBackgroundColor(getResources().getColor(
                            R.color.main_primary));
                    mTvDeleteNoticeDetail.setTextColor(getResources().getColor(
                            R.color.font_white));
                    deletePressed = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.icon_notice_delete);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    mTvDeleteNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                    mRlDeleteLayout.setBackgroundColor(getResources().getColor(
                            R.color.background_white));
                    mTvDeleteNoticeDetail.setTextColor(getResources().getColor(
                            R.color.font_primary));
                    deletePressed = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (deletePressed) {
                        Drawable drawable = getResources().getDrawable(
                                R.mipmap.icon_notice_delete);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        mTvDeleteNoticeDetail.setCompoundDrawables(drawable, null, null, null);
                        mRlDeleteLayout.setBackgroundColor(getResources().getColor(
                                R.color.background_white));
                        mTvDeleteNoticeDetail.setTextColor(getResources().getColor(
                                R.color.font_primary));
                        deletePressed = false;
                    }
                }
                // Not consumed, so the delete click still fires.
                return false;
            }
        });
    }

    /**
     * Uses the default action bar.
     */
    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Opens the progress dialog, and every outcome closes it: server failure, success and thrown
     * error. Work is subscribed on the io scheduler and observed on the main thread, so showNotice
     * can touch views.
     */
    private void loadNotice() {
        ProgressDlgHelper.openDialog(getActivity());
        noticeService
                .getNoticeDetail(userSession.getUserId(), noticeId,
                        userSession.getCommunityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<Notice>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<Notice> response) {
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<Notice> response) {

                        ProgressDlgHelper.closeDialog();
                        // Stored even when null, but the views are filled only for a non-null
                        // notice; otherwise they keep their layout defaults.
                        notice = response.getData();
                        if (notice != null) {
                            showNotice();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable e) {
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Needs bound views and a non-null notice. It fills the text fields, maps the type code, loads
     * images once, then sets the count and the permission-dependent button styles.
     */
    private void showNotice() {

        mFrgNoticeDetailType.setText(notice.title);
        mFrgNoticeDetailStartime.setText(DateFormatter
                .format(notice.noticeBeginTime));
        mFrgNoticeDetailEndTime.setText(DateFormatter
                .format(notice.noticeEndTime));
        mFrgNoticeDetailCreater.setText(notice.createuser);
        mFrgNoticeDetailContent.setText(notice.content);
        mFrgNoticeDetailSubContent.setText(notice.note);

        // Maps server type codes to entries of the noticetype array: 4 to 7 map to indexes 0 to 3,
        // 11 to 13 map to 4 to 6, and 0 maps to 7. For example, code 12 shows typeNames[5]. Any
        // other code leaves the text unchanged, and the array must hold at least eight entries.
        String[] typeNames = getStringArray(R.array.noticetype);
        if (notice.noticeType == 4) {
            mTvTypeNoticeDetail.setText(typeNames[0]);
        } else if (notice.noticeType == 5) {
            mTvTypeNoticeDetail.setText(typeNames[1]);
        } else if (notice.noticeType == 6) {
            mTvTypeNoticeDetail.setText(typeNames[2]);
        } else if (notice.noticeType == 7) {
            mTvTypeNoticeDetail.setText(typeNames[3]);
        }else if (notice.noticeType == 11) {
            mTvTypeNoticeDetail.setText(typeNames[4]);
        }else if (notice.noticeType == 12) {
            mTvTypeNoticeDetail.setText(typeNames[5]);
        }else if (notice.noticeType == 13) {
            mTvTypeNoticeDetail.setText(typeNames[6]);
        }else if (notice.noticeType == 0) {
            mTvTypeNoticeDetail.setText(typeNames[7]);
        }

        // The grid is made visible only for a non-empty image list; otherwise its visibility stays
        // as the layout sets it.
        if (notice.imageList != null && notice.imageList.size() != 0) {
            mGvNoticeDetail.setVisibility(View.VISIBLE);
            // Filling only an empty list stops a repeat call from adding the images twice. Walking
            // backwards with addFirst keeps the server order: for [a, b, c], c is added, then b
            // goes in front giving [b, c], then a giving [a, b, c].
            if(imageItems.size()<=0){
                for(int i =notice.imageList.size()-1; i>=0; i--){
                    imageItems.addFirst(new ImageItemInfo(notice.imageList.get(i)));
                }
            }

            if(imageItems.size()>0){
                imageAdapter.notifyDataSetChanged();
            }
        }
        // Only "0" and "1" set the text, each to its own fixed literal; any other value leaves the
        // view unchanged.
        if (notice.isOpenReview.equals("0")) {
            mTvIsCommentNoticeDetail.setText("\u5426");
        } else if (notice.isOpenReview.equals("1")) {
            mTvIsCommentNoticeDetail.setText("\u662f");
        }

        // The count is appended to the comment label, so a count of 5 reads as the label followed
        // by "(5)".
        reviewCount = notice.reviewcount;
        setRightButtonText(getActivity().getString(
                R.string.notice_detail_comment) + "(" + reviewCount + ")");
        mTvPushToNoticeDetail.setText(notice.sendObjects);
        editPermission = notice.editFunc;
        deletePermission = notice.deleteFunc;

        // The disabled look is a gray background, white text and the white edit icon; disabling
        // the container also stops both its touch and its click handling.
        if (editPermission == 1) {  //1 没权限
            mRlEditLayout.setBackgroundColor(getResources().getColor(
                    R.color.background_gray));
            mTvEditNoticeDetail.setTextColor(getResources().getColor(
                    R.color.font_white));
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.icon_notice_edit);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            mTvEditNoticeDetail.setCompoundDrawables(drawable, null, null, null);
            mRlEditLayout.setEnabled(false);
        } else if (editPermission == 0) { //0 有权限
            mRlEditLayout.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.selector_notice_detail_btn));
        }
        if (deletePermission == 1) { //1 没权限
            mRlDeleteLayout.setBackgroundColor(getResources().getColor(
                    R.color.background_gray));
            mTvDeleteNoticeDetail.setTextColor(getResources().getColor(
                    R.color.font_white));
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.icon_delete_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            mTvDeleteNoticeDetail.setCompoundDrawables(drawable, null, null, null);
            mRlDeleteLayout.setEnabled(false);
        } else if (deletePermission == 0) { //0 有权限
            mRlDeleteLayout.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.selector_notice_detail_btn));
        }

    }

    /**
     * Sends the delete with the notice id, community id and user id, in that order. Only a
     * response code of "200" shows the success message, sets RESULT_OK and closes this screen; any
     * other code in the success callback does nothing.
     */
    private void deleteNotice() {
        noticeService.deleteNotice(noticeId,
                userSession.getCommunityId(),
                userSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        if (response.getCode().equals("200")) {
                            showMsg(R.string.notice_detail_delete_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        // errors are ignored here
                    }
                });
    }

    /**
     * Binding happens on the view returned by the base class, before onViewCreated runs, because
     * onViewCreated uses the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding after the base teardown clears every bound view field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the debounced listeners set in the view binder, and dispatched by view id.
     * Each action runs only when its permission field is 0; any other value shows the matching
     * limit message instead.
     */
    @Override
    @OnClick({R.id.rl_deleteLayout_noticeDetail, R.id.rl_editLayout_noticeDetail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_deleteLayout_noticeDetail:

                if (deletePermission == 0) {
                    // Cancel only closes the dialog, and OK closes it and then sends the delete
                    // request, so nothing is deleted without confirmation.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.notice_detail_delete_confirm)
                            .setNegativeButton(android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            deleteNotice();
                                        }
                                    }).show();
                } else {

                    showMsg(R.string.notice_detail_delete_limit);

                }

                break;
            case R.id.rl_editLayout_noticeDetail:
                if (editPermission == 0) {

                    // The create screen gets the whole loaded notice under "editNotice", so it
                    // opens in edit mode for that notice.
                    Request bundle = new Request();
                    bundle.putExtra("editNotice", notice);
                    bundle.setClass(NoticeCreateFragment.class);
                    startFragment(bundle);

                } else {
                    showMsg(R.string.notice_detail_edit_limit);
                }

                break;

            default:
                break;
        }
    }

}

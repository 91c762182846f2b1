/*
 * Screen that creates a new notice or, when the request carries an "editNotice" extra, edits an
 * existing one. onViewCreated fills defaults or the edited notice into the bound views, and clicks
 * open option dialogs, a date-time picker or the scope picker fragment. Push scope lives in
 * package-static lists: selectedScopeBeans drives the push-to label and selectedScope is
 * serialized into the request. Submitting validates the form, shows a progress dialog, uploads any
 * picked images first, then builds a PublishListRequest from the views and sends it through
 * publish or update on the io scheduler, with results handled on the main thread. Because the
 * static lists outlive instances, they are cleared at several exit points.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.util.EditTextHelper;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.talleno.propertycloud.common.widgets.SelectionDialog;
import com.talleno.propertycloud.common.widgets.PickImageGridView;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.Notice;
import com.talleno.propertycloud.models.bean.NoticeIgnoreBean;
import com.talleno.propertycloud.models.request.PublishListRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.network.http.BaseAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.linphone.mediastream.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建通知界面
 */
public class NoticeCreateFragment extends CommunityFragment implements View.OnClickListener {
    /**
     * Package-visible because the generated ViewBinder assigns these fields directly; they are
     * null before onCreateView binds them and after onDestroyView unbinds them.
     */
    @Bind(R.id.frg_notice_create_title)
    EditText mFrgNoticeCreateTitle;
    @Bind(R.id.frg_notice_create_note)
    EditText mFrgNoticeCreateNote;
    @Bind(R.id.frg_notice_create_content)
    EditText mFrgNoticeCreateContent;
    @Bind(R.id.gv_pick_images)
    PickImageGridView mPickGridview;
    @Bind(R.id.tv_type_createNotice)
    TextView mTvTypeCreateNotice;
    @Bind(R.id.tv_startTime_createNotice)
    TextView mTvStartTimeCreateNotice;
    @Bind(R.id.tv_endTime_createNotice)
    TextView mTvEndTimeCreateNotice;
    @Bind(R.id.tv_isPush_createNotice)
    TextView mTvIsPushCreateNotice;
    @Bind(R.id.tv_PushTo_createNotice)
    TextView mTvPushToCreateNotice;
    @Bind(R.id.tv_isComment_createNotice)
    TextView mTvIsCommentCreateNotice;
    @Bind(R.id.rl_confirmLayout_createNotice)
    RelativeLayout mRlConfirmLayoutCreateNotice;
    /**
     * Fetched lazily by hideKeyboard and nulled in onDestroy.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Start and end of the notice window: set to now in onViewCreated, overwritten by the edited
     * notice or the picker, and read by validation and buildPublishRequest.
     */
    Date startDate, endDate;
    /**
     * Tells the picker listener which field to write: 0 for start, 1 for end, -1 before any pick.
     * Being static, it is shared by every instance of this class.
     */
    public static int selectedTimeField = -1;
    /**
     * Remote image URLs returned by a successful upload, copied into image1 to image6 of the
     * request; empty until an upload has succeeded.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Null in create mode; a non-null value switches validation, the bar title and the submit call
     * to edit mode.
     */
    private Notice editingNotice;
    /**
     * Empty for a new notice; in edit mode it holds the notice id as text and is passed to the
     * scope picker and to the update request.
     */
    private String noticeId = "";
    /**
     * Static and package-visible, so it is shared across instances and with other classes in this
     * package; this class only clears it.
     */
    static ArrayList<NoticeIgnoreBean> scopeBackup = new ArrayList<>();
    /**
     * Entries whose names are shown in the push-to field after dedupeScope; cleared in
     * onBackPressed and onDestroy.
     */
    static ArrayList<NoticeIgnoreBean> selectedScopeBeans = new ArrayList<>();
    /**
     * True until the first visible call of setUserVisibleHint; after that every call clears the
     * push-to text first, so the appends below never stack a second copy of the names.
     */
    private boolean needsScopeRefresh = true;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_create;
    }

    /**
     * Rebuilds the push-to label from selectedScopeBeans: each deduplicated entry contributes its
     * unit, building and room names joined without spaces, and entries are separated by commas.
     * Example: two entries with unit name U and building names A1 and A2 survive dedupeScope,
     * since neither covers the other, and produce "UA1,UA2".
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped only before the first visible call; later calls reset the label so the appends
        // below start from empty.
        if (!needsScopeRefresh) {
            mTvPushToCreateNotice.setText("");
        }
        if (isVisibleToUser) {
            needsScopeRefresh = false;
            List<NoticeIgnoreBean> list = dedupeScope();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    final NoticeIgnoreBean bean = list.get(i);
                    StringBuilder builder = new StringBuilder();

                    if (!TextUtils.isEmpty(bean.getUnitName())) {
                        builder.append(bean.getUnitName());
                    }
                    if (!TextUtils.isEmpty(bean.getBuildingName())) {
                        builder.append(bean.getBuildingName());
                    }
                    if (!TextUtils.isEmpty(bean.getRoomName())) {
                        builder.append(bean.getRoomName());
                    }
                    if (!TextUtils.isEmpty(builder)) {

                        // No comma follows the last entry; an entry whose three names are all
                        // empty adds nothing.
                        if (i == list.size() - 1) {
                            mTvPushToCreateNotice.append(builder.toString());
                        } else {
                            mTvPushToCreateNotice.append(builder.toString() + ",");
                        }
                    }
                }
            }
        }
        // Logs the list that buildPublishRequest will serialize as the scope.
        Log.e("Orvel", "   " + selectedScope.toString());
    }

    /**
     * Walks selectedScopeBeans in order and keeps an entry unless it overlaps an already kept one:
     * a kept unit-wide entry (empty building code) absorbs later entries of that unit, a kept
     * building-wide entry (empty room code) absorbs later entries of that building, and a later
     * unit-wide, building-wide or identical room entry is dropped when a kept entry shares its
     * unit or building. The first entry wins, so [room R of building B, whole unit] keeps only the
     * room, while [whole unit, room R] keeps only the unit.
     */
    private List<NoticeIgnoreBean> dedupeScope() {
        List<NoticeIgnoreBean> tempList = new ArrayList<>();
        for (int i = 0; i < selectedScopeBeans.size(); i++) {
            NoticeIgnoreBean selectedBean = selectedScopeBeans.get(i);
            boolean dupe = false;
            for (int j = 0; j < tempList.size(); j++) {
                NoticeIgnoreBean tempBean = tempList.get(j);
                //收集单元
                if (selectedBean.getUnitId().equals(tempBean.getUnitId()) && TextUtils.isEmpty(tempBean.getBuildingCode())) {
                    dupe = true;
                    break;
                }

                //收集单元，楼栋
                if (selectedBean.getUnitId().equals(tempBean.getUnitId())
                        && selectedBean.getBuildingCode().equals(tempBean.getBuildingCode())
                        && TextUtils.isEmpty(tempBean.getRoomCode())
                        ) {
                    dupe = true;
                    break;
                }
                //收集单元
                if (selectedBean.getUnitId().equals(tempBean.getUnitId()) &&
                        TextUtils.isEmpty(selectedBean.getBuildingCode())) {
                    dupe = true;
                    break;
                }
                //收集楼栋
                if (selectedBean.getUnitId().equals(tempBean.getUnitId()) &&
                        selectedBean.getBuildingCode().equals(tempBean.getBuildingCode()) &&
                        TextUtils.isEmpty(selectedBean.getRoomCode())
                        ) {
                    dupe = true;
                    break;
                }
                //收集房屋
                if (selectedBean.getUnitId().equals(tempBean.getUnitId()) &&
                        selectedBean.getBuildingCode().equals(tempBean.getBuildingCode()) &&
                        selectedBean.getRoomCode().equals(tempBean.getRoomCode())
                        ) {
                    dupe = true;
                    break;
                }
            }
            // The result is a new list; selectedScopeBeans itself is left unchanged.
            if (!dupe) {
                tempList.add(selectedBean);
            }
        }
        return tempList;
    }

    /**
     * Injection must run before anything touches userSession or publishService, and noticeTypes
     * must be loaded before fillFormFromNotice indexes into it. Both dates default to the moment
     * the view is created, so a new notice submitted without picking a start time fails the
     * not-in-the-past check in onClick, because by then the current time is later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.notice_add_notice);
        // Empties the serialized scope left by an earlier instance, since the list is static.
        selectedScope.clear();

        // Six matches the six image slots that buildPublishRequest fills.
        mPickGridview.setPicCount(6);
        mPickGridview.setFragmentManager(getFragmentManager());
        mPickGridview.setActivity(getActivity());
        mPickGridview.setAttachImageIcon(R.mipmap.ic_upload_pic);
        mPickGridview.setIsShowText(true);

        mTvStartTimeCreateNotice.setText(DateFormatter.format(System.currentTimeMillis()));
        mTvEndTimeCreateNotice.setText(DateFormatter.format(System.currentTimeMillis()));
        startDate = new Date(System.currentTimeMillis());
        endDate = new Date(System.currentTimeMillis());

        noticeTypes = getStringArray(R.array.noticetype);

        // A null value keeps create mode; a notice switches to edit mode and overwrites the
        // defaults set above.
        editingNotice = (Notice) getRequest().getSerializableExtra("editNotice");
        if (editingNotice != null) {
            fillFormFromNotice();
            setBarTitle(R.string.notice_edit_title);
        }

        // Each editor forwards every change to EditTextHelper.handleTextChanged with the unchanged
        // arguments; the before and after callbacks are empty.
        mFrgNoticeCreateTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextHelper.handleTextChanged(getActivity(),mFrgNoticeCreateTitle ,s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mFrgNoticeCreateNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextHelper.handleTextChanged(getActivity(),mFrgNoticeCreateNote ,s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mFrgNoticeCreateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextHelper.handleTextChanged(getActivity(),mFrgNoticeCreateContent ,s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the edited notice into the form. Type codes 4, 5, 6, 7, 11, 12, 13 and 0 map in that
     * order to noticeTypes entries 0 to 7, the inverse of the mapping in buildPublishRequest, so
     * the two must change together; any other code leaves the type label empty and onClick refuses
     * to submit until a type is picked. isPush and isOpenReview are shown as the same 是/否 literals
     * that buildPublishRequest reads back.
     */
    private void fillFormFromNotice() {
        noticeId = editingNotice.id + "";
        mFrgNoticeCreateTitle.setText(editingNotice.title);
        // Places the cursor after the loaded title.
        mFrgNoticeCreateTitle.setSelection(mFrgNoticeCreateTitle.getText().length());
        mFrgNoticeCreateContent.setText(editingNotice.content);
        mFrgNoticeCreateNote.setText(editingNotice.note);
        mTvStartTimeCreateNotice.setText(DateFormatter.format(editingNotice.noticeBeginTime));
        mTvEndTimeCreateNotice.setText(DateFormatter.format(editingNotice.noticeEndTime));
        startDate = new Date(editingNotice.noticeBeginTime);
        endDate = new Date(editingNotice.noticeEndTime);
        mPickGridview.setImageUrlList(editingNotice.imageList);
        if (editingNotice.isPush == 0) {
            mTvIsPushCreateNotice.setText("否");
        } else if (editingNotice.isPush == 1) {
            mTvIsPushCreateNotice.setText("是");
        }
        if (editingNotice.noticeType == 4) {
            mTvTypeCreateNotice.setText(noticeTypes[0]);
        } else if (editingNotice.noticeType == 5) {
            mTvTypeCreateNotice.setText(noticeTypes[1]);
        } else if (editingNotice.noticeType == 6) {
            mTvTypeCreateNotice.setText(noticeTypes[2]);
        } else if (editingNotice.noticeType == 7) {
            mTvTypeCreateNotice.setText(noticeTypes[3]);
        } else if (editingNotice.noticeType == 11) {
            mTvTypeCreateNotice.setText(noticeTypes[4]);
        } else if (editingNotice.noticeType == 12) {
            mTvTypeCreateNotice.setText(noticeTypes[5]);
        } else if (editingNotice.noticeType == 13) {
            mTvTypeCreateNotice.setText(noticeTypes[6]);
        } else if (editingNotice.noticeType == 0) {
            mTvTypeCreateNotice.setText(noticeTypes[7]);
        }
        // sendObjects is only displayed, not parsed into the scope lists, so saving an edit
        // without reopening the scope picker makes updateNotice send the placeholder scope.
        mTvPushToCreateNotice.setText(editingNotice.sendObjects);
        if (editingNotice.isOpenReview.equals("0")) {
            mTvIsCommentCreateNotice.setText("否");
        } else if (editingNotice.isOpenReview.equals("1")) {
            mTvIsCommentCreateNotice.setText("是");
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Hides the keyboard while the view still exists, then empties the static scope lists so the
     * next instance of this screen starts with no scope, before the superclass handles navigation.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        scopeBackup.clear();
        selectedScopeBeans.clear();
        selectedScope.clear();
        pendingScopeBeans.clear();
        super.onBackPressed();
    }

    /**
     * Any view in the same window shares the window token, so using the content editor's token
     * hides the keyboard whichever field has focus.
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(mFrgNoticeCreateContent.getWindowToken(), 0);
    }

    /**
     * Repeats the clearing so the static lists are emptied even when the fragment goes away
     * without back or a successful submit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        inputMethodManager = null;
        selectedScopeBeans.clear();
        selectedScope.clear();
        scopeBackup.clear();
        pendingScopeBeans.clear();
    }

    /**
     * Binds after super returns the inflated root, so the fields are set before onViewCreated uses
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Single dispatcher for every clickable id. For confirm, the checks run in order and stop at
     * the first failure: title, note, content or type empty; no start; no end; in create mode a
     * start earlier than now; end before start; in create mode an empty selectedScope. Edit mode
     * skips the past-start and scope checks, and updateNotice supplies a placeholder scope when
     * none was reselected.
     */
    @OnClick({R.id.rl_confirmLayout_createNotice, R.id.rl_typeLayout_createNotice, R.id.tv_startTime_createNotice,
            R.id.tv_endTime_createNotice, R.id.rl_pushLayout_createNotice, R.id.tv_PushTo_createNotice,
            R.id.rl_isCommentLayout_createNotice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_confirmLayout_createNotice:
                String title = mFrgNoticeCreateTitle.getText().toString();
                String note = mFrgNoticeCreateNote.getText().toString();
                String content = mFrgNoticeCreateContent.getText().toString();
                String type = mTvTypeCreateNotice.getText().toString();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(note)
                        || TextUtils.isEmpty(content) || TextUtils.isEmpty(type)) {
                    Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
                } else if (startDate == null) {
                    showMsg(R.string.notice_select_settime_start_please);
                } else if (endDate == null) {
                    showMsg(R.string.notice_select_settime_please);
                } else if (editingNotice == null && startDate.before(new Date())) {
                    showMsg(R.string.notice_select_start_tip1);
                } else if (endDate.before(startDate)) {
                    showMsg(R.string.notice_select_start_tip2);
                } else if (editingNotice == null && (selectedScope == null || selectedScope.size() == 0)) {
                    showMsg(R.string.notice_create_toast);
                } else {
                    // This dialog is closed on every completion path of createNotice, updateNotice
                    // and uploadCallback, including the empty-scope rejection.
                    ProgressDlgHelper.openDialog(getActivity());
                    // With no picked files the request goes out at once and imagePaths stays as it
                    // was; with files the upload runs first and its callback submits, so
                    // imagePaths is filled before buildPublishRequest reads it.
                    if (mPickGridview.getAllFile() == null || mPickGridview.getAllFile().size() == 0) {

                        if (editingNotice == null) {
                            createNotice();
                        } else {
                            updateNotice();
                        }
                    } else {
                        uploadImagesThenSubmit();

                    }
                }

                break;
            case R.id.rl_typeLayout_createNotice:

                // The options come from the same noticetype array that the type-code mapping
                // indexes, so the array's order decides which code is sent.
                String[] arraysing = getStringArray(R.array.noticetype);
                int offset = getActivity().getResources().getDimensionPixelOffset(R.dimen.space210);
                showOptionsDialog(arraysing, mTvTypeCreateNotice, offset);

                break;
            case R.id.tv_startTime_createNotice:
                // Set before the picker opens because the listener in showTimePicker reads it when
                // a date is chosen.
                selectedTimeField = 0;
                showTimePicker();

                break;

            case R.id.tv_endTime_createNotice:
                selectedTimeField = 1;
                showTimePicker();
                break;

            case R.id.rl_pushLayout_createNotice:
                showOptionsDialog(getStringArray(R.array.yes_no), mTvIsPushCreateNotice, 0);

                break;
            case R.id.tv_PushTo_createNotice:
                // Marks the scope as reselected so updateNotice sends selectedScope instead of the
                // placeholder; if the user comes back without choosing, the empty selectedScope
                // makes the update stop with a message.
                scopeSelected = true;
                Request request = new Request();
                request.setClass(NoticeUnitFragment.class);
                // Empty for a new notice, the edited notice's id otherwise.
                request.putExtra("noticeId", noticeId);
                startFragment(request);
                break;
            case R.id.rl_isCommentLayout_createNotice:
                showOptionsDialog(getStringArray(R.array.yes_no), mTvIsCommentCreateNotice, 0);
                break;
        }
    }

    /**
     * Sends the edit. When the scope was not reselected, the scope JSON is replaced by a one-entry
     * list with building code "unUpdate", an empty room and the session's unit id; otherwise it
     * comes from selectedScope through buildPublishRequest, and an empty one stops with a message
     * and closes the dialog.
     */
    private void updateNotice() {
        PublishListRequest request = buildPublishRequest();
        request.setId(noticeId);
        request.setIsSend(1);
        // push scope was not reselected, so a placeholder scope is sent
        if (!scopeSelected) {
            NoticeIgnoreBean bean = new NoticeIgnoreBean();
            bean.setBuildingCode("unUpdate");
            bean.setRoomCode("");
            bean.setUnitId(Integer.parseInt(userSession.getUnitId()));
            List<NoticeIgnoreBean> list = new ArrayList<>();
            list.add(bean);
            request.setScopeJson(new Gson().toJson(list));
        }

        if (TextUtils.isEmpty(request.getScopeJson())) {
            Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
            ProgressDlgHelper.closeDialog();
        } else {
            // The call runs on the io scheduler and its callbacks on the main thread, so the
            // dialog and views are touched only there; on success the dialog is closed before
            // finishAndReturn leaves the screen.
            publishService.update(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                    BaseAction<BaseResponse>(NoticeCreateFragment.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                            NoticeCreateFragment.this.showMsg(R.string.notice_edit_success);
                            NoticeCreateFragment.this.finishAndReturn();
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                            ProgressDlgHelper.closeDialog();
                        }

                    }, new ThrowableAction(NoticeCreateFragment.this) {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ProgressDlgHelper.closeDialog();
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Filled by App.getInjectGraph().inject in onViewCreated and null before that.
     */
    @Inject
    UserSession userSession;
    @Inject
    NoticeHelper publishService;
    /**
     * False until the push-to field is clicked; in this class only updateNotice reads it.
     */
    private boolean scopeSelected = false;

    /**
     * Same flow as updateNotice without an id or placeholder: a request with no scope JSON is
     * refused locally with a message, so a new notice can only be sent after a scope has been
     * chosen.
     */
    private void createNotice() {
        PublishListRequest request = buildPublishRequest();
        if (TextUtils.isEmpty(request.getScopeJson())) {
            Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
            ProgressDlgHelper.closeDialog();
        } else {

            publishService.publish(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(NoticeCreateFragment.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                            NoticeCreateFragment.this.showMsg(R.string.notice_select_push_success);
                            NoticeCreateFragment.this.finishAndReturn();
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                            ProgressDlgHelper.closeDialog();
                        }

                    }, new ThrowableAction(NoticeCreateFragment.this) {
                        @Override
                        public void onError(Throwable throwable) {
                            // This failure path closes the loading indicator, like the
                            // update path.
                            super.onError(throwable);
                            ProgressDlgHelper.closeDialog();
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Reads every form field into a fresh request; onClick has already made sure startDate and
     * endDate are non-null, which the getTime calls below need. Type labels map back to codes 4,
     * 5, 6, 7, 11, 12, 13 and 0, and a label matching none leaves the type unset. An empty push or
     * comment label defaults to 1 or "1", and scope JSON is set only for a non-empty
     * selectedScope, which createNotice and updateNotice test.
     */
    @NonNull
    private PublishListRequest buildPublishRequest() {
        String title = mFrgNoticeCreateTitle.getText().toString().trim();
        String note = mFrgNoticeCreateNote.getText().toString().trim();
        String content = mFrgNoticeCreateContent.getText().toString().trim();
        PublishListRequest request = new PublishListRequest();
        // Integer.parseInt throws NumberFormatException if the session's unit id is not a decimal
        // integer.
        request.setUnitId(Integer.parseInt(userSession.getUnitId()));
        request.setTitle(title);
        request.setNote(note);
        String type = mTvTypeCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(noticeTypes[0])) {
                request.setNoticeType(4);
            } else if (type.equals(noticeTypes[1])) {
                request.setNoticeType(5);
            } else if (type.equals(noticeTypes[2])) {
                request.setNoticeType(6);
            } else if (type.equals(noticeTypes[3])) {
                request.setNoticeType(7);
            } else if (type.equals(noticeTypes[4])) {
                request.setNoticeType(11);
            } else if (type.equals(noticeTypes[5])) {
                request.setNoticeType(12);
            } else if (type.equals(noticeTypes[6])) {
                request.setNoticeType(13);
            } else if (type.equals(noticeTypes[7])) {
                request.setNoticeType(0);
            }
        }
        String isPush = mTvIsPushCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(isPush)) {
            if (isPush.equals("是")) {
                request.setIsPush(1);
            } else if (isPush.equals("否")) {
                request.setIsPush(0);
            }
        } else {
            request.setIsPush(1);
        }
        String isComment = mTvIsCommentCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(isComment)) {
            if (isComment.equals("是")) {
                request.setIsOpenReview("1");
            } else if (isComment.equals("否")) {
                request.setIsOpenReview("0");
            }
        } else {
            request.setIsOpenReview("1");

        }
        request.setNoticeBeginTime(startDate.getTime());
        request.setNoticeEndTime(endDate.getTime());
        if (selectedScope != null && selectedScope.size() != 0) {
            request.setScopeJson(new Gson().toJson(selectedScope));
        }

        request.setContent(content);
        request.setToken(userSession.getToken());
        request.setIsSend(1);
        // Up to six URLs fill image1 to image6 in order and any further entries are ignored; for
        // example, three uploaded URLs set image1 to image3 and leave the rest unset.
        if (imagePaths.size() > 0) {
            request.setImage1(imagePaths.get(0));
        }
        if (imagePaths.size() > 1) {
            request.setImage2(imagePaths.get(1));
        }
        if (imagePaths.size() > 2) {
            request.setImage3(imagePaths.get(2));
        }
        if (imagePaths.size() > 3) {
            request.setImage4(imagePaths.get(3));
        }
        if (imagePaths.size() > 4) {
            request.setImage5(imagePaths.get(4));
        }
        if (imagePaths.size() > 5) {
            request.setImage6(imagePaths.get(5));
        }
        return request;
    }

    /**
     * Clears the shared scope lists, opens the notice list and finishes this screen;
     * selectedScopeBeans is left for onDestroy to clear.
     */
    private void finishAndReturn() {
        scopeBackup.clear();
        selectedScope.clear();
        pendingScopeBeans.clear();
        startFragment(NoticeFragment.class);
        finish();
    }

    /**
     * A non-empty URL list replaces imagePaths, while an empty or null list keeps the previous
     * paths and still submits. On failure nothing is submitted; the dialog is closed and a message
     * is shown.
     */
    UploadImageToQnUtils.QiniuTokenListener uploadCallback = new UploadImageToQnUtils.QiniuTokenListener() {
        @Override
        public void onSuccessedcallBack(List<String> imgUrlList, String domain) {
            if (imgUrlList != null && imgUrlList.size() != 0) {
                imagePaths.clear();
                imagePaths.addAll(imgUrlList);
            }
            if (editingNotice == null) {
                createNotice();
            } else {
                updateNotice();
            }
        }

        @Override
        public void onFailedcallBack() {
            ProgressDlgHelper.closeDialog();
            NoticeCreateFragment.this.showMsg(R.string.notice_add_uploadpic_failed);
        }
    };
    /**
     * Loaded in onViewCreated; its index order fixes the type codes used in fillFormFromNotice and
     * buildPublishRequest.
     */
    String[] noticeTypes;

    /**
     * Uploads every picked file with the session token; the result arrives asynchronously in
     * uploadCallback, which then creates or updates the notice.
     */
    private void uploadImagesThenSubmit() {
        List<File> allFile = mPickGridview.getAllFile();
        UploadImageToQnUtils uploader = new UploadImageToQnUtils(getActivity());
        uploader.setPicCallback(uploadCallback);
        uploader.uploadImage("common", allFile, userSession.getToken(), "0");
    }

    /**
     * Opens a 24-hour picker that always starts at the current time rather than at the field's
     * value; a chosen date goes to startDate or endDate according to selectedTimeField and its
     * label is reformatted with DateFormatter, while cancel changes nothing.
     */
    private void showTimePicker() {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if (selectedTimeField == 0) {
                            startDate = date;
                            mTvStartTimeCreateNotice.setText(DateFormatter.format(startDate.getTime()));
                        } else if (selectedTimeField == 1) {
                            endDate = date;
                            mTvEndTimeCreateNotice.setText(DateFormatter.format(endDate.getTime()));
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

    /**
     * Shows typeString as a list, writes the picked entry into tv by looking up its position in
     * typeString, then dismisses the dialog.
     */
    private void showOptionsDialog(final String[] typeString, final TextView tv, int offset) {
        final SelectionDialog dialog = SelectionDialog.createDialog(getActivity(),
                1,
                typeString);
        dialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int type, int position, String content) {
                tv.setText(typeString[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Entries serialized to JSON as the request scope; cleared on view creation, back, destroy and
     * success.
     */
    static ArrayList<NoticeIgnoreBean> selectedScope = new ArrayList<>();
    /**
     * Static like the other scope lists; this class only clears it, on back, destroy and success.
     */
    static ArrayList<NoticeIgnoreBean> pendingScopeBeans = new ArrayList<>();
}

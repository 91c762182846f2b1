/*
 * Shows one house-authentication application, lets the reviewer correct the owner's and
 * applicant's details, and approves or refuses it. onViewCreated reads the application id and two
 * masking flags from the request, sets up two horizontal image strips and loads the record.
 * setUpViews then fills the form and picks the status display from the apply status. Approval goes
 * through a date picker or a confirm dialog, and refusal through a bottom popup of reasons. Both
 * paths first send the edited details with modifyInfo, and only when that succeeds does detail
 * post the verdict, broadcast the new status and close the screen.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.HousePopAdapter;
import com.talleno.propertycloud.adapter.MyListAdapter;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.apis.UserinfoModifyService;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.tools.TimeTools;
import com.talleno.propertycloud.common.tools.Utils;
import com.talleno.propertycloud.common.widgets.WheelPicker;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.QualityInfo;
import com.talleno.propertycloud.models.bean.RefusePopBean;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.models.request.ModifyInfoRequest;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房屋详情
 */

public class HouseDetailFragment extends CommunityFragment implements View.OnClickListener {

    @BindView(R.id.owner_name)
    EditText mOwnerName;
    @BindView(R.id.house_item_tel)
    TextView mHouseItemTel;
    @BindView(R.id.house_num)
    TextView mHouseNum;
    @BindView(R.id.tv_card_type)
    TextView mTvCardOnwerType;
    @BindView(R.id.tv_user_card_type)
    EditText mEdUserCardValue;
    @BindView(R.id.img_container)
    FrameLayout mImgContainer;
    @BindView(R.id.tv_auditHint_status)
    TextView mTvAuditStatus;
    @BindView(R.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.adress)
    TextView mAdress;
    @BindView(R.id.owner_adress)
    TextView mOwnerAdress;
    @BindView(R.id.owner_roomnum)
    TextView mOwnerRoomnum;
    @BindView(R.id.owner_roomtype)
    TextView mOwnerRoomtype;
    @BindView(R.id.apply_tel)
    TextView mApplyTel;
    @BindView(R.id.apply_cardtype)
    TextView mApplyCardtype;
    @BindView(R.id.apply_cardtype_container)
    RelativeLayout mApplyCardtypeContainer;
    @BindView(R.id.apply_cardtype_divider)
    View mApplyCardtypeDivider;
    @BindView(R.id.apply_cardnum)
    EditText mApplyCardnum;
    @BindView(R.id.apply_cardnum_container)
    RelativeLayout mApplyCardnumContainer;
    @BindView(R.id.apply_cardnum_divider)
    View mApplyCardnumDivider;
    @BindView(R.id.apply_time)
    TextView mApplyTime;
    @BindView(R.id.apply_end_time)
    TextView mApplyEndTime;
    @BindView(R.id.refuse_reason)
    TextView mRefuseReason;
    @BindView(R.id.title_iv)
    ImageView mTitleIv;
    @BindView(R.id.title_iv_apply)
    ImageView mTitleIvApply;
    @BindView(R.id.apply_type)
    TextView mApplyType;
    @BindView(R.id.result_type)
    TextView mResultType;
    @BindView(R.id.result_container)
    RelativeLayout mResultContainer;
    @BindView(R.id.reason_container)
    RelativeLayout mReasonContainer;
    @BindView(R.id.end_time_container)
    RelativeLayout mEndTimeContainer;
    @BindView(R.id.end_time_divider)
    View mEndTimeDivider;
    @BindView(R.id.ll_leaseHint)
    LinearLayout mLeaseHintLayout;
    @BindView(R.id.tv_leaseHint)
    TextView mTvLease;
    @BindView(R.id.user_img_container)
    FrameLayout mUserImgContainer;
    @BindView(R.id.apply_name)
    EditText mApplyName;
    @BindView(R.id.ed_user_tel)
    EditText mEdUserTel;
    /**
     * Strip of owner images, backed by mImageUserList through mUserListAdapter.
     */
    @BindView(R.id.user_frg_quality_detail_recycle)
    ScrollRecyclerView mUserFrgQualityDetailRecycle;
    @BindView(R.id.top_divider)
    View mTopDivider;
    @BindView(R.id.middle_divider)
    View mVMiddleDivider;
    @BindView(R.id.tv_pass)
    TextView mTvPass;
    @BindView(R.id.call_owner)
    ImageView mCallOwner;
    @BindView(R.id.call_apply)
    ImageView mCallApply;
    /**
     * Strip of applicant images, backed by mImageList through mListAdapter.
     */
    @BindView(R.id.frg_quality_detail_recycle)
    ScrollRecyclerView mFrgQualityDetailRecycle;
    @BindView(R.id.house_detail_status)
    ImageView mHouseDetailStatus;


    @Inject
    PropertyService service;
    @Inject
    UserinfoModifyService modifyService;
    @Inject
    DataManager mDataManager;
    /**
     * The loaded record. It stays null until loadData succeeds, and detail sends nothing while it
     * is null.
     */
    private QualityInfo quality;
    /**
     * Application id from the "qualityId" extra; it is sent with every request and with the change
     * broadcast.
     */
    private String qualityId;
    /**
     * Items are either an image string from the server or a drawable resource id for the masked
     * placeholder, hence Object. The adapter wraps this same list, so clearing it, refilling it
     * and notifying is enough to redraw the strip.
     */
    private List<Object> mImageList = new ArrayList();
    private List<Object> mImageUserList = new ArrayList();

    /**
     * 1 when the card-type wheel was opened from the owner's row, 2 from the applicant's; the
     * wheel listener reads it to choose which field takes the pick.
     */
    private int type;

    private User userinfo;

    private QualityInfo.HouseInfo mHouseInfo;

    private QualityInfo.ApplyInfo mApplyInfo;

    /**
     * Expiry sent to approveAppHouseInfo: the picked date as "date/23:59:59" after the date
     * picker, empty after a refusal, null if neither has run.
     */
    private String mValidTime;

    private PopupWindow mPopupWindow;

    /**
     * Refuse text built on popup confirm; detail reads it only when tag is 2.
     */
    private String refuseReasonStr;

    /**
     * Applicant type code sent by modifyInfo. It starts as the server value and changes when the
     * apply-type wheel is used.
     */
    private int applyType;
    /**
     * Card types are stored as the wheel index plus one, matching getCardTypeName's mapping back
     * to the card_type array.
     */
    private int onwerCardType;
    private int applyCardType;
    private MyListAdapter mListAdapter;
    private MyListAdapter mUserListAdapter;
    /**
     * Set from the "extra_mask_data" extra. It masks names, numbers and id photos and locks every
     * input.
     */
    private boolean mShouldMaskData;
    /**
     * Set from the "extra_mask_face" extra. It replaces only the face images (owner user image and
     * applicant icon) with the placeholder.
     */
    private boolean mShouldMaskFace;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before loadData, which uses service and mDataManager.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.house_detail_title);
        qualityId = getRequest().getStringExtra("qualityId");
        mShouldMaskData = getRequest().getBooleanExtra("extra_mask_data", false);
        mShouldMaskFace = getRequest().getBooleanExtra("extra_mask_face", false);
        // Both adapters exist before loadData, so setUpViews can notify them when the response
        // arrives.
        initImgs();
        initUserImgs();
        loadData();
    }

    /**
     * Attaches the applicant image list to a horizontal strip. The adapter is created only once,
     * because it wraps mImageList, which is refilled in place.
     */
    private void initImgs() {
        mFrgQualityDetailRecycle.setFocusable(false);
        if (mListAdapter == null) {
            mListAdapter = new MyListAdapter(getActivity(), mImageList);
        }
        mFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mFrgQualityDetailRecycle.setAdapter(mListAdapter);
    }

    /**
     * Same setup as initImgs, for the owner images held in mImageUserList.
     */
    private void initUserImgs() {
        mUserFrgQualityDetailRecycle.setFocusable(false);
        if (mUserListAdapter == null) {
            mUserListAdapter = new MyListAdapter(getActivity(), mImageUserList);
        }
        mUserFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mUserFrgQualityDetailRecycle.setAdapter(mUserListAdapter);
    }

    /**
     * Does nothing unless a user is logged in. Otherwise it shows the progress dialog and fetches
     * the record on the io scheduler, with results delivered on the main thread.
     */
    private void loadData() {
        userinfo = mDataManager.getUserInfo();
        if (userinfo != null) {
            mDataManager.getCurUnitInfo().getId();
            ProgressDlgHelper.openDialog(getActivity());
            // The user's token authorises the lookup of the application by qualityId.
            service.findApplyInfoById(qualityId, userinfo.getToken()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {

                        @Override
                        public void onSuccessedCall(BaseResponse<QualityInfo> data) {
                            quality = data.getData();
                            // A response without data leaves the form unfilled, but the progress
                            // dialog still closes.
                            if (quality != null) {
                                setUpViews();
                            }
                            ProgressDlgHelper.closeDialog();
                        }

                        @Override
                        public void onFailedCall(BaseResponse<QualityInfo> baseResponse) {
                            super.onFailedCall(baseResponse);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 证件类型选择
     */
    private void showWheel() {
        // One picker serves both card-type fields, and the type field decides which one gets the
        // result. For example, picking the third entry (index 2) stores 3, and getCardTypeName(3)
        // returns strings[2], the same label.
        final List<String> listParkType = new ArrayList<>();
        for (String str : getStringArray(R.array.card_type)) {
            listParkType.add(str);
        }
        CarWheelAdapter adapter = new CarWheelAdapter(getActivity(), listParkType, getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker.createDialog(adapter, 0, "", 3)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int index) {
                        if (type == 1) {
                            onwerCardType = index + 1;
                            mTvCardOnwerType.setText(listParkType.get(index));
                        } else {
                            applyCardType = index + 1;
                            mApplyCardtype.setText(listParkType.get(index));
                        }
                    }
                }).show(getFragmentManager(), HouseDetailFragment.class.getName());
    }

    /**
     * The option list depends on the user's nature. With nature 1 it uses auth_owner_type1 and
     * stores index plus one. Otherwise it uses auth_owner_type2 and maps index 0 to 12 and index 1
     * to 13; any other index changes the label but leaves applyType as it was.
     */
    private void showApplyTypeWheel() {
        final List<String> listParkType = new ArrayList<>();
        getStringArray(R.array.auth_owner_type1);
        String[] cardStrs2;
        if (userinfo != null && userinfo.getNature() == 1) {
            cardStrs2 = getStringArray(R.array.auth_owner_type1);
        } else {
            cardStrs2 = getStringArray(R.array.auth_owner_type2);
        }
        for (String str : cardStrs2) {
            listParkType.add(str);
        }
        CarWheelAdapter adapter = new CarWheelAdapter(getActivity(), listParkType, getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker.createDialog(adapter, 0, "", 3)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int index) {
                        if (userinfo != null && userinfo.getNature() == 1) {
                            applyType = index + 1;
                        } else {
                            if (index == 0) {
                                applyType = 12;
                            } else if (index == 1) {
                                applyType = 13;
                            }
                        }
                        mApplyType.setText(listParkType.get(index));
                    }
                }).show(getFragmentManager(), HouseDetailFragment.class.getName());
    }

    /**
     * Maps a stored card type n to strings[n-1]; 0 also maps to the first entry, so 0 and 1 show
     * the same label. For example, 2 gives strings[1].
     */
    private String getCardTypeName(int type) {
        String[] strings = getStringArray(R.array.card_type);
        return type == 0 ? strings[0] : strings[type - 1];
    }

    private void setUpViews() {
        if (quality == null) {
            return;
        }
        // Masking runs before any text is set, so the inputs are already locked when the values
        // arrive.
        if (mShouldMaskData) {
            handleDataMask();
        }
        mHouseInfo = quality.getHouseInfo();
        mApplyInfo = quality.getApplyInfo();
        String [] auth_owner_type= getStringArray(R.array.auth_owner_type);
        // ihi is true when there is no house info and aih when there is no apply info; every later
        // read of those objects is guarded by these flags.
        boolean ihi = mHouseInfo == null;
        boolean aih = mApplyInfo == null;
        // The call-owner button is hidden when there is no owner number to dial.
        if (ihi || TextUtils.isEmpty(mHouseInfo.getTelephone()))
            mCallOwner.setVisibility(View.GONE);
        if (!ihi && !TextUtils.isEmpty(mHouseInfo.getTelephone())) {
            String phone = mHouseInfo.getTelephone();
            if (mShouldMaskData) {
                phone = Utils.maskPhoneOrIdNumber(phone);
            }
            mEdUserTel.setText(phone);
        }
        if (!ihi && !TextUtils.isEmpty(mHouseInfo.getIdCode())) {
            String idNo = mHouseInfo.getIdCode();
            if (mShouldMaskData) {
                idNo = Utils.maskPhoneOrIdNumber(idNo);
            }
            mEdUserCardValue.setText(idNo);
        }
        if (!ihi && mHouseInfo.getAuthStatu() == 1) {//判断电话是否可改
            mEdUserTel.setEnabled(false);
        } else {
            mEdUserTel.setEnabled(true);
        }
        // An id type of 0 clears the label and leaves onwerCardType unchanged; modifyInfo then
        // omits the owner id type, because the label is empty.
        if (!ihi && mHouseInfo.getIdType() != 0) {
            mTvCardOnwerType.setText(getCardTypeName(mHouseInfo.getIdType()));
            onwerCardType = mHouseInfo.getIdType();
        } else {
            mTvCardOnwerType.setText("");
        }

        // Rebuilds the owner images in a fixed order: id picture 1, id picture 2, user image. The
        // id pictures follow mShouldMaskData and the face follows mShouldMaskFace; with only face
        // masking, for example, the strip shows two real id pictures and one placeholder.
        mImageUserList.clear();
        if (!ihi && !TextUtils.isEmpty(mHouseInfo.getIdPic1())) {
            //照片
            Object image = mShouldMaskData ? R.mipmap.ic_no_auth_big_default : mHouseInfo.getIdPic1();
            mImageUserList.add(image);
        }
        if (!ihi && !TextUtils.isEmpty(mHouseInfo.getIdPic2())) {
            Object image = mShouldMaskData ? R.mipmap.ic_no_auth_big_default : mHouseInfo.getIdPic2();
            mImageUserList.add(image);
        }
        if (!ihi && !TextUtils.isEmpty(mHouseInfo.getUserImage())) {
            Object image = mShouldMaskFace ? R.mipmap.ic_no_auth_big_default : mHouseInfo.getUserImage();
            mImageUserList.add(image);
        }
        // The strip is shown only when at least one image was added.
        if (mImageUserList.size() != 0 && mImageUserList != null) {
            mUserImgContainer.setVisibility(View.VISIBLE);
            mUserListAdapter.notifyDataSetChanged();
        } else {
            mUserImgContainer.setVisibility(View.GONE);
        }
        String houseName = ihi ? "" : mHouseInfo.getName();
        if (mShouldMaskData && !ihi) {
            houseName = Utils.maskName(houseName);
        }
        mOwnerName.setText(ihi ? "" : houseName);
        mOwnerAdress.setText(aih ? "" : mApplyInfo.getAddress());


        mOwnerRoomnum.setText(ihi ? "" : mHouseInfo.getRoom());
        // The house type is used directly as an index into auth_owner_type.
        mOwnerRoomtype.setText(ihi ? "" : auth_owner_type[mHouseInfo.getType()]);

        // The applicant's card rows are made visible when there is no apply info or no id code;
        // otherwise they keep the layout's default visibility.
        if (aih || TextUtils.isEmpty(mApplyInfo.getIdcode())) {
            mApplyCardtypeContainer.setVisibility(View.VISIBLE);
            mApplyCardtypeDivider.setVisibility(View.VISIBLE);
            mApplyCardnumContainer.setVisibility(View.VISIBLE);
            mApplyCardnumDivider.setVisibility(View.VISIBLE);
        }
        if (!aih) {
            String name = mApplyInfo.getName();
            if (mShouldMaskData) {
                name = Utils.maskName(name);
            }
            mApplyName.setText(name);

            mApplyType.setText(auth_owner_type[mApplyInfo.getType()]);
            // Seeds applyType from the server, so modifyInfo sends it back unchanged unless the
            // wheel is used.
            applyType = mApplyInfo.getType();
            String phone = mApplyInfo.getTelephone();
            if (mShouldMaskData) {
                phone = Utils.maskPhoneOrIdNumber(phone);
            }
            mApplyTel.setText(phone);


            // The applicant's id type goes through getCardTypeName, so a type of 0 shows the first
            // card label.
            String idType = getCardTypeName(mApplyInfo.getIdtype());
            applyCardType = mApplyInfo.getIdtype();
            mApplyCardtype.setText(idType);

            String idNumber = mApplyInfo.getIdcode();
            if (mShouldMaskData) {
                idNumber = Utils.maskPhoneOrIdNumber(idNumber);
            }
            mApplyCardnum.setText(idNumber);
            mApplyTime.setText(TimeTools.longToTimeStr(mApplyInfo.getTime()));
        }
        // Applicant images follow the same order and masking rules as the owner images: id picture
        // 1, id picture 2, then the icon.
        mImageList.clear();
        if (!aih && !TextUtils.isEmpty(mApplyInfo.getIdpic1())) {
            //照片
            Object image = mShouldMaskData ? R.mipmap.ic_no_auth_big_default : mApplyInfo.getIdpic1();
            mImageList.add(image);
        }
        if (!aih && !TextUtils.isEmpty(mApplyInfo.getIdpic2())) {
            Object image = mShouldMaskData ? R.mipmap.ic_no_auth_big_default : mApplyInfo.getIdpic2();
            mImageList.add(image);
        }
        if (!aih && !TextUtils.isEmpty(mApplyInfo.getIcon())) {
            Object image = mShouldMaskFace ? R.mipmap.ic_no_auth_big_default : mApplyInfo.getIcon();
            mImageList.add(image);
        }
        if (mImageList.size() != 0 && mImageList != null) {
            mImgContainer.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } else {
            mImgContainer.setVisibility(View.GONE);
        }
        // An expiry notice, when present, is shown in place of the top divider.
        if (!aih && !TextUtils.isEmpty(mApplyInfo.getValidTimeExpireNotice())) {
            mLeaseHintLayout.setVisibility(View.VISIBLE);
            mTvLease.setText(mApplyInfo.getValidTimeExpireNotice());
            mTopDivider.setVisibility(View.GONE);
        } else {
            mLeaseHintLayout.setVisibility(View.GONE);
            mTopDivider.setVisibility(View.VISIBLE);
        }


        // -1 matches no case, so with no apply info every status view keeps its layout default.
        int status = aih ? -1 : mApplyInfo.getStatus();
        // This local shadows the applyType field, so case 4 compares the server's type, not a
        // wheel choice.
        int applyType = aih ? -1 : mApplyInfo.getType();

        switch (status) {
            case 5:
                //已通过
                mHouseDetailStatus.setVisibility(View.VISIBLE);
                mHouseDetailStatus.setImageResource(R.mipmap.have_done);
                mReasonContainer.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.GONE);
                // The end date row is filled only for apply type 1; other approved types keep it
                // at the layout default.
                long validTime = mApplyInfo.getValidTime();
                if (mApplyInfo.getType() == 1) {
                    //显示结束日期
                    mEndTimeDivider.setVisibility(View.VISIBLE);
                    mEndTimeContainer.setVisibility(View.VISIBLE);
                    mApplyEndTime.setText(TimeTools.longToTimeStr(validTime));
                }
                break;
            case 3:
                //未审核
                mHouseDetailStatus.setVisibility(View.GONE);
                mReasonContainer.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.GONE);
                // The bottom action bar gets full width and the space50 height only when data is
                // not masked; masked views keep the layout's size.
                if (!mShouldMaskData) {
                    ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space50);
                    mBottomContainer.setLayoutParams(layoutParams);
                }
                mTvAuditStatus.setVisibility(View.VISIBLE);
                mTvAuditStatus.setText(R.string.status_audit_property);
                break;
            case 1:
                mHouseDetailStatus.setVisibility(View.GONE);
                mReasonContainer.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.GONE);
                if (!mShouldMaskData) {
                    ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space50);
                    mBottomContainer.setLayoutParams(layoutParams);
                }
                mTvAuditStatus.setVisibility(View.VISIBLE);
                mTvAuditStatus.setText(R.string.status_audit_owner);
                // Apply type 13 replaces the owner-audit text with the manager-audit text.
                if (mApplyInfo.getType() == 13) {//业委会自行审核标记为管理员审核
                    mTvAuditStatus.setText(R.string.status_audit_manager);
                }
                break;
            case 6:
                //物业拒绝
                mResultType.setText(R.string.house_manager_refuse);

                setRefuseViews();
                break;
            case 4:
                mResultType.setText(R.string.house_owner_refuse);
                // Apply type 13 shows the administrator-refuse text instead of the owner-refuse
                // text.
                if (applyType == 13) {
                    mResultType.setText(R.string.house_administrator_refuse);
                }
                setRefuseViews();

                //业委会拒绝
                break;
        }

    }

    /**
     * Makes the screen read-only. It locks the five edit texts and hides the call buttons and
     * middle divider as INVISIBLE, so they keep their space. It also clears the listeners and
     * arrow drawables of the three picker fields, so no wheel can be opened.
     */
    private void handleDataMask() {
        handleEditText(mOwnerName);
        handleEditText(mApplyName);
        handleEditText(mApplyCardnum);
        handleEditText(mEdUserTel);
        handleEditText(mEdUserCardValue);
        mCallOwner.setVisibility(View.INVISIBLE);
        mCallOwner.setOnClickListener(null);
        mCallApply.setVisibility(View.INVISIBLE);
        mCallApply.setOnClickListener(null);
        mVMiddleDivider.setVisibility(View.INVISIBLE);

        mTvCardOnwerType.setOnClickListener(null);
        mTvCardOnwerType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mApplyType.setOnClickListener(null);
        mApplyType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mApplyCardtype.setOnClickListener(null);
        mApplyCardtype.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Disabling the field, removing focus and dropping the key listener together stop any typed
     * change to the text.
     */
    private void handleEditText(EditText et) {
        et.setEnabled(false);
        et.setFocusable(false);
        et.setKeyListener(null);
    }

    /**
     * Needs a non-null mApplyInfo; it is called only from the refuse cases, which are reached only
     * when apply info exists. The reason comes from remark3, and its row is hidden when that is
     * empty.
     */
    private void setRefuseViews() {
        mHouseDetailStatus.setVisibility(View.VISIBLE);
        mHouseDetailStatus.setImageResource(R.mipmap.been_refused);
        String reason = mApplyInfo.getRemark3();
        if (TextUtils.isEmpty(reason)) {
            mReasonContainer.setVisibility(View.GONE);
        } else {
            mReasonContainer.setVisibility(View.VISIBLE);
            mRefuseReason.setText(reason);
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Tag 1 approves with status 5 and st 1 and sends no reason; tag 2 refuses with status 6 and
     * st 2 and sends refuseReasonStr. With no user or no record it sends nothing.
     */
    private void detail(final int tag) {
        if (userinfo != null && quality != null) {
            ProgressDlgHelper.openDialog(getActivity());
            String accessToken = userinfo.getToken();
            String refuseReason = "";
            /**调通过接口状态改为5**/
            int status = 5;
            //1—通过；2—拒绝
            int st = 1;
            if (tag == 2) {
                status = 6;
                st = 2;
                refuseReason = refuseReasonStr;
            }
            // Captured as a final value, so the success callback can broadcast the status that was
            // sent.
            final int finalNotifyStauts = status;
            // Reads tenantValidDays from the apply info, so apply info must be present when a
            // verdict is sent.
            service.approveAppHouseInfo(qualityId, st, refuseReason, mValidTime, quality.getApplyInfo().getTenantValidDays(), accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse data) {
                            showMsg(R.string.quality_detail_sucess);
                            // Passes the application id and new status to
                            // BaseListFragment.notifyDataChanged under the change action.
                            BaseListFragment.notifyDataChanged(getActivity(), qualityId, finalNotifyStauts, "com.talleno.propertycloud.change.AUTH");
                            ProgressDlgHelper.closeDialog();
                            // Closes the refuse popup if it is open, then leaves the screen.
                            disMissPop();
                            finish();
                        }

                        @Override
                        public void onFailedCall(BaseResponse baseResponse) {
                            super.onFailedCall(baseResponse);
                            ProgressDlgHelper.closeDialog();
                            String code = baseResponse.getCode();
                            // A failure with code "451" also closes the screen; other failures
                            // leave it open so the reviewer can try again.
                            if ("451".equals(code)) {
                                finish();
                            }
                        }
                    }, new ThrowableAction(this) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call by itself.
     */
    private void call(String telephone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + telephone));
        startActivity(intent);
    }

    /**
     * Builds the change request from the current form. Optional fields are set only when
     * non-empty, while the applicant id type and apply type are always sent. When the save
     * succeeds it chains to detail with the same tag, so the edits are stored before the verdict
     * is posted.
     */
    private void modifyInfo(final int tag) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        request.setApplyId(qualityId);
        // Requires userinfo, which loadData sets; the token authorises the change.
        request.setToken(userinfo.getToken());

        // An owner id of 0 is treated as no owner.
        if (mHouseInfo != null && mHouseInfo.getId() != 0) {
            request.setOwnerId(mHouseInfo.getId() + "");
        }
        String ownerName = mOwnerName.getText().toString().trim();
        if (!TextUtils.isEmpty(ownerName)) {
            // The owner name is sent only when it differs from the logged-in user's name.
            if (!ownerName.equals(userinfo.getUserName()))
                request.setOwnerName(ownerName);
        }
        String ownerPhone = mEdUserTel.getText().toString().trim();
        if (!TextUtils.isEmpty(ownerPhone))
            request.setOwnerPhone(ownerPhone);
        String type = mTvCardOnwerType.getText().toString().trim();
        // The owner id type is sent only when its label is non-empty; an empty label means the
        // server gave 0 and no wheel choice was made.
        if (!TextUtils.isEmpty(type))
            request.setOwnerIdType(onwerCardType);
        String onwerCard = mEdUserCardValue.getText().toString().trim();

        if (!TextUtils.isEmpty(onwerCard))
            request.setOwnerIdCode(onwerCard);
        request.setApplyIdType(applyCardType);
        request.setApplyType(applyType);
        String nameValue = mApplyName.getText().toString().trim();

        // An empty applicant name stops the flow with a message before any dialog opens or any
        // request is sent.
        if (TextUtils.isEmpty(nameValue)) {
            com.talleno.lib.helper.Utils.showMsg(getActivity(), R.string.house_name_empty);
            return;
        }
        String cardValue = mApplyCardnum.getText().toString().trim();
        //不强制校验
        if (!TextUtils.isEmpty(cardValue))
            request.setApplyIdCode(cardValue);
        // The dialog opened here stays open through detail, whose callbacks close it.
        ProgressDlgHelper.openDialog(getActivity());
        request.setApplyName(nameValue);
        modifyService.modifyInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        detail(tag);
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        super.onFailedCall(baseResponse);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * One handler covers the picker fields, the pass and refuse buttons, and both call buttons;
     * handleDataMask clears several of these listeners when data is masked.
     */
    @OnClick({R.id.tv_card_type, R.id.apply_cardtype, R.id.tv_pass, R.id.tv_refuse, R.id.call_owner, R.id.call_apply, R.id.apply_type})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card_type:
                type = 1;
                showWheel();
                break;
            case R.id.apply_cardtype:
                type = 2;
                showWheel();
                break;
            case R.id.tv_pass:
                if (mApplyInfo == null) {
                    return;
                }
                // The expiry date picker is used only when the server type is 1 and applyType is
                // still 1. For example, if the wheel moved applyType to 2, the confirm dialog
                // opens instead and no expiry is chosen.
                if (mApplyInfo.getType() == 1 && applyType == 1) {
                    initTimePicer();
                } else {
                    showSureDialog();
                    break;
                }
                break;
            case R.id.tv_refuse:
                showPopup();
                break;
            case R.id.call_owner:
                // Both call buttons do nothing when the matching info is missing.
                if (mHouseInfo == null) {
                    return;
                }
                call(mHouseInfo.getTelephone());
                break;
            case R.id.call_apply:
                if (mApplyInfo == null) {
                    return;
                }
                call(mApplyInfo.getTelephone());
                break;
            case R.id.apply_type:
                showApplyTypeWheel();
                break;
        }
    }

    /**
     * Limits the expiry to the range from three days ahead to five years ahead minus one day.
     * Opened on 10 March, for example, it allows 13 March up to 9 March five years later.
     */
    private void initTimePicer() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, 3);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.YEAR, 5);
        calendar2.add(Calendar.DATE, -1);
        new SlideDateTimePicker.Builder(getFragmentManager()).setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Keeps what precedes the first "/" in TimeUtils.date2Str's output and appends
                // "/23:59:59", so the expiry falls at the end of the chosen day.
                mValidTime = TimeUtils.date2Str(date);
                String[] split = mValidTime.split("/");
                mValidTime = split[0] + "/23:59:59";
                // Picking a date approves at once, with no confirm dialog; cancelling the picker
                // does nothing.
                modifyInfo(1);
            }

            @Override
            public void onDateTimeCancel() {

            }
        }).setInitialDate(new Date()).setIs24HourTime(true).setTitle("房屋认证有效期").setTabCount(1)
                .setMinDate(calendar1.getTime()).setMaxDate(calendar2.getTime()).build().show();
    }

    /**
     * 拒绝弹窗
     */
    private void showPopup() {
        // The popup is rebuilt on every open, with four fixed reasons of which the last is
        // "other"; the selection starts cleared.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_house_refuse, null);
        final ViewHolder viewHolder = new ViewHolder(popupView);

        final List<RefusePopBean> datas = new ArrayList<>();

        datas.add(new RefusePopBean(R.string.house_reason_namempty, false));
        datas.add(new RefusePopBean(R.string.house_reason_propertyroom, false));
        datas.add(new RefusePopBean(R.string.house_reason_telphone, false));
        datas.add(new RefusePopBean(R.string.house_reason_other, false));

        final HousePopAdapter adapter = new HousePopAdapter(getContext(), datas);
        curReasonPosition = -1;

        // With four reasons this is 3.
        final int otherPosition = datas.size() - 1;//“其他”所在的position
        viewHolder.mHouseReasonsGrid.setAdapter(adapter);
        final InputMethodManager mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard for the free-text field. It is posted with a 1 ms delay, and any
        // earlier post is removed first, so at most one is pending.
        final Runnable mShowSoftInputRunnable = new Runnable() {
            @Override
            public void run() {
                mInputManager.viewClicked(viewHolder.mHousePopupRefuse);
                mInputManager.showSoftInput(viewHolder.mHousePopupRefuse, 0);
            }
        };
        viewHolder.mHouseReasonsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice with toggle: tapping a new item selects only that item, and
                // tapping the selected one clears it. Tapping 1 gives position 1, and tapping 1
                // again gives -1.
                if (i != curReasonPosition) {
                    for (RefusePopBean bean : datas) {
                        bean.isSelect = false;
                    }
                    datas.get(i).isSelect = true;
                    curReasonPosition = i;
                } else {
                    datas.get(i).isSelect = !datas.get(i).isSelect;
                    if (datas.get(i).isSelect) {
                        curReasonPosition = i;
                    } else {
                        curReasonPosition = -1;
                    }
                }
                adapter.notifyDataSetChanged();

                // The keyboard opens only when "other" has just been selected; any other tap
                // cancels a pending open and hides it.
                if (i == otherPosition && datas.get(otherPosition).isSelect) {
                    viewHolder.mHousePopupRefuse.removeCallbacks(mShowSoftInputRunnable);
                    viewHolder.mHousePopupRefuse.postDelayed(mShowSoftInputRunnable, 1);
                } else {
                    viewHolder.mHousePopupRefuse.removeCallbacks(mShowSoftInputRunnable);
                    hide(viewHolder.mHousePopupRefuse);
                }
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.house_popup_cancel://取消
                        disMissPop();
                        break;
                    case R.id.house_popup_confirm://确定结束流程
                        // A selected preset among the first three is combined with the typed text:
                        // preset "A" with typed "B" gives "A,B", and preset "A" alone gives "A".
                        // With "other" or nothing selected, only the typed text is used. An empty
                        // result shows a message and sends nothing.
                        refuseReasonStr = viewHolder.mHousePopupRefuse.getText().toString().trim();
                        if (curReasonPosition > -1 && curReasonPosition < otherPosition) {
                            if (TextUtils.isEmpty(refuseReasonStr)) {//直接取对应的值
                                refuseReasonStr = getString(datas.get(curReasonPosition).msgRes);
                            } else {
                                refuseReasonStr = getString(datas.get(curReasonPosition).msgRes) + "," + refuseReasonStr;
                            }
                        }
                        if (TextUtils.isEmpty(refuseReasonStr)) {
                            showMsg(R.string.house_refuse_empty);
                        } else {
                            // Clears any earlier date, so a refusal sends an empty expiry.
                            mValidTime = "";
                            modifyInfo(2);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        viewHolder.mHousePopupCancel.setOnClickListener(listener);
        viewHolder.mHousePopupConfirm.setOnClickListener(listener);
        // The popup is focusable so the text field can take input; the background drawable
        // together with outside touch lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal restores the window's full opacity, whether from cancel, an outside tap
        // or a successful verdict.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeAlpha(1f);
            }
        });
        // Dims the screen before the popup shows, and anchors the popup at the bottom of the decor
        // view.
        changeAlpha(0.5f);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 当前拒绝按钮处于选中的位置
     */
    private int curReasonPosition = -1;


    /**
     * Can be closed only with its buttons, not with back or an outside tap. Confirm approves
     * through modifyInfo(1) with the current mValidTime.
     */
    public void showSureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.house_tip)
                .setMessage(R.string.house_detail_message)
                .setNegativeButton(R.string.name_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //通过按钮
                        modifyInfo(1);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        AlertDialog mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 背景变暗 重新更换透明度 0f-1f
     */
    private void changeAlpha(float alpha) {
        // Changes the opacity of the whole activity window: 0.5 while the popup is open, 1 after
        // it closes.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Returns true only when a showing popup was dismissed by this call.
     */
    public boolean disMissPop() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private void hide(EditText view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_house_detail;
    }

    /**
     * Holds the popup's views, which are looked up by id when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.house_popup_cancel)
        ImageView mHousePopupCancel;
        @BindView(R.id.house_popup_confirm)
        TextView mHousePopupConfirm;
        @BindView(R.id.house_popup_refuse)
        EditText mHousePopupRefuse;
        @BindView(R.id.house_reasons)
        TextView mHouseReasons;
        @BindView(R.id.house_reasons_grid)
        GridView mHouseReasonsGrid;

        ViewHolder(View view) {
            // ButterKnife.bind uses HouseDetailFragment$ViewHolder_ViewBinding to fill these
            // fields from the inflated popup view.
            ButterKnife.bind(this, view);
        }
    }
}

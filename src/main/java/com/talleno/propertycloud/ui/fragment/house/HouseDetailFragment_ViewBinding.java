/*
 * Binds a HouseDetailFragment's view fields to children of an inflated layout and wires seven
 * clickable children to the fragment's single onClick method, then undoes all of it on unbind. The
 * constructor looks up every id under source and casts each view to its declared widget type. It
 * also keeps its own reference to each clickable view, so unbind can detach the listeners after
 * the fragment's fields have been cleared. Call unbind at most once per binding: it nulls target
 * first, so a second call throws.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.R;

public class HouseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which also marks the binding as already
   * cleared.
   */
  private HouseDetailFragment target;

  /**
   * Each of these seven fields holds a clickable child separately from the fragment's own field,
   * so unbind can still remove the listener after the fragment field is set to null.
   */
  private View refuseView;

  private View passView;

  private View callOwnerView;

  private View applyTypeView;

  private View callApplyView;

  private View applyCardtypeView;

  private View cardTypeView;

  /**
   * The source view must contain every id listed here. The Utils lookups throw with the given
   * description when an id is missing or the view is not of the expected class. A layout change
   * that drops or retypes any of these ids therefore breaks construction, not a later access.
   */
  public HouseDetailFragment_ViewBinding(final HouseDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that one object can be cast into the fragment field,
    // saved for unbind and given a listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onClick'");
    target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    refuseView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks. All seven listeners forward to
    // the same onClick, which must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'onClick'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step. They are not stored here
    // because unbind only needs to null the fragment's fields for them.
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    // Dividers are bound as plain View, so any widget type under these ids is accepted.
    target.mVMiddleDivider = Utils.findRequiredView(source, R.id.middle_divider, "field 'mVMiddleDivider'");
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
    target.mHouseDetailStatus = Utils.findRequiredViewAsType(source, R.id.house_detail_status, "field 'mHouseDetailStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.call_owner, "field 'mCallOwner' and method 'onClick'");
    target.mCallOwner = Utils.castView(view, R.id.call_owner, "field 'mCallOwner'", ImageView.class);
    callOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare owner_name as an EditText or a subclass, otherwise the cast fails.
    // The same applies to apply_name, apply_cardnum, ed_user_tel and tv_user_card_type.
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mOwnerName'", EditText.class);
    target.mAdress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'mAdress'", TextView.class);
    target.mOwnerAdress = Utils.findRequiredViewAsType(source, R.id.owner_adress, "field 'mOwnerAdress'", TextView.class);
    target.mHouseNum = Utils.findRequiredViewAsType(source, R.id.house_num, "field 'mHouseNum'", TextView.class);
    target.mOwnerRoomnum = Utils.findRequiredViewAsType(source, R.id.owner_roomnum, "field 'mOwnerRoomnum'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mOwnerRoomtype = Utils.findRequiredViewAsType(source, R.id.owner_roomtype, "field 'mOwnerRoomtype'", TextView.class);
    target.mTitleIvApply = Utils.findRequiredViewAsType(source, R.id.title_iv_apply, "field 'mTitleIvApply'", ImageView.class);
    target.mApplyName = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'mApplyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_type, "field 'mApplyType' and method 'onClick'");
    target.mApplyType = Utils.castView(view, R.id.apply_type, "field 'mApplyType'", TextView.class);
    applyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHouseItemTel = Utils.findRequiredViewAsType(source, R.id.house_item_tel, "field 'mHouseItemTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_apply, "field 'mCallApply' and method 'onClick'");
    target.mCallApply = Utils.castView(view, R.id.call_apply, "field 'mCallApply'", ImageView.class);
    callApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyTel = Utils.findRequiredViewAsType(source, R.id.apply_tel, "field 'mApplyTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_cardtype, "field 'mApplyCardtype' and method 'onClick'");
    target.mApplyCardtype = Utils.castView(view, R.id.apply_cardtype, "field 'mApplyCardtype'", TextView.class);
    applyCardtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyCardnum = Utils.findRequiredViewAsType(source, R.id.apply_cardnum, "field 'mApplyCardnum'", EditText.class);
    target.mResultType = Utils.findRequiredViewAsType(source, R.id.result_type, "field 'mResultType'", TextView.class);
    target.mRefuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'mRefuseReason'", TextView.class);
    // The recycler under this id must be a ScrollRecyclerView or a subclass. A plain RecyclerView
    // in the layout would fail the cast.
    target.mFrgQualityDetailRecycle = Utils.findRequiredViewAsType(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'", ScrollRecyclerView.class);
    target.mReasonContainer = Utils.findRequiredViewAsType(source, R.id.reason_container, "field 'mReasonContainer'", RelativeLayout.class);
    target.mImgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'mImgContainer'", FrameLayout.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", RelativeLayout.class);
    target.mApplyCardtypeContainer = Utils.findRequiredViewAsType(source, R.id.apply_cardtype_container, "field 'mApplyCardtypeContainer'", RelativeLayout.class);
    target.mApplyCardtypeDivider = Utils.findRequiredView(source, R.id.apply_cardtype_divider, "field 'mApplyCardtypeDivider'");
    target.mApplyCardnumContainer = Utils.findRequiredViewAsType(source, R.id.apply_cardnum_container, "field 'mApplyCardnumContainer'", RelativeLayout.class);
    target.mApplyCardnumDivider = Utils.findRequiredView(source, R.id.apply_cardnum_divider, "field 'mApplyCardnumDivider'");
    // The id and the field name differ here. The description string names the field, so a
    // missing-view error points at mTvAuditStatus rather than the id.
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_auditHint_status, "field 'mTvAuditStatus'", TextView.class);
    target.mLeaseHintLayout = Utils.findRequiredViewAsType(source, R.id.ll_leaseHint, "field 'mLeaseHintLayout'", LinearLayout.class);
    target.mTvLease = Utils.findRequiredViewAsType(source, R.id.tv_leaseHint, "field 'mTvLease'", TextView.class);
    target.mTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
    // tv_card_type is bound as a clickable TextView. The similar tv_user_card_type below is bound
    // as an EditText to a different field, so the two ids must not be swapped in the layout.
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'mTvCardOnwerType' and method 'onClick'");
    target.mTvCardOnwerType = Utils.castView(view, R.id.tv_card_type, "field 'mTvCardOnwerType'", TextView.class);
    cardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdUserTel = Utils.findRequiredViewAsType(source, R.id.ed_user_tel, "field 'mEdUserTel'", EditText.class);
    target.mEdUserCardValue = Utils.findRequiredViewAsType(source, R.id.tv_user_card_type, "field 'mEdUserCardValue'", EditText.class);
    target.mUserFrgQualityDetailRecycle = Utils.findRequiredViewAsType(source, R.id.user_frg_quality_detail_recycle, "field 'mUserFrgQualityDetailRecycle'", ScrollRecyclerView.class);
    target.mUserImgContainer = Utils.findRequiredViewAsType(source, R.id.user_img_container, "field 'mUserImgContainer'", FrameLayout.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTime'", TextView.class);
    target.mEndTimeDivider = Utils.findRequiredView(source, R.id.end_time_divider, "field 'mEndTimeDivider'");
    target.mApplyEndTime = Utils.findRequiredViewAsType(source, R.id.apply_end_time, "field 'mApplyEndTime'", TextView.class);
    target.mEndTimeContainer = Utils.findRequiredViewAsType(source, R.id.end_time_container, "field 'mEndTimeContainer'", RelativeLayout.class);
  }

  /**
   * Clears every field the constructor set, then detaches and drops the seven listeners. After
   * this, no view from the old layout can be reached from the fragment or from this binding.
   */
  @Override
  public void unbind() {
    HouseDetailFragment target = this.target;
    // Reading target into a local and nulling the field before any other work makes a repeated
    // unbind throw instead of clearing twice. The local copy is still used for the writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRefuse = null;
    target.mTvPass = null;
    target.mBottomContainer = null;
    target.mVMiddleDivider = null;
    target.mTitleIv = null;
    target.mHouseDetailStatus = null;
    target.mCallOwner = null;
    target.mOwnerName = null;
    target.mAdress = null;
    target.mOwnerAdress = null;
    target.mHouseNum = null;
    target.mOwnerRoomnum = null;
    target.mType = null;
    target.mOwnerRoomtype = null;
    target.mTitleIvApply = null;
    target.mApplyName = null;
    target.mApplyType = null;
    target.mHouseItemTel = null;
    target.mCallApply = null;
    target.mApplyTel = null;
    target.mApplyCardtype = null;
    target.mApplyCardnum = null;
    target.mResultType = null;
    target.mRefuseReason = null;
    target.mFrgQualityDetailRecycle = null;
    target.mReasonContainer = null;
    target.mImgContainer = null;
    target.mResultContainer = null;
    target.mApplyCardtypeContainer = null;
    target.mApplyCardtypeDivider = null;
    target.mApplyCardnumContainer = null;
    target.mApplyCardnumDivider = null;
    target.mTvAuditStatus = null;
    target.mLeaseHintLayout = null;
    target.mTvLease = null;
    target.mTopDivider = null;
    target.mTvCardOnwerType = null;
    target.mEdUserTel = null;
    target.mEdUserCardValue = null;
    target.mUserFrgQualityDetailRecycle = null;
    target.mUserImgContainer = null;
    target.mApplyTime = null;
    target.mEndTimeDivider = null;
    target.mApplyEndTime = null;
    target.mEndTimeContainer = null;

    // Listeners are removed through the saved views, not the fragment fields, because those fields
    // were just set to null. Removing them releases the anonymous listeners, each of which holds
    // the fragment.
    refuseView.setOnClickListener(null);
    refuseView = null;
    passView.setOnClickListener(null);
    passView = null;
    callOwnerView.setOnClickListener(null);
    callOwnerView = null;
    applyTypeView.setOnClickListener(null);
    applyTypeView = null;
    callApplyView.setOnClickListener(null);
    callApplyView = null;
    applyCardtypeView.setOnClickListener(null);
    applyCardtypeView = null;
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
  }
}

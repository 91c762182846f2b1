/*
 * Binds MailListFragment's view fields to views found in its layout, and clears them again. The
 * constructor looks up each field's view by id under source and assigns it, using Butter Knife's
 * required lookups, which throw when an id is absent or, for typed fields, when the view has the
 * wrong type. unbind nulls the same fields and drops its reference to the fragment, so a second
 * call throws IllegalStateException.
 */
package com.talleno.propertycloud.phonebook;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class MailListFragment_ViewBinding implements Unbinder {
  private MailListFragment target;

  /**
   * Every field is assigned in this constructor, so the fragment's views are usable right after
   * binding.
   */
  public MailListFragment_ViewBinding(MailListFragment target, View source) {
    this.target = target;

    target.mElvMailList = Utils.findRequiredViewAsType(source, R.id.eLv_mailList, "field 'mElvMailList'", ExpandableListView.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search_mailList, "field 'mLvSearch'", ListView.class);
    target.mTvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancelSearch_mailList, "field 'mTvCancelSearch'", TextView.class);
    target.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_searchLayout_mailList, "field 'mRlSearchLayout'", RelativeLayout.class);
    // This field is a plain View, so it is looked up without a type check.
    target.mDividerLine = Utils.findRequiredView(source, R.id.dividerLine_mailList, "field 'mDividerLine'");
    target.mEtSearchMailList = Utils.findRequiredViewAsType(source, R.id.et_search_mailList, "field 'mEtSearchMailList'", EditText.class);
    target.mLlDataLayoutMailList = Utils.findRequiredViewAsType(source, R.id.ll_dataLayout_mailList, "field 'mLlDataLayoutMailList'", LinearLayout.class);
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mBtnEmptyAction = Utils.findRequiredViewAsType(source, R.id.btn_empty_action, "field 'mBtnEmptyAction'", Button.class);
    target.mRlEmptyLayoutMailList = Utils.findRequiredViewAsType(source, R.id.rl_emptyLayout_mailList, "field 'mRlEmptyLayoutMailList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MailListFragment target = this.target;
    // The target is cleared before the fields are nulled, which is what makes a second call fail
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElvMailList = null;
    target.mLvSearch = null;
    target.mTvCancelSearch = null;
    target.mRlSearchLayout = null;
    target.mDividerLine = null;
    target.mEtSearchMailList = null;
    target.mLlDataLayoutMailList = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyHint = null;
    target.mBtnEmptyAction = null;
    target.mRlEmptyLayoutMailList = null;
  }
}

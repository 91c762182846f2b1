/*
 * Copies views from an inflated layout into the fragment's fields and clears them again. bind
 * looks up each view id on the source through the Finder, which fails with the quoted field
 * description when a required view is absent. castView then checks the view against the field's
 * declared type. unbind sets the same eleven fields to null, and the fragment calls it through
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between bind and that call.
 */
package com.talleno.propertycloud.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

/**
 * 邮件列表
 */
public class MailListFragment$$ViewBinder<T extends MailListFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is looked up and cast the same way. The id and the field description are passed
     * to both calls so that either the lookup or the cast can report which field failed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mElvMailList = (ExpandableListView) finder.castView((View) finder.findRequiredView(
                source, R.id.eLv_mailList, "field 'mElvMailList'"), R.id.eLv_mailList, "field 'mElvMailList'");

        target.mLvSearch = (ListView) finder.castView((View) finder.findRequiredView(
                source, R.id.lv_search_mailList, "field 'mLvSearch'"), R.id.lv_search_mailList, "field 'mLvSearch'");

        target.mTvCancelSearch = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_cancelSearch_mailList, "field 'mTvCancelSearch'"),
                R.id.tv_cancelSearch_mailList, "field 'mTvCancelSearch'");

        target.mRlSearchLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_searchLayout_mailList, "field 'mRlSearchLayout'"),
                R.id.rl_searchLayout_mailList, "field 'mRlSearchLayout'");

        // There is no castView here because the field is declared as a plain View, so the found
        // view needs no type check.
        target.mDividerLine = (View) finder.findRequiredView(source, R.id.dividerLine_mailList, "field 'mDividerLine'");

        target.mEtSearchMailList = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.et_search_mailList, "field 'mEtSearchMailList'"),
                R.id.et_search_mailList, "field 'mEtSearchMailList'");

        target.mLlDataLayoutMailList = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_dataLayout_mailList, "field 'mLlDataLayoutMailList'"),
                R.id.ll_dataLayout_mailList, "field 'mLlDataLayoutMailList'");

        target.mIvEmptyIcon = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'"), R.id.iv_empty_icon, "field 'mIvEmptyIcon'");

        target.mTvEmptyHint = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_empty_hint, "field 'mTvEmptyHint'"), R.id.tv_empty_hint, "field 'mTvEmptyHint'");

        target.mBtnEmptyAction = (Button) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_empty_action, "field 'mBtnEmptyAction'"), R.id.btn_empty_action, "field 'mBtnEmptyAction'");

        target.mRlEmptyLayoutMailList = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_emptyLayout_mailList, "field 'mRlEmptyLayoutMailList'"),
                R.id.rl_emptyLayout_mailList, "field 'mRlEmptyLayoutMailList'");

    }

    /**
     * Dropping every reference lets the destroyed view hierarchy be collected while the fragment
     * instance lives on. The fragment's null checks on these fields rely on this.
     */
    @Override
    public void unbind(final T target) {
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

/*
 * Fills the empty-data layout that MultiStateView inflates from getLayoutId: initView sets the
 * icon and hint text, and it wires an optional click listener on the icon. The action button is
 * set up only when both its text and its listener are present.
 */
package com.talleno.propertycloud.common.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.talleno.lib.widget.MultiStateView;
import com.talleno.propertycloud.R;

public class EmptyViewBuilder extends MultiStateView.ViewBuilder {

    @DrawableRes
    private Integer mIcon;
    @StringRes
    private Integer mHintStr;
    private View.OnClickListener mTextClickListener;
    private View.OnClickListener mNoDataListener;
    @StringRes
    private Integer mBtnStr;

    /**
     * 构造函数
     *
     * @param hintStr 空数据提示文本
     * @param icon    图标样式资源 Id
     */
    public EmptyViewBuilder(@StringRes Integer hintStr, @DrawableRes Integer icon) {
        this.mHintStr = hintStr;
        this.mIcon = icon;
    }

    public EmptyViewBuilder(@StringRes Integer hintStr, @DrawableRes Integer icon, View.OnClickListener l) {
        this.mTextClickListener = l;
        this.mIcon = icon;
        this.mHintStr = hintStr;
    }


    @Override
    public void initView(View emptyView) {
        ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        TextView hintView = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        Button actionView = (Button) emptyView.findViewById(R.id.btn_empty_action);
        // mIcon and mHintStr are boxed Integers that are unboxed here, so both must be non-null
        // resource ids.
        iconView.setImageResource(mIcon);
        hintView.setText(mHintStr);

        // Without both button text and listener, the button keeps whatever visibility the layout
        // gives it.
        if (mBtnStr != null && mNoDataListener != null) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(mBtnStr);
            actionView.setOnClickListener(mNoDataListener);
        }

        // The icon gets the listener passed to the three-argument constructor; the two-argument
        // form leaves it without a click handler.
        if (iconView != null && mTextClickListener != null) {
            iconView.setOnClickListener(mTextClickListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_empty_data;
    }

}

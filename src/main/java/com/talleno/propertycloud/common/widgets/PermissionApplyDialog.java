/*
 * Shows a non-cancelable dialog explaining a permission request, with refuse and allow buttons.
 * Each button closes the dialog and then calls cancel or agree on the listener, if one was set
 * with setOnClickListener.
 */
package com.talleno.propertycloud.common.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talleno.propertycloud.R;

public class PermissionApplyDialog extends DialogFragment {
    private LinearLayout mLinearLayout;

    private TextView mTvContent;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void agree();
        void cancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // Back presses and outside taps don't close it, so the two buttons are the only way out.
        setCancelable(false);

        mLinearLayout = (LinearLayout) inflater.inflate(R.layout
                .dialog_permission_apply, container, false);
        // 拒绝
        mLinearLayout.findViewById(R.id.tv_permission_cancel)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback and allows state loss, so it works even
                // after the host has saved its state. A listener that is not set is skipped
                // without error.
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.cancel();
                }
            }
        });
        // 允许
        mLinearLayout.findViewById(R.id.tv_permission_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.agree();
                }
            }
        });

        mTvContent = (TextView) mLinearLayout.findViewById(R.id.tv_permission_apply_content);
        String text = getString(R.string.permission_apply_hint);
        // The hint is plain text stored as spannable; no spans are added.
        mTvContent.setText(text, TextView.BufferType.SPANNABLE);
        return mLinearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}

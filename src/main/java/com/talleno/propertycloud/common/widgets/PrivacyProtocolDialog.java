/*
 * Shows a non-cancelable consent dialog whose buttons close it and report agree or cancel to an
 * optional listener. The body text gets two clickable spans, at the first and last "《" in the
 * protocol string. These open PrivacyProtocolActivity with protocol_type 1 and 2, drawn in the
 * primary colour without an underline.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.ui.activity.PrivacyProtocolActivity;

public class PrivacyProtocolDialog extends DialogFragment {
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

        setCancelable(false);

        mLinearLayout = (LinearLayout) inflater.inflate(R.layout
                .dialog_privacy_protocol, container, false);

        mLinearLayout.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.cancel();
                }
            }
        });

        mLinearLayout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.agree();
                }
            }
        });

        mTvContent = (TextView) mLinearLayout.findViewById(R.id.tv_privacy_protocol_content);
        String text = getString(R.string.user_privacy_protocol);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // The span runs six characters from the first "《". The string must contain "《" followed by
        // at least five more characters, or setSpan gets an out-of-range span. For example, "《" at
        // index 10 covers characters 10 to 15.
        int j = text.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), PrivacyProtocolActivity.class);
                intent.putExtra("protocol_type", 1);
                // NEW_TASK is added so the activity can start from this click in any host context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // Draws the link text in the primary colour with no underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_primary));
                ds.setUnderlineText(false);
            }

        }, j, j + 6, 0);

        // lastIndexOf picks the second title. With only one "《", both spans cover the same six
        // characters and the later span is on top.
        int k = text.lastIndexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), PrivacyProtocolActivity.class);
                intent.putExtra("protocol_type", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_primary));
                ds.setUnderlineText(false);
            }

        }, k, k + 6, 0);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        mTvContent.setText(builder, TextView.BufferType.SPANNABLE);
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

/*
 * Dialog whose layout is built in code in onCreate: a white vertical panel with the message above
 * a right-aligned row of two buttons. Labels and listeners are read when onCreate runs, so the
 * setters must be called before the dialog is first shown; a button without a listener just
 * dismisses, while a set listener must dismiss the dialog itself.
 */
package com.velrezo.ivpusic.imagepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation asked by the crop screen when some images are not cropped yet: a message and two
 * buttons whose labels and actions the caller sets.
 */
public class SelfDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * Default labels, kept when a setter gets null text or is never called.
     */
    private String yesText = "确定";
    private String noText = "取消";
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    public SelfDialog(Context context) {
        super(context);
    }

    /**
     * A null text keeps the current label but the listener is still replaced, so passing null
     * clears it.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        if (text != null) {
            yesText = text;
        }
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) {
            noText = text;
        }
        noListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches no longer close it; the back key still cancels, since setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        int pad = dp(20);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom gets 8 dp instead of 20, and the button row's own 12 dp top padding separates
        // it from the message.
        root.setPadding(pad, pad, pad, dp(8));

        TextView message = new TextView(getContext());
        message.setText("还有图片未裁剪，未裁剪的图片将不会上传，确定完成吗？");
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        Button no = new Button(getContext());
        no.setText(noText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
        Button yes = new Button(getContext());
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                } else {
                    dismiss();
                }
            }
        });
        // Added no first, so with END gravity the confirming button sits at the far right.
        buttons.addView(no);
        buttons.addView(yes);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Converts dp to pixels by the display density and truncates: at density 1.5, dp(20) is 30 px
     * and dp(8) is 12 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}

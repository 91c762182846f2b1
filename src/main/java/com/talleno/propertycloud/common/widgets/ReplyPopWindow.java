/*
 * Bottom popup for typing a reply. It inflates its layout, binds the input and the two text
 * buttons through ButterKnife, and asks for the soft keyboard shortly after creation. Tapping
 * reply or pressing Enter runs sendReply, which rejects empty text with a message and otherwise
 * passes the popup and the text to ReplyListener; cancel dismisses. The popup never dismisses or
 * clears itself after a reply and leaves that to the listener.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;

public class ReplyPopWindow extends PopupWindow {
    @Bind(R.id.et_content)             EditText mContent;
    @Bind(R.id.tv_reply)               TextView mReply;
    @Bind(R.id.tv_cancel_writeWindow)  TextView mCancel;

    Context context;
    InputMethodManager inputMethodManager;

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    ReplyListener replyListener;

    public ReplyPopWindow(Context context) {
        super(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_reply_popwindow, null);
        // Binding must come before the setup below, which dereferences mContent, mReply and
        // mCancel.
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the edit field can take keyboard input inside the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mReply.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
        // Delayed by 100 ms because the popup cannot be on screen while its own constructor is
        // still running.
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.viewClicked(mContent);
                inputMethodManager.showSoftInput(mContent, 0);

            }
        }, 100);
        mContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true on both down and up keeps the view's own Enter handling from
                // running. The reply is sent only on the up event, so one press sends once.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        sendReply();
                    }
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_writeWindow:
                    dismiss();
                    break;
                case R.id.tv_reply:
                    if (replyListener != null) {
                        sendReply();
                    }
                    break;
            }
        }
    };

    /**设置输入框提示
     * @param text  提示文本
     */
    public void setHintText(String text){
        mContent.setHint(text);
    }

    /**
     * 发送回复
     */
    private void sendReply() {
        // sendReply calls replyListener directly, so a listener has to be set before either path
        // can trigger it.
        if (TextUtils.isEmpty(mContent.getText())) {
            Utils.showMsg(context, R.string.family_msg_reply);
            return;
        }
        replyListener.onReply(this, mContent.getText().toString());
    }

    public interface ReplyListener {
        void onReply(PopupWindow popupWindow, String content);
    }

}

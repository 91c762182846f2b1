/*
 * Update dialog showing a version title, change notes, a close icon and an "update now" button,
 * with both clicks forwarded to listeners the caller sets. The views exist only after onCreate,
 * which Dialog runs on the first show(), so setContent, setVersionName and setCloseVisible must be
 * called after show(); the listeners are read at click time, so they can be set any time before a
 * click.
 */
package com.talleno.propertycloud.common.updateapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.propertycloud.R;

public class MyDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvUpdateClose;
    private TextView mTvUpdateVersion;
    private TextView mTvUpdateNow;
    private TextView mTvUpdateContent;
    private Context context;
    private CloseListener mCloseListener;
    private ConfirmListener mConfirmListener;


    public interface CloseListener {
        void onCloseListener();
    }

    public interface ConfirmListener {
        void onConfirmListener();
    }

    /**
     * theme is a style resource; context is kept for formatting the title string in
     * setVersionName.
     */
    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog);
        initViews();
    }

    private void initViews() {
        mIvUpdateClose = (ImageView) findViewById(R.id.iv_upadte_close);
        mTvUpdateVersion = (TextView) findViewById(R.id.tv_update_version);
        mTvUpdateContent = (TextView) findViewById(R.id.tv_content_item);
        mTvUpdateNow = (TextView) findViewById(R.id.tv_update_now);
        mIvUpdateClose.setOnClickListener(this);
        mTvUpdateNow.setOnClickListener(this);
    }

    public void setContent(String content) {
        mTvUpdateContent.setText(content);
    }

    public void setVersionName(String versionName) {
        // versionName is substituted into the title_update format string.
        mTvUpdateVersion.setText(context.getString(R.string.title_update, versionName));
    }


    public void setOnCloseLintener(CloseListener closeLintener) {
        this.mCloseListener = closeLintener;
    }

    public void setOnComfirmLintener(ConfirmListener comfirmLintener) {
        this.mConfirmListener = comfirmLintener;
    }

    public void setCloseVisible(int closeVisible) {
        mIvUpdateClose.setVisibility(closeVisible);
    }

    @Override
    public void onClick(View v) {
        // A missing listener makes that click a no-op; the dialog never dismisses itself here,
        // leaving that to the close listener.
        switch (v.getId()) {
            case R.id.iv_upadte_close:
                if (mCloseListener != null) {
                    mCloseListener.onCloseListener();
                }
                break;

            case R.id.tv_update_now:
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirmListener();
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Abstract activity base that sets the content layout from getContentViewId, binds ButterKnife
 * views, applies a translucent status bar and then sets up an optional custom action bar. The
 * default type NONE adds no bar. With DEFAULT, a BaseActionBar carrying the activity title and a
 * back button is inflated and inserted into the decor view's first child. The title setters and
 * action-bar fields work only after a DEFAULT bar has been set up, either in onCreate or later
 * through setActionBarType.
 */
package com.talleno.propertycloud.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 各页面不主动显示导航栏
 */

public abstract class CommunityActivity extends BaseActivity {

    public enum ActionBarType {
        NONE, DEFAULT
    }

    /**
     * A subclass that sets DEFAULT before super.onCreate gets the bar during onCreate.
     */
    protected ActionBarType mActionBarType = ActionBarType.NONE;
    /**
     * This field and the next two stay null until a DEFAULT bar is set up.
     */
    protected BaseActionBar mActionbar;
    protected TextView mTvTitle;
    protected ImageView mIvNavigationBtn;

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before binding so ButterKnife finds its views, and before
        // setupActionBar so the decor's container holds the layout.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        setTranslucentStatus();


        setupActionBar();

    }

    private void setupActionBar() {
        switch (mActionBarType) {
            case NONE:

                break;
            case DEFAULT:
                // Each DEFAULT setup inflates a new bar and adds it, so setting DEFAULT twice
                // leaves two bars, with the fields pointing at the newer one.
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                ViewGroup content = (ViewGroup) decorView.getChildAt(0);
                initActionBar(content);
                // Inserts the bar at index 1 of the decor view's first child, right after that
                // container's existing first child.
                content.addView(mActionbar, 1);
                break;
        }
    }

    private void initActionBar(ViewGroup viewGroup) {
        // Passing the parent lets the XML layout params resolve, while attachToRoot false leaves
        // the insertion to setupActionBar.
        mActionbar = (BaseActionBar) LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, viewGroup, false);
        mActionbar.setBackgroundResource(R.color.main_primary);
        mTvTitle = (TextView) mActionbar.findViewById(R.id.actionbar_tv_title);
        // Uses the activity title as it stands when the bar is built; setBarTitle changes it
        // later.
        mTvTitle.setText(getTitle());

        mIvNavigationBtn = new ImageView(this);
        // The back arrow is the first left item and triggers the normal back handling.
        mActionbar.addLeftItem(mIvNavigationBtn, R.mipmap.iv_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same check turns on full-screen layout in setTranslucentStatus, so the bar is pushed
        // down by the status bar height to sit below it.
        if(Utils.isBelowStatusBar()) {
            int statusBarHeight = Utils.getStatusBarHeight(getResources());
            mActionbar.setPadding(0, statusBarHeight, 0, 0);
        }


    }

    /**
     * Setting NONE does nothing and does not remove a bar that was already added.
     */
    public void setActionBarType(ActionBarType actionBarType) {
        mActionBarType = actionBarType;
        setupActionBar();
    }


    /**
     * Requires a DEFAULT bar to exist, because mTvTitle is null otherwise.
     */
    protected void setBarTitle(String title) {
        mTvTitle.setText(title);
    }

    protected void setBarTitle(int resId) {
        mTvTitle.setText(getString(resId));
    }

    protected void setTranslucentStatus() {
        if (!Utils.isBelowStatusBar()) {
            return;
        }

        Window window = getWindow();

        // Clears the translucent flags and asks for a stable full-screen layout, so the content
        // draws under the status bar while the insets stay fixed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor exists only from API 21, Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.background_half_black));
        }

        // The tint view is enabled but made transparent, so the status bar shows what is drawn
        // beneath it.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.TRANSPARENT);
    }


}

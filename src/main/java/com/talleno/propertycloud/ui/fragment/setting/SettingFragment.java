/*
 * Shows the settings screen. After the view is created, it injects the user session and clears the
 * session's three new-item flags. It then sets three on/off toggle images from the session's
 * notification flags and writes the cache folder's size into a label. Clicks on the rows arrive at
 * onClick: the clear-cache row empties the activity's cache folder and refreshes that label, and
 * the about row opens AboutFragment.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.util.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.base.BasePage;
import com.talleno.propertycloud.data.UserSession;

import javax.inject.Inject;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment2 {

    // ----------------------变量区,必须注解---------------------------
    @Bind(R.id.frg_set_comment_iv)
    ImageView mCommentIv;
    @Bind(R.id.frg_set_system_iv)
    ImageView mMsgIv;
    @Bind(R.id.frg_set_task_iv)
    ImageView mTaskIv;
    @Bind(R.id.frg_set_clearallcache)
    RelativeLayout mAllCache;
    @Bind(R.id.frg_set_cache_size)
    TextView mAllCacheSize;
    @Inject
    UserSession settings;
    /**
     * Copies of the session's notification flags, read once when the view is created and used only
     * to pick the toggle images.
     */
    private boolean commentEnabled;
    private boolean msgEnabled;
    private boolean taskEnabled;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the settings calls below; until then the field is null.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.shezhi);
        // Resets all three new-item flags in the session each time this view is created.
        settings.setHasNewComment(false);
        settings.setHasNewSystemMsg(false);
        settings.setHasNewTask(false);

        commentEnabled = settings.isCommentNotifyEnabled();
        msgEnabled = settings.isSystemNotifyEnabled();
        taskEnabled = settings.isTaskNotifyEnabled();

        setToggleImage(mCommentIv,commentEnabled);
        setToggleImage(mMsgIv,msgEnabled);
        setToggleImage(mTaskIv,taskEnabled);
        refreshCacheSize();
    }



    @Override
    public BasePage.PageMode getPageMode() {
        return BasePage.PageMode.DEFAULT;
    }



    @OnClick({R.id.frg_set_clearallcache,  R.id.frg_set_about, R.id.frg_set_comment,R
            .id.frg_set_task, R.id.frg_set_system})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.frg_set_clearallcache:
                DateFormatter2.deleteFolder(getActivity().getCacheDir().getAbsolutePath(),false);
                // The size is measured again after deleting, so the label shows what remains in
                // the folder.
                refreshCacheSize();
                showMsg(R.string.me_settinge_clean_cache);
                break;
            case R.id.frg_set_about:
                startFragment(AboutFragment.class);
                break;

            default:
                break;
        }
    }

    // ----------------------加载显示区---------------------------

    private void refreshCacheSize() {
        // Any failure while measuring or formatting is swallowed, which leaves the label's
        // previous text in place.
        try {
            mAllCacheSize.setText(DateFormatter2.formatSize(DateFormatter2.getFolderSize(getActivity()
                    .getCacheDir())));
        } catch (Exception e) {
        }
    }

    private void setToggleImage(ImageView iv, boolean on){
        iv.setImageResource(on ? R.mipmap.toggle_open: R.mipmap.toggle_close);
    }

}

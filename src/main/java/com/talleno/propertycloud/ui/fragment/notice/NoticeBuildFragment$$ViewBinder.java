/*
 * Binds the three bottom-bar views of NoticeBuildFragment by id after the parent binder has done
 * its own binding, and clears them again on unbind.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseListFragment$$ViewBinder;

public class NoticeBuildFragment$$ViewBinder<T extends NoticeBuildFragment> extends BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails with an error naming the field if the inflated layout lacks the
        // id, so each id here must exist in the fragment layout.
        target.mBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottomLayout, "field 'mBottomLayout'"), R.id.rl_bottomLayout, "field 'mBottomLayout'");
        target.mIvAll = finder.castView((View) finder.findRequiredView(source, R.id.iv_all_notice, "field 'mIvAll'"), R.id.iv_all_notice, "field 'mIvAll'");
        target.mDone = finder.castView((View) finder.findRequiredView(source, R.id.tv_done_notice, "field 'mDone'"), R.id.tv_done_notice, "field 'mDone'");
    }

    @Override
    public void unbind(T target) {
        // The parent unbinds first and the three bottom-bar references are then nulled, so the
        // fragment holds no views after its own view is gone.
        super.unbind(target);

        target.mBottomLayout = null;
        target.mIvAll = null;
        target.mDone = null;
    }
}

/*
 * Pairs each MainModule with a ViewPager page and a bottom-bar tab. The same position indexes
 * modules in getItem, getPageTitle and bindTabView, so a page and its tab always describe one
 * module. createTabView stores a ViewHolder carrying an icon-anchored badge in the tab view's tag.
 * bindTabView reads that tag back, so it accepts only views made by createTabView.
 */
package com.talleno.propertycloud.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.CommunityActivity;
import com.talleno.propertycloud.common.MessageObserver;
import com.talleno.propertycloud.common.listener.BadgeCountListener;
import com.talleno.propertycloud.common.widgets.DefaultBadgeView;
import com.talleno.propertycloud.models.request.MainModule;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;
import com.viewpagerindicator.CustomTabAdapter;

import java.util.List;

/**
 * Supplies the main pages and also builds and updates the bottom bar tab views through the
 * CustomTabAdapter methods.
 */
public class MainViewPagerAdapter extends FragmentStatePagerAdapter implements CustomTabAdapter {
    List<MainModule> modules;
    /**
     * The module last bound as selected, written by bindTabView.
     */
    private MainModule selectedModule = null;
    private CommunityActivity activity;

    public MainViewPagerAdapter(CommunityActivity activity, FragmentManager fm, List<MainModule> modules) {
        super(fm);
        this.modules = modules;
        this.activity = activity;
    }

    @Override public Fragment getItem(int position) {
        return modules.get(position).getFragment();
    }

    @Override public CharSequence getPageTitle(int position) {
        return modules.get(position).getTitle();
    }

    @Override public int getCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override public View createTabView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_main_bottom_bar, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The badge is anchored to the icon and kept on the holder, so bindTabView can update its
        // count without looking it up again.
        holder.badge = new DefaultBadgeView(activity, holder.mIvIcon, 1);
        view.setTag(holder);
        return view;
    }

    @Override public void bindTabView(View contentView, int position, boolean selected) {
        ViewHolder holder = (ViewHolder) contentView.getTag();
        MainModule module = modules.get(position);
        holder.mTvTitle.setText(module.getTitle());
        holder.mIvIcon.setImageResource(module.getDrawableRes());
        // Selected state goes to the badge, the tab root and the title, so their state-based
        // drawables and colors switch together.
        holder.badge.setSelected(selected);
        contentView.setSelected(selected);
        holder.mTvTitle.setSelected(selected);

        if (!selected) {
            // When a tab is unselected, a remote icon URL, if present, loads with the plain
            // drawable as both placeholder and error image. Otherwise the plain drawable stays.
            if (!TextUtils.isEmpty(module.getDrawableUrl())) {
                ImageLoadHelper.loadImage(activity, holder.mIvIcon, module.getDrawableUrl(), module.getDrawableRes(), module.getDrawableRes(), 0);
            } else {
                holder.mIvIcon.setImageResource(module.getDrawableRes());
            }
        } else {
            if (selectedModule != null) {
            }
            //选中当前view的状态
            selectedModule = module;
            // The selected resource is set at once, so the selected icon shows while any
            // selected-icon URL is still loading.
            holder.mIvIcon.setImageResource(module.getDrawableResSelected());
            if (!TextUtils.isEmpty(module.getDrawableUrlSelected())) {
                ImageLoadHelper.loadImage(activity, holder.mIvIcon, module.getDrawableUrlSelected(), module.getDrawableResSelected(), module.getDrawableResSelected(), 0);
            } else {
                holder.mIvIcon.setImageResource(module.getDrawableResSelected());
            }
        }
        final MessageObserver.MsgCountReceiver msgCountReceiver = module.getMsgCountReceiver();
        // A module without a count receiver shows no badge. Otherwise the current count for the
        // module's action is shown now, and a BadgeCountListener wrapping this badge is registered
        // for that action to carry later counts.
        if (msgCountReceiver == null) {
            holder.badge.hide();
        } else {
            int count = msgCountReceiver.getCount(activity, module.getAction());
            holder.badge.setCount(count);
            msgCountReceiver.addListener(module.getAction(), new BadgeCountListener(holder.badge));
        }
    }

    /**
     * The method does not call super, so the base adapter does not remove the fragment or save its
     * state when a page leaves the kept range.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon) ImageView mIvIcon;
        @Bind(R.id.main_bottom_tv_title) TextView mTvTitle;
        DefaultBadgeView badge;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

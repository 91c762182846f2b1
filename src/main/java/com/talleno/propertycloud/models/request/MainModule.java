/*
 * Holds one menu entry: its title, its icon in normal and selected states (as resource ids and
 * optional URLs), an action code, the Fragment it shows and an optional message-count receiver.
 * The constructor sets only the icon resources, the title and the fragment. The URLs, the action
 * and the receiver stay at their defaults (null or 0) until their setters run. The fragment field
 * is typed as any Fragment, but setFragment accepts only a CommunityFragment.
 */
package com.talleno.propertycloud.models.request;

import androidx.fragment.app.Fragment;

import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.MessageObserver;

public class MainModule {
    /**
     * Action code for this entry; it stays 0 unless setAction is called.
     */
    private int action;//跳转事件
    private int drawableRes;//图标
    private String title;//菜单名字
    private String drawableUrl;
    private Fragment fragment;//fragment对象
    private int drawableResSelected;
    private String drawableUrlSelected;

    /**
     * Null until setMsgCountReceiver is called, so callers of the getter must handle null.
     */
    private MessageObserver.MsgCountReceiver msgCountReceiver;

    public MainModule(int drawableRes, int drawableResSelected, String title, Fragment fragment) {
        this.drawableRes = drawableRes;
        this.drawableResSelected = drawableResSelected;
        this.title = title;
        this.fragment = fragment;
    }

    public MessageObserver.MsgCountReceiver getMsgCountReceiver() {
        return msgCountReceiver;
    }

    public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
        this.msgCountReceiver = msgCountReceiver;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Narrower than the constructor: only a CommunityFragment can replace the fragment after
     * construction.
     */
    public void setFragment(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    public String getDrawableUrl() {
        return drawableUrl;
    }

    public void setDrawableUrl(String drawableUrl) {
        this.drawableUrl = drawableUrl;
    }

    public int getDrawableResSelected() {
        return drawableResSelected;
    }

    public void setDrawableResSelected(int drawableResSelected) {
        this.drawableResSelected = drawableResSelected;
    }

    public String getDrawableUrlSelected() {
        return drawableUrlSelected;
    }

    public void setDrawableUrlSelected(String drawableUrlSelected) {
        this.drawableUrlSelected = drawableUrlSelected;
    }
}

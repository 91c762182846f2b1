/*
 * Describes one tab as a title, a CommunityFragment and a permission string. The two-argument
 * constructor leaves permission null, and setters can replace every field later.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.CommunityFragment;

public class TabBaseMoudle {
    private String title;
    private String permission;
    private CommunityFragment mBaseFragment;

    public TabBaseMoudle(String title, CommunityFragment mBaseFragment, String permission) {
        this.title = title;
        this.mBaseFragment = mBaseFragment;
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * getPermission returns null for tabs built with this constructor, because it never assigns
     * permission.
     */
    public TabBaseMoudle(String title, CommunityFragment fragment) {
        this.title = title;
        mBaseFragment = fragment;
    }

    public CommunityFragment getBaseFragment() {
        return mBaseFragment;
    }

    public void setBaseFragment(CommunityFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

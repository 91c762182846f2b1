/*
 * Describes one entry that ties a drawable resource id and a title to a BaseFragment subclass,
 * with an optional permission code, Request, right-hand text and divider flag. Every constructor
 * chains down to the three-argument one, which sets drawableRes, title and cls. Each longer form
 * then sets only its own extra fields, so the fields it does not take stay null, or false for the
 * divider flag. Setters allow every field to be changed afterwards.
 */
package com.talleno.propertycloud.models.bean;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.base.BaseFragment;

public class ShowMoudle {
    private int drawableRes;
    private String title;
    /**
     * Stores the fragment class itself, not an instance; the bounded wildcard limits it at compile
     * time to BaseFragment subclasses.
     */
    private Class<? extends BaseFragment> cls;
    private String permission;//权限码
    /**
     * request holds a Request passed as is; this class only stores it.
     */
    private Request request;
    private String rightText;
    private boolean isHaveDivider;
    /**
     * Runs the three-argument constructor first, then sets isHaveDivider and rightText; permission
     * and request stay null on this path.
     */
    public ShowMoudle(int drawableRes,String title,Class<? extends BaseFragment> cls,String rightText,boolean isHaveDivider){
        this(drawableRes,title,cls);
        this.isHaveDivider=isHaveDivider;
        this.rightText=rightText;
    }
    public ShowMoudle(int drawableRes, String title, Class<? extends BaseFragment> cls) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.cls = cls;
    }
    /**
     * The five-argument constructor below chains through this one, so both store request the same
     * way.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends BaseFragment> cls, Request request) {
        this(drawableRes,title,cls);
        this.request=request;
    }
    /**
     * Chains through the Request constructor, which itself calls the three-argument one, so the
     * base fields and request are set before permission.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends BaseFragment> cls, Request request,String permission) {
        this(drawableRes,title,cls,request);
        this.permission=permission;
    }
    /**
     * Has the same arity as the Request overload; Java picks this one when the fourth argument is
     * a String, and a bare null literal there would not compile because both overloads match.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends BaseFragment> cls,String permission) {
        this(drawableRes,title,cls);
        this.permission=permission;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isHaveDivider() {
        return isHaveDivider;
    }

    public void setHaveDivider(boolean haveDivider) {
        isHaveDivider = haveDivider;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class<? extends BaseFragment> getCls() {
        return cls;
    }

    public void setCls(Class<? extends BaseFragment> cls) {
        this.cls = cls;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}

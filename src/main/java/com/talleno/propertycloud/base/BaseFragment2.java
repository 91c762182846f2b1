package com.talleno.propertycloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Base of the other version's tab and page fragments, on CommunityFragment: the page mode picks
 * the action bar, initPage runs the view and data hooks once the view is bound, onShow runs when
 * a hidden page is shown again, and a SEARCH page reaches its search box here.
 */
public abstract class BaseFragment2 extends CommunityFragment implements BasePage {

    /** Pages show no bar unless they ask for one. */
    @Override
    public PageMode getPageMode() {
        return PageMode.NONE;
    }

    @Override
    public ActionBarType getActionBarType() {
        // ActionBarType is looked up by the PageMode's name, so every PageMode needs an
        // ActionBarType of the same name or valueOf throws IllegalArgumentException.
        return ActionBarType.valueOf(getPageMode().name());
    }

    /** Runs initViews, then initData; called by the page once its fields are injected. */
    protected void initPage() {
        initViews();
        initData();
    }

    public void initViews() {
    }

    public void initData() {
    }

    /** Called each time the page comes back into view after being hidden or paged away. */
    public void onShow() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a page being shown gets onShow; hiding it does nothing here.
        if (!hidden) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the page is resumed, as in a pager; onShow then waits for a
        // page that is both visible and resumed.
        if (isVisibleToUser && isResumed()) {
            onShow();
        }
    }

    public void launchActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** Shows or hides the back button at the left of the bar (no bar, nothing to do). */
    public void setBackVisibility(int visibility) {
        BaseActionBar actionBar = findActionBar();
        if (actionBar != null) {
            actionBar.setLeftVisible(visibility);
        }
    }

    /** The search box of a SEARCH page; null on other pages or before the view exists. */
    public EditText getSearchEditText() {
        BaseActionBar actionBar = findActionBar();
        if (actionBar == null) {
            return null;
        }
        LinearLayout left = actionBar.getLeftLayout();
        // The first EditText among the bar's left children is taken as the search box.
        for (int i = 0; i < left.getChildCount(); i++) {
            if (left.getChildAt(i) instanceof EditText) {
                return (EditText) left.getChildAt(i);
            }
        }
        return null;
    }

    public String getSearchText() {
        // These search helpers throw NullPointerException where getSearchEditText returns null: on
        // pages other than SEARCH, or with no view.
        return getSearchEditText().getText().toString();
    }

    public void setSearchText(String text) {
        EditText input = getSearchEditText();
        input.setText(text);
        // Puts the cursor after the new text.
        input.setSelection(input.getText().length());
    }

    public void setSearchHint(int hintRes) {
        getSearchEditText().setHint(hintRes);
    }

    public IBinder getSearchWindowToken() {
        return getSearchEditText().getWindowToken();
    }

    /** CommunityFragment puts its bar first in the page's container. */
    private BaseActionBar findActionBar() {
        View root = getView();
        // Only a first child of type BaseActionBar counts as the bar, so anything added before it
        // hides the bar from these helpers.
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0) {
            View first = ((ViewGroup) root).getChildAt(0);
            if (first instanceof BaseActionBar) {
                return (BaseActionBar) first;
            }
        }
        return null;
    }
}

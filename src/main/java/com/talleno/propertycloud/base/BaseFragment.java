/*
 * Base of the fragments stacked in a BaseActivity. onCreateView clears a view-gone flag and then
 * delegates layout to executeCreateView, and onDestroyView sets the flag again, so isViewDestroy
 * reports whether a view currently exists. Subclasses decide how messages appear, and toastMsg
 * just forwards to showMsg. The resource helpers resolve through the hosting activity.
 */
package com.talleno.propertycloud.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fragmentmaster.app.MasterFragment;

/**
 * Base of the screens shown in a BaseActivity's stack: builds its view through
 * executeCreateView, tells whether its view is gone, and shows messages.
 */
public abstract class BaseFragment extends MasterFragment {
    /**
     * Starts true so a fragment whose view has not been built yet reads as destroyed.
     */
    private boolean mViewDestroyed = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before executeCreateView runs, so the subclass's layout code already sees the
        // view as live.
        mViewDestroyed = false;
        return executeCreateView(inflater, container, savedInstanceState);
    }

    public abstract View executeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        mViewDestroyed = true;
        super.onDestroyView();
    }

    public boolean isViewDestroy() {
        return mViewDestroyed;
    }

    public boolean isInResume() {
        return isResumed();
    }

    public abstract void showMsg(int msgRes);

    public abstract void showMsg(String message);

    public void toastMsg(int msgRes) {
        showMsg(msgRes);
    }

    /**
     * Resolved against getActivity(), so this and the helpers below need the fragment to be
     * attached.
     */
    public int getColor(int resId) {
        return ContextCompat.getColor(getActivity(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getActivity(), resId);
    }

    public String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Default back handling closes this fragment; BaseActivity calls it for the visible top
     * fragment.
     */
    public void onBackPressed() {
        finish();
    }
}

// Stand-in for FragmentMaster's FragmentMaster: keeps an activity's stack of fragments in one
// container. install puts the first fragment in; startFragment pushes a fragment onto the
// activity's FragmentManager back stack; finish pops it again and hands its result to the
// fragment that asked for it. Result targets are held in memory and do not survive a
// re-created activity.
package com.fragmentmaster.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentMaster {

    /** Key under which a fragment's Request is kept in its arguments. */
    static final String ARG_REQUEST = "com.fragmentmaster.app.REQUEST";

    private final FragmentActivity mActivity;
    private int mContainerId = View.NO_ID;

    public FragmentMaster(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Puts the fragment the request names into the container as the bottom of the stack. If the
     * container already holds a fragment (the activity is being re-created), that one is kept.
     */
    public void install(int containerId, Request request, boolean animate) {
        if (request == null) {
            throw new IllegalArgumentException("install needs a Request");
        }
        mContainerId = containerId;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.findFragmentById(containerId) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.add(containerId, newFragment(request)).commit();
    }

    /** Opens the requested fragment on top; a requestCode >= 0 asks for its result. */
    void startFragment(MasterFragment from, Request request, int requestCode) {
        if (mContainerId == View.NO_ID) {
            throw new IllegalStateException("FragmentMaster is not installed");
        }
        Fragment fragment = newFragment(request);
        if (requestCode >= 0 && fragment instanceof MasterFragment) {
            ((MasterFragment) fragment).setResultTarget(from, requestCode);
        }
        mActivity.getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(mContainerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Closes the fragment on top (the one given, or the one holding it): pops it if it was
     * started on top of another one, otherwise (or with nothing installed) finishes the
     * activity. The fragment's result then goes to the fragment that started it for a result.
     */
    void finish(MasterFragment fragment) {
        if (mContainerId == View.NO_ID) {
            mActivity.finish();
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment host = fragment;
        while (host.getParentFragment() != null) {
            host = host.getParentFragment();
        }
        if (host != fm.findFragmentById(mContainerId)) {
            // Already closed, or under the fragment on top: nothing to pop.
            return;
        }
        if (fm.getBackStackEntryCount() == 0) {
            mActivity.finish();
            return;
        }
        fm.popBackStackImmediate();
        fragment.deliverResult();
    }

    /** Back closes the top fragment of the stack; false when there is nothing to pop. */
    boolean onBackPressed() {
        if (mContainerId == View.NO_ID) {
            return false;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment top = fm.findFragmentById(mContainerId);
        if (fm.getBackStackEntryCount() == 0 || !(top instanceof MasterFragment)) {
            return false;
        }
        finish((MasterFragment) top);
        return true;
    }

    private Fragment newFragment(Request request) {
        String className = request.getClassName();
        if (className == null) {
            throw new IllegalArgumentException("Request names no fragment class");
        }
        Fragment fragment = mActivity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(mActivity.getClassLoader(), className);
        Bundle args = new Bundle();
        args.putParcelable(ARG_REQUEST, request);
        fragment.setArguments(args);
        return fragment;
    }
}

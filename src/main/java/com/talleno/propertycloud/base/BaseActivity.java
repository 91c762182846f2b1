package com.talleno.propertycloud.base;

import androidx.fragment.app.Fragment;

import com.fragmentmaster.app.MasterActivity;

/**
 * Base of the native screens: knows when it is destroyed, and hosts a stack of BaseFragments
 * through its FragmentMaster; back goes to the fragment on top first.
 */
public class BaseActivity extends MasterActivity {
    private boolean mDestroyed;

    public boolean isActivityDestroyed() {
        // isFinishing also covers the time between finish() and onDestroy, so callbacks arriving
        // then see the screen as gone.
        return mDestroyed || isFinishing();
    }

    @Override
    public void onBackPressed() {
        Fragment top = null;
        // The last visible fragment in the manager's list counts as the top of the stack.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment;
            }
        }
        // A top that is not a BaseFragment falls back to the activity's own back handling.
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}

package com.talleno.propertycloud.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fragmentmaster.app.Request;

/**
 * Base of the native screens: knows when it is destroyed, and hosts a stack of BaseFragments in
 * one container through its FragmentMaster.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean mDestroyed;
    private FragmentMaster mFragmentMaster;

    public boolean isActivityDestroyed() {
        return mDestroyed || isFinishing();
    }

    public FragmentMaster getFragmentMaster() {
        if (mFragmentMaster == null) {
            mFragmentMaster = new FragmentMaster();
        }
        return mFragmentMaster;
    }

    @Override
    public void onBackPressed() {
        Fragment top = mFragmentMaster == null ? null : mFragmentMaster.top();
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

    /** The stack of fragments shown in one container, each started from a Request. */
    public class FragmentMaster {
        static final String ARG_REQUEST = "fragmentmaster:request";
        static final String ARG_REQUEST_CODE = "fragmentmaster:request_code";
        private int mContainerId;

        /** Shows the request's fragment as the first of the stack. */
        public void install(int containerId, Request request, boolean addToBackStack) {
            mContainerId = containerId;
            show(request, -1, addToBackStack);
        }

        void show(Request request, int requestCode, boolean addToBackStack) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), request.getClassName());
            Bundle args = new Bundle();
            args.putParcelable(ARG_REQUEST, request);
            args.putInt(ARG_REQUEST_CODE, requestCode);
            fragment.setArguments(args);
            Fragment top = top();
            if (top != null && requestCode >= 0) {
                fragment.setTargetFragment(top, requestCode);
            }
            androidx.fragment.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction()
                    .replace(mContainerId, fragment);
            if (addToBackStack) {
                tx.addToBackStack(null);
            }
            tx.commit();
            getSupportFragmentManager().executePendingTransactions();
        }

        Fragment top() {
            return getSupportFragmentManager().findFragmentById(mContainerId);
        }

        /** Closes the fragment: the one below shows again, or the screen ends with the last one. */
        void finish(BaseFragment fragment) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment target = fragment.getTargetFragment();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            } else {
                BaseActivity.this.finish();
            }
            if (target instanceof BaseFragment && fragment.mResultCode != null) {
                ((BaseFragment) target).onFragmentResult(fragment.getTargetRequestCode(),
                        fragment.mResultCode, fragment.mResultData);
            }
        }
    }
}

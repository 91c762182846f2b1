// Stand-in for FragmentMaster's MasterFragment: a fragment opened from a Request. It reads its
// Request, opens other fragments (for a result, too), sets its own result and closes itself,
// all through the FragmentMaster of its MasterActivity.
package com.fragmentmaster.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class MasterFragment extends Fragment {

    private Request mRequest;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Request mResultData;
    private MasterFragment mResultTarget;
    private int mRequestCode = -1;

    /** The Request this fragment was opened with; an empty one if it was not opened by one. */
    public Request getRequest() {
        if (mRequest == null) {
            Bundle args = getArguments();
            if (args != null) {
                args.setClassLoader(Request.class.getClassLoader());
                mRequest = args.getParcelable(FragmentMaster.ARG_REQUEST);
            }
            if (mRequest == null) {
                mRequest = new Request(getClass());
            }
        }
        return mRequest;
    }

    public void startFragment(Class<? extends Fragment> cls) {
        startFragment(new Request(cls));
    }

    public void startFragment(Request request) {
        master().startFragment(this, request, -1);
    }

    /** Opens a fragment whose result comes back to onFragmentResult with requestCode. */
    public void startFragmentForResult(Request request, int requestCode) {
        master().startFragment(this, request, requestCode);
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    /** The result handed to the fragment that started this one, once this one finishes. */
    public void setResult(int resultCode, Request data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    /** Closes this fragment (or its activity, if it is the bottom of the stack). */
    public void finish() {
        master().finish(this);
    }

    /** Called with the result of a fragment this one started for a result. */
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
    }

    void setResultTarget(MasterFragment target, int requestCode) {
        mResultTarget = target;
        mRequestCode = requestCode;
    }

    void deliverResult() {
        MasterFragment target = mResultTarget;
        mResultTarget = null;
        if (target != null) {
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    private FragmentMaster master() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MasterActivity)) {
            throw new IllegalStateException(getClass().getName()
                    + " is not in a MasterActivity");
        }
        return ((MasterActivity) activity).getFragmentMaster();
    }
}

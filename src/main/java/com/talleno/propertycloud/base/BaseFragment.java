package com.talleno.propertycloud.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fragmentmaster.app.Request;

/**
 * Base of the screens shown in a BaseActivity's stack: started from a Request, it can start
 * other screens, return a result to the screen that started it, and finish.
 */
public abstract class BaseFragment extends Fragment {
    private boolean mViewDestroyed = true;
    Integer mResultCode;
    Request mResultData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

    public int getColor(int resId) {
        return ContextCompat.getColor(getActivity(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getActivity(), resId);
    }

    public int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /** The Request this screen was started with. */
    public Request getRequest() {
        Bundle args = getArguments();
        Request request = args == null ? null : (Request) args.getParcelable(BaseActivity.FragmentMaster.ARG_REQUEST);
        return request != null ? request : new Request(getClass());
    }

    public void startFragment(Class<? extends BaseFragment> cls) {
        startFragment(new Request(cls));
    }

    public void startFragment(Request request) {
        master().show(request, -1, true);
    }

    public void startFragmentForResult(Request request, int requestCode) {
        master().show(request, requestCode, true);
    }

    /** Kept for the screen that started this one; handed over when this one finishes. */
    public void setResult(int resultCode, Request data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    /** A screen started with startFragmentForResult has finished with a result. */
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
    }

    public void finish() {
        if (getActivity() instanceof BaseActivity) {
            master().finish(this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onBackPressed() {
        finish();
    }

    private BaseActivity.FragmentMaster master() {
        return ((BaseActivity) getActivity()).getFragmentMaster();
    }
}

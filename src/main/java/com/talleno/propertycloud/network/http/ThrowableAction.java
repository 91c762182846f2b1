/*
 * An RxJava error handler for requests. It ignores errors when the owning activity or fragment is
 * gone, otherwise prints the stack trace, closes the progress dialog and shows either a no-network
 * message or a generic service-error message.
 */
package com.talleno.propertycloud.network.http;

import android.content.Context;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseActivity;
import com.talleno.propertycloud.base.BaseFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.functions.Action1;

public class ThrowableAction implements Action1<Throwable> {

    /**
     * Exactly one of the two references is set, depending on which constructor was used.
     */
    private WeakReference<Context> mWRefCtx;
    private WeakReference<BaseFragment> mWRefFragment;

    public ThrowableAction(Context ctx) {
        mWRefCtx = new WeakReference<>(ctx);
    }

    public ThrowableAction(BaseFragment frag) {
        mWRefFragment = new WeakReference<>(frag);
    }

    @Override
    public void call(Throwable throwable) {
        //确保view不被销毁，否则退出
        if(mWRefCtx!=null){
            Context context = mWRefCtx.get();
            if(context==null){
                return;
            }else if(context instanceof BaseActivity){
                if(((BaseActivity) context).isActivityDestroyed()){
                    return;
                }
            }
        }else if(mWRefFragment!=null){
            if(mWRefFragment.get()==null || (mWRefFragment.get()!=null && mWRefFragment.get().isViewDestroy())){
                return;
            }
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        onError(throwable);
    }

    /**
     * The dialog is closed before the context check, so it closes even when no toast can be shown.
     */
    public void onError(Throwable throwable) {
        ProgressDlgHelper.closeDialog();
        Context ctx = getContext();
        if (ctx != null) {
            String errorMsg = getErrorMsg(throwable);
            Utils.showMsg(ctx, errorMsg);
        }
    }

    /**
     * Returns the fragment's host activity for the fragment constructor, which can be null after
     * the fragment detaches.
     */
    public Context getContext() {
        if (mWRefCtx != null) {
            return mWRefCtx.get();
        } else {
            return mWRefFragment.get().getActivity();
        }
    }

    /**
     * Returns the no-network text when the throwable, or its immediate cause, is a connect,
     * unknown-host or socket-timeout exception; otherwise it returns the service-error text. Only
     * one level of cause is checked: a RuntimeException wrapping a SocketTimeoutException gives
     * no-network, but one nested two levels deep gives service error.
     */
    public String getErrorMsg(Throwable throwable) {
        int errStringId = R.string.msg_service_error;
        if (throwable != null
                && (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable.getCause() instanceof ConnectException
                || throwable.getCause() instanceof SocketTimeoutException
                || throwable.getCause() instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException)) {
            errStringId = R.string.msg_no_network;
        }
        // The string comes from the application context, so it resolves even when the owner's
        // context is gone.
        return App.getAppContext().getString(errStringId);
    }
}

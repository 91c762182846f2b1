/*
 * An RxJava Action1 base that sorts each emitted response into success or failure callbacks, then
 * calls a completion hook. The owner is held by weak reference, and responses are dropped when
 * that owner is gone or destroyed. HttpResponse is judged by a fixed set of errcode values,
 * BaseResponse by ApiUtil.isSuccessful, and any other type always counts as success. On failure it
 * shows a toast, and on an account-invalid code it also clears stored user info and opens the
 * login page.
 */
package com.talleno.propertycloud.network.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseActivity;
import com.talleno.propertycloud.base.BaseFragment;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.data.ProviderModule;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

@SuppressWarnings("rawtypes")
public abstract class BaseAction<T>  implements Action1<T>{

    private Gson gson = new Gson();
    /**
     * Set only by the Context constructor; mFragment stays null in that case, and the reverse
     * holds for the fragment constructor.
     */
    private WeakReference<Context> mContext;
    private WeakReference<BaseFragment> mFragment;

    public BaseAction(Context mContext) {
        this.mContext = new WeakReference<>(mContext);
    }
    public BaseAction(BaseFragment mContext) {
        this.mFragment = new WeakReference<>(mContext);
    }


    /**
     * Runs only for responses judged successful by call.
     */
    public abstract void onSuccessedCall(T resp);

    /**
     * Runs after either path, including failure, but not when call returned early because the
     * owner was gone.
     */
    public void onCompletedCall(T resp) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(T resp) {
        //activity销毁了，就不再处理消息
        if(mContext!=null){
            // A collected context means the screen is gone, so the response is dropped without any
            // callback.
            Context ctx = mContext.get();
            if(ctx==null){
                return;
            }
            if(ctx instanceof BaseActivity){
                if(((BaseActivity) ctx).isActivityDestroyed()){
                    return;
                }
            }
        }else if(mFragment!=null){
            // A collected fragment or one whose view is destroyed also drops the response.
            if(mFragment.get()==null || (mFragment.get()!=null && mFragment.get().isViewDestroy())){
                return;
            }
        }
        // A null response goes to onFailedCall, which shows error_http_response_null.
        if (resp == null) {
            onFailedCall(resp);
        } else {
            if (resp instanceof HttpResponse) {
                HttpResponse baseResponse = (HttpResponse) resp;
                // These four errcode values all count as success. An errcode of 24041 therefore
                // reaches onSuccessedCall rather than the failure switch.
                if (baseResponse.getErrcode() == 22000 || baseResponse.getErrcode() == 24041 || baseResponse.getErrcode() == 24127 || baseResponse.getErrcode() == 0) {
                    onSuccessedCall(resp);
                } else {
                    onFailedCall(resp);
                }
            } else if(resp instanceof BaseResponse){

                BaseResponse baseResp = (BaseResponse) resp;
                // Logs the whole response serialised to JSON at info level.
                Log.i("RESP", "response = " + gson.toJson(baseResp));
                if (ApiUtil.isSuccessful(baseResp)) {
                    onSuccessedCall(resp);
                } else {
                    onFailedCall(resp);
                }

            } else {
                // Types that are neither HttpResponse nor BaseResponse are passed to
                // onSuccessedCall with no check.
                onSuccessedCall(resp);
            }
        }
        // Runs for both success and failure, so completion work such as hiding progress belongs
        // here.
        onCompletedCall(resp);
    }

    /**
     * BaseResponse is tested before HttpResponse. A failed response of any other type shows
     * nothing.
     */
    public void onFailedCall(T resp) {
        Context ctx = getContext();
        if (ctx == null)
            return;
        if (resp == null) {
            Utils.showMsg(ctx, R.string.error_http_response_null);
        } else {
            if (resp instanceof BaseResponse) {
                handleDataFailed((BaseResponse) resp);
            } else if (resp instanceof HttpResponse) {
                handleBaseFailed((HttpResponse) resp);
            }
        }
    }

    /**
     * With the fragment constructor this returns the fragment's host activity, which may be null
     * once the fragment is detached.
     */
    private Context getContext() {
        if(mContext!=null){
            return mContext.get();
        }
        return  mFragment.get().getActivity();
    }

    private void handleBaseFailed(HttpResponse errResp) {
        // Known errcodes map to fixed messages and 24011 means the account is invalid. Any other
        // code shows the server's errmsg, or a generic message when errmsg is empty.
        switch (errResp.getErrcode()) {
            case 24001:
                showMsg("请求JSON串解析过程1错误，格式非法");
                break;
            case 24002:
                showMsg("请求JSON串解析过程2错误，变量名不全");
                break;
            case 24003:
                showMsg("请求JSON串解析过程3错误，提取变量值异常");
                break;
            case 24004:
                showMsg("获取数据失败");
                break;
            case 24005:
                showMsg("请求数据大小错误或超出限制");
                break;
            case 24006:
                showMsg("该手机已经认证过了哦!");
                break;
            case 24011:
                onAccountUnvaliable();
                break;
            case 24041:
                showMsg("没有找到相关记录！");
                break;
            case 24042:
                showMsg("创建新表失败，请稍候再试");
                break;
            case 24043:
                showMsg("命令字接口不存在，请稍候再试");
                break;
            case 24044:
                showMsg("该房屋的房下帐户不为空，不能删除");
                break;
            case 24045:
                showMsg("请选择正确的有效期");
                break;
            default:
                if(!TextUtils.isEmpty(errResp.getErrmsg())){
                    showMsg(errResp.getErrmsg());
                }else {
                    showMsg("请求数据失败！");
                }
                break;
        }
    }

    private void handleDataFailed(BaseResponse errResp) {
        // A null code is replaced by "" because switching on a null String throws
        // NullPointerException.
        String code = errResp.getCode() == null ? "" : errResp.getCode();
        switch (code) {
            case "403":
                onAccountUnvaliable();
                break;
            default:
                // A null desc is turned into an empty message by showMsg(String).
                showMsg(errResp.getDesc());
                break;
        }
    }

    /**
     * Order matters: the toast uses the owner's context, then stored user info is cleared, then
     * the login page is opened from the app's current activity rather than from the owner.
     */
    private void onAccountUnvaliable() {
        Context context = getContext();
        showMsg(R.string.error_user_auth_unavailable);
        ProviderModule.getDataManager(context).clearUserInfo();
        OEHelper.enterLoginPage(App.getApplication().getCurActivity());
    }

    /**
     * When the context is gone, both showMsg overloads silently skip the message.
     */
    private void showMsg(int msgId) {
        Context ctx = getContext();
        if (ctx != null) {
            Utils.showMsg(ctx, msgId);
        }
    }

    private void showMsg(String msg) {
        Context ctx = getContext();
        if (ctx != null) {
            Utils.showMsg(ctx, msg == null ? "" : msg);
        }
    }

}

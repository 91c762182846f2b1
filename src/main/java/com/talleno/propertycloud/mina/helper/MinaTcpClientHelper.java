/*
 * Singleton that opens and closes the MinaTcpClient push connection for a logged-in user.
 * openClient looks up the push account by token over HTTP, turns it into a PushConfig and starts
 * the client with this helper, which the client then uses to send its login. Outgoing requests
 * become JSON strings with a rising id and are handed to the client's thread. Failed lookups retry
 * at once until a counter passes 10, and only closeClient resets that counter.
 */
package com.talleno.propertycloud.mina.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.apis.VisibletalkService;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.mina.client.MinaTcpClient;
import com.talleno.propertycloud.mina.model.PushConfig;
import com.talleno.propertycloud.mina.model.PushMessage;
import com.talleno.propertycloud.mina.model.RegisterInfo;
import com.talleno.propertycloud.mina.model.RequestData;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MinaTcpClientHelper {

    @Inject
    VisibletalkService mVisibletalkService;
    @Inject
    DataManager mDataManager;
    /**
     * Non-null from a successful lookup until closeClient; openClient only looks up while it is
     * null.
     */
    private MinaTcpClient mMinaClient;
    private PushConfig mPushConfig;
    private int mRId = 1;
    /**
     * Holds the pending account lookup so that it can be cancelled.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    //mina 链接服务器失败的请求次数
    private int retryRequestCount = 0;

    /**
     * The instance is created lazily on the first getInstance call, and class initialisation
     * ensures there is only one.
     */
    private static class Holder {
        private static final MinaTcpClientHelper CLIENT_HELPER = new MinaTcpClientHelper();
    }

    private MinaTcpClientHelper() {
        // Fills the @Inject fields from the app's dependency graph.
        App.getInjectGraph().inject(this);
    }

    public static MinaTcpClientHelper getInstance() {
        return Holder.CLIENT_HELPER;
    }

    /**
     * 开始链接推送服务器
     */
    public synchronized void openClient() {
        // Does nothing unless isLogin is true and getLoginMode is false.
        if (!mDataManager.isLogin() || mDataManager.getLoginMode()) {
            return;
        }
        PushUtils.log("MinaClientHelper openClient: " + mCompositeSubscription.hasSubscriptions()
                + " tcp获取ip和port的请求次数==" + retryRequestCount);
        try {
            // Cancels any lookup still pending; a failure while clearing is only logged.
            mCompositeSubscription.clear();
        } catch (Exception e) {
            Log.e("MinaClientHelper", "mCompositeSubscription.clear() failure" + e.toString());
        }
        if (mMinaClient == null) {
            // Looks up the account by token on an I/O thread and handles the reply on the main
            // thread.
            Subscription subscription = mVisibletalkService.getPushAccount(mDataManager.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<RegisterInfo>>(App.getAppContext()) {
                        @Override
                        public void onSuccessedCall(BaseResponse<RegisterInfo> handlerResponse) {
                            RegisterInfo registerInfo = handlerResponse.getData();
                            mPushConfig = new PushConfig()
                                    .setXid(mDataManager.getUserId())
                                    .setPhoneNumber(mDataManager.getUserInfo().getBindPhone());
                            mPushConfig.setDeviceId(registerInfo.getId());
                            mPushConfig.setRegisterInfo(registerInfo);
                            // A keep-alive interval of 0 or less becomes 60; positive values are
                            // kept.
                            mPushConfig.setKeepAliveTimeInterval(registerInfo.getKeepAliveTimeInterval() > 0 ?
                                    registerInfo.getKeepAliveTimeInterval() : 60
                            );
                            //开始连接推送服务器
                            mMinaClient = new MinaTcpClient("mina-client", mPushConfig);
                            // The client's login calls back into sendRequest, which needs
                            // mMinaClient already set, hence the assignment first.
                            mMinaClient.startClient(MinaTcpClientHelper.this);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<RegisterInfo> pushAccountBaseResponse) {
                            super.onFailedCall(pushAccountBaseResponse);
                            // A 403 ends retries. Since the check comes before the increment,
                            // counts 0 to 10 each allow one retry: 11 retries and 12 requests in
                            // all, until closeClient resets the count.
                            if (!"403".equals(pushAccountBaseResponse.getCode())) {
                                if (retryRequestCount <= 10) {
                                    retryRequestCount++;
                                    openClient();
                                }
                            }
                        }
                    }, new ThrowableAction(App.getAppContext()) {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // Errors thrown by the lookup share the same retry limit.
                            if (retryRequestCount <= 10) {
                                retryRequestCount++;
                                openClient();
                            }
                        }
                    });

            // Kept so that openClient or closeClient can unsubscribe it later.
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 处理服务端退出长连接的指令
     */
    public boolean isLogout(PushMessage msg) {
        if (msg != null) {
            // Logout closes the client, and returning true tells the caller the message was
            // handled as logout.
            if (msg.getCommand() == 10004) {//服务器主动退出命令
                PushUtils.log("服务端发来退出长连接的指令");
                closeClient();
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭客户端
     */
    public synchronized void closeClient() {
        PushUtils.log("closeClient");
        // Resets the retry budget and cancels a pending lookup so that it cannot start a client
        // after this close; nulling the field lets the next openClient look up again.
        retryRequestCount = 0;
        mCompositeSubscription.clear();
        if (mMinaClient != null) {
            mMinaClient.stopClient();
            mMinaClient = null;
        }
    }

    public void sendMessage(Object obj) {
        if (mMinaClient != null) {
            if (obj != null) {
                // Skipped when there is no client or obj is null.
                mMinaClient.sendTCPMessage(obj);
            }
        }
    }

    /**
     * 发送请求的包装方法
     */
    public <T> void sendRequest(int commond, T body) {
        // Each request carries the next id, the command and its parameter, serialised by Gson into
        // one JSON string that the client's text-line codec sends as a single line.
        RequestData<T> data = new RequestData<>();
        data.setrId(getRId());
        data.setCommand(commond);
        data.setParam(body);
        sendMessage(new Gson().toJson(data));
    }

    public void reConnect() {
        if (mMinaClient != null) {
            mMinaClient.reConnect();
        }
    }

    /**
     * 获取消息id，每次+1
     */
    public synchronized int getRId() {
        // Post-increment: the first id is 1, then 2. After Integer.MAX_VALUE the int wraps to
        // Integer.MIN_VALUE.
        return mRId++;
    }

    public PushConfig getPushConfig() {
        // Creates and keeps an empty PushConfig until a successful openClient replaces it.
        if (mPushConfig == null) {
            mPushConfig = new PushConfig();
        }
        return mPushConfig;
    }
}

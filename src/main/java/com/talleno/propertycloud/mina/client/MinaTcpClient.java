/*
 * Keeps one long-lived text-line TCP connection to a push server on its own looper thread and
 * reconnects when it drops. The public calls startClient, sendTCPMessage, reConnect and stopClient
 * only post numbered messages to a Handler bound to this thread. Connecting, writing, checking and
 * shutting down therefore run one after another on that thread, over the shared connector and
 * session fields. startClient must come first, since it starts the thread and creates the Handler
 * that every other call posts to. After a successful connect the client logs in through the
 * helper, and a 60-second check that reschedules itself reconnects whenever the session is found
 * closed.
 */
package com.talleno.propertycloud.mina.client;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.mina.filter.ClientKeepAliveFactory;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.mina.helper.OEHandlerAdapter;
import com.talleno.propertycloud.mina.helper.PushUtils;
import com.talleno.propertycloud.mina.model.LoginParams;
import com.talleno.propertycloud.mina.model.PushConfig;
import com.talleno.propertycloud.mina.model.RegisterInfo;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaTcpClient extends HandlerThread {
    private NioSocketConnector mNioSocketConnector;
    /**
     * Replaced on each successful connect and left non-null after closing, so code tests
     * isConnected rather than null.
     */
    private IoSession mIoSession;
    /**
     * Set by stopClient and read by reConnect, so no reconnect is queued once a stop is requested;
     * startClient clears it again.
     */
    private boolean mIsStopClient = false;
    private MinaTcpClientHelper mMinaClientHelper;
    private PushConfig mPushConfig;
    /**
     * Null until startClient runs, so sendTCPMessage, reConnect and stopClient must only be called
     * after it.
     */
    private Handler mHandler;

    public MinaTcpClient(final String name, PushConfig pushConfig) {
        super(name);
        mPushConfig = pushConfig;
    }


    private void initHandler() {
        // getLooper waits until the started thread has prepared its looper, which is why
        // startClient calls start() before this.
        mHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 1 connect, 2 write msg.obj, 3 delayed reconnect, 4 periodic connection
                // check, 5 stop.
                switch (msg.what) {
                    case 1:
                        initConnect();
                        break;
                    case 2:
                        writeMessage(msg.obj);
                        break;
                    case 3:
                        handlerReConnect();
                        break;
                    case 4:
                        checkConnect();
                        break;
                    case 5:
                        handlerStopClient();
                        break;
                }
            }
        };
    }

    /**
     * start() may only run once per instance, because Thread throws IllegalThreadStateException on
     * a second start. The stored helper is read when message 1 is handled, and the first check (4)
     * is queued 60 000 ms out, after which it keeps rescheduling itself.
     */
    public synchronized void startClient(MinaTcpClientHelper clientHelper) {
        start();
        mIsStopClient = false;
        initHandler();
        mMinaClientHelper = clientHelper;
        //连接
        mHandler.sendEmptyMessage(1);
        //检测连接
        mHandler.sendEmptyMessageDelayed(4, 60 * 1000);
    }

    /**
     * 检测连接是否断开，断开则重连
     */
    private void checkConnect() {
        // Counts as closed if there is no connector yet, the connector is disposed, there is no
        // session yet, or the session is no longer connected.
        boolean isClosed = (mNioSocketConnector == null) ||
                (mNioSocketConnector.isDisposed()) ||
                (mIoSession == null) ||
                (!mIoSession.isConnected());

        PushUtils.log("checkConnect: IoSession isClosed=" + isClosed);
        if (isClosed) {
            initConnect();
        }
        //60 秒后再一次检测连接
        mHandler.sendEmptyMessageDelayed(4, 60 * 1000);
    }

    private void initConnect() {
        // Already connected: nothing to do, and no reconnect is scheduled.
        if (mIoSession != null && mIoSession.isConnected()) {
            PushUtils.log("IoSession connected");
            return;
        }
        // With no network it returns without scheduling a reconnect, so only the next periodic
        // check or an outside reConnect tries again.
        if (!Utils.isNetworkAvailable(App.getAppContext())) {
            PushUtils.log("network disconnect");
            return;
        }

        // Each attempt gets a fresh connector; the previous one is disposed first.
        dispose();
        mNioSocketConnector = new NioSocketConnector();
        mNioSocketConnector.setHandler(new OEHandlerAdapter(mMinaClientHelper, App.getAppContext()));

        DefaultIoFilterChainBuilder chain = mNioSocketConnector.getFilterChain();
        TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("utf-8"));
        // 1024 * 1024 = 1 048 576 characters is the longest line the codec accepts in either
        // direction.
        textLineCodecFactory.setDecoderMaxLineLength(1024 * 1024);
        textLineCodecFactory.setEncoderMaxLineLength(1024 * 1024);
        // The codec comes first, so later filters see incoming messages as decoded Strings; the
        // keep-alive factory depends on that when it compares against string literals.
        chain.addLast("codec", new ProtocolCodecFilter(textLineCodecFactory));
        chain.addLast("logger", new LoggingFilter());
        //添加心跳包检测机制
        KeepAliveFilter kaf = new KeepAliveFilter(new ClientKeepAliveFactory(),
                IdleStatus.BOTH_IDLE,
                KeepAliveRequestTimeoutHandler.CLOSE,
                mPushConfig.getKeepAliveTimeInterval(),
                mPushConfig.getKeepAliveResponseTimeout());
        //允许重用地址
        mNioSocketConnector.getSessionConfig().setReuseAddress(true);
        // The configured connect timeout (10 s), not MINA's default of 60 s, bounds the blocking connect.
        mNioSocketConnector.setConnectTimeoutMillis(mPushConfig.getConnectTimeoutMillis());
        // When the session has been idle both ways for the configured interval, the filter sends a
        // request; if no reply arrives within the response timeout, CLOSE shuts the session, which
        // the periodic check then notices.
        chain.addLast("keep-alive", kaf);
        try {
            ConnectFuture future = mNioSocketConnector.connect(new InetSocketAddress(
                    mPushConfig.getRegisterInfo().getHost(), mPushConfig.getRegisterInfo().getPort()
            ));
            // Blocks this looper thread until the attempt succeeds, fails or times out, so queued
            // writes wait meanwhile. On failure getSession throws, mIoSession keeps its old value,
            // and control falls into the reconnect branch.
            future.await();
            mIoSession = future.getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mIoSession != null && mIoSession.isConnected()) {
            // Drops any pending reconnect, since this attempt already succeeded.
            mHandler.removeMessages(3);
            login(mPushConfig.getRegisterInfo());
        } else {
            PushUtils.log("initConnect: 失败");
            // Queues another attempt 2000 ms later, unless a stop was requested.
            reConnect();
        }
    }

    /**
     * 发送登录信息到消息推送服务器
     */
    private void login(RegisterInfo registerInfo) {
        // The token is HMAC'd with the private key and sent with the register id as request
        // command 1. sendRequest posts back onto this thread's queue, so the login line is written
        // after initConnect returns.
        String hmacData = PushUtils.encryptHMAC(registerInfo.getToken(), registerInfo.getPrivateKey());
        mMinaClientHelper.sendRequest(1, new LoginParams(registerInfo.getId(), hmacData));
    }


    private void writeMessage(Object message) {
        // Messages handled while disconnected are dropped without notice.
        if (mIoSession != null && mIoSession.isConnected()) {
            WriteFuture future = mIoSession.write(message);

            try {
                // Waits at most 5000 ms per write, so writes go out one at a time in queue order;
                // a timeout is not treated as an error.
                future.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTCPMessage(Object message) {
        if (isAlive() || message != null) {
            //向子线程中的Handler发送数据
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = message;
            // The write itself happens later on the looper thread, as code 2.
            mHandler.sendMessage(msg);
        }
    }

    public synchronized void stopClient() {
        // The flag is set before stop is posted, so any reConnect in between already does nothing.
        mIsStopClient = true;
        mHandler.sendEmptyMessage(5);
    }

    private void handlerStopClient() {
        PushUtils.log("handlerStopClient");
        closeIoSession();
        dispose();
        if (mHandler != null) {
            // Removes every queued message, including the self-rescheduling check and pending
            // reconnects, before quit() ends the looper and thread.
            mHandler.removeCallbacksAndMessages(null);
        }
        quit();
    }

    /**
     * 重连
     */
    public synchronized void reConnect() {
        PushUtils.log("reConnect: " + mIsStopClient);
        if (mIsStopClient) {
            return;
        }
        // Any pending reconnect is removed first, so repeated failures within 2000 ms collapse
        // into a single attempt.
        if (mHandler.hasMessages(3)) {
            mHandler.removeMessages(3);
        }
        //2s 之后再进行重新连接
        mHandler.sendEmptyMessageDelayed(3, 2000);

    }

    private void handlerReConnect() {
        PushUtils.log("handlerReConnect: ");
        // Clears out the old connection before trying again; initConnect calls dispose once more,
        // which skips a connector already disposing.
        closeIoSession();
        dispose();
        initConnect();
    }


    private void closeIoSession() {
        PushUtils.log("closeIoSession: ");
        if (mIoSession != null && mIoSession.isConnected()) {
            // closeNow drops the session without flushing pending writes, and this thread waits
            // until the close completes.
            mIoSession.closeNow().awaitUninterruptibly();
        }
    }

    private void dispose() {
        PushUtils.log("dispose: ");
        // Leaves the field non-null; checkConnect relies on isDisposed to count such a connector
        // as closed.
        if (mNioSocketConnector != null && !mNioSocketConnector.isDisposing()) {
            mNioSocketConnector.dispose();
        }
    }
}

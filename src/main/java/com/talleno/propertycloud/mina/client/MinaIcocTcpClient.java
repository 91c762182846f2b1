/*
 * Runs a TCP push connection on its own HandlerThread, so connect, write, reconnect, periodic
 * check and stop all run one at a time as messages on one looper. startClient queues a connect and
 * a check every 60 s. A successful connect sends a signed login through the helper; a failed one
 * schedules a reconnect 2 s later. Traffic is UTF-8 text lines with a keep-alive filter, and
 * incoming data goes to OEIcocHandlerAdapter. stopClient blocks further reconnects and tears down
 * the session, the connector and the thread.
 */
package com.talleno.propertycloud.mina.client;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.mina.filter.ClientKeepAliveFactory;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.OEIcocHandlerAdapter;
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

public class MinaIcocTcpClient extends HandlerThread {
    /**
     * While true, reconnect schedules nothing; startClient resets it.
     */
    private boolean mIsStopClient = false;
    private NioSocketConnector mNioSocketConnector;
    private IoSession mIoSession;
    private MinaIcocTcpClientHelper mMinaIcocClientHelper;
    private Handler mHandler;
    private PushConfig mPushConfig;

    public MinaIcocTcpClient(String threadName, PushConfig pushConfig) {
        super(threadName);
        mPushConfig = pushConfig;
    }

    private void initHandler() {
        // Message codes: 1 connect, 2 write msg.obj, 3 reconnect, 4 check, 5 stop.
        mHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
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

    public synchronized void startClient(MinaIcocTcpClientHelper minaIcocClientHelper) {
        // start must come before initHandler, because getLooper returns null for a thread that has
        // not started.
        start();
        mIsStopClient = false;
        initHandler();
        mMinaIcocClientHelper = minaIcocClientHelper;
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessageDelayed(4, 60 * 1000);
    }

    private void checkConnect() {
        boolean isDead = mNioSocketConnector == null || mNioSocketConnector.isDisposed() || mIoSession == null || !mIoSession.isConnected();
        PushUtils.log("checkConnect: IoSession isClosed=" + isDead);
        if (isDead) {
            initConnect();
        }
        // The check reschedules itself every 60 s; the removeCallbacksAndMessages call in
        // handlerStopClient ends this loop.
        mHandler.sendEmptyMessageDelayed(4, 60 * 1000);
    }

    private void initConnect() {
        if (mIoSession != null && mIoSession.isConnected()) {
            PushUtils.log("IoSession connected");
            return;
        }
        // With no network it returns without scheduling a retry, so the next 60 s check tries
        // again.
        if (!Utils.isNetworkAvailable(App.getAppContext())) {
            PushUtils.log("network disconnect");
            return;
        }
        mNioSocketConnector = new NioSocketConnector();
        mNioSocketConnector.setHandler(new OEIcocHandlerAdapter(mMinaIcocClientHelper, App.getAppContext()));
        DefaultIoFilterChainBuilder filterChain = mNioSocketConnector.getFilterChain();
        TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("utf-8"));
        textLineCodecFactory.setDecoderMaxLineLength(1048576);
        textLineCodecFactory.setEncoderMaxLineLength(1048576);
        filterChain.addLast("codec", new ProtocolCodecFilter(textLineCodecFactory));
        filterChain.addLast("logger", new LoggingFilter());
        // Sends keep-alive requests when the session is idle in both directions, using the
        // configured interval and timeout; a missed response is only logged.
        filterChain.addLast("keep-alive", new KeepAliveFilter(new ClientKeepAliveFactory(),
                IdleStatus.BOTH_IDLE, KeepAliveRequestTimeoutHandler.LOG,
                mPushConfig.getKeepAliveTimeInterval(), mPushConfig.getKeepAliveResponseTimeout()));
        mNioSocketConnector.getSessionConfig().setReuseAddress(true);
        // The configured connect timeout (10 s), not MINA's default of 60 s, bounds the blocking connect.
        mNioSocketConnector.setConnectTimeoutMillis(mPushConfig.getConnectTimeoutMillis());

        try {
            ConnectFuture cf = mNioSocketConnector.connect(new InetSocketAddress(mPushConfig.getRegisterInfo().getHost(), mPushConfig.getRegisterInfo().getPort()));
            // Blocks this thread until the connect ends. If the connect failed, getSession throws
            // and the catch absorbs it, so mIoSession keeps its old value and the check below sees
            // it as not connected.
            cf.await();
            mIoSession = cf.getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mIoSession != null && mIoSession.isConnected()) {
            // Any pending reconnect is dropped because the link is up.
            mHandler.removeMessages(3);
            login(mPushConfig.getRegisterInfo());
        } else {
            PushUtils.log("initConnect: 失败");
            reConnect();
        }
    }

    private void login(RegisterInfo registerInfo) {
        String sign = PushUtils.encryptHMAC(registerInfo.getToken(), registerInfo.getPrivateKey());
        mMinaIcocClientHelper.sendRequest(1, new LoginParams(registerInfo.getId(), sign));
    }

    private void writeMessage(Object object) {
        if (mIoSession == null || !mIoSession.isConnected()) {
            return;
        }
        WriteFuture future = mIoSession.write(object);
        try {
            // Waiting up to 5 s means queued messages go out one at a time.
            future.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void sendTCPMessage(Object obejct) {
        if (!isAlive() && obejct == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        message.obj = obejct;
        mHandler.sendMessage(message);
    }

    public synchronized void stopClient() {
        // The flag is set before the stop message is queued, so any reconnect requested in between
        // is not scheduled.
        mIsStopClient = true;
        mHandler.sendEmptyMessage(5);
    }

    private void handlerStopClient() {
        PushUtils.log("handlerStopClient");
        closeIoSession();
        dispose();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // A quit thread cannot be started again, so a new instance is needed after stopping.
        quit();
    }

    public synchronized void reConnect() {
        PushUtils.log("reConnect: " + mIsStopClient);
        if (!mIsStopClient) {
            // Replacing any pending reconnect merges a burst of failures into one attempt 2 s
            // after the last call.
            if (mHandler.hasMessages(3)) {
                mHandler.removeMessages(3);
            }
            mHandler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    private void handlerReConnect() {
        PushUtils.log("handlerReConnect: ");
        closeIoSession();
        dispose();
        initConnect();
    }

    private void closeIoSession() {
        PushUtils.log("closeIoSession: ");
        if (mIoSession == null) {
            return;
        }
        if (mIoSession.isConnected()) {
            // closeNow closes without flushing pending writes; the wait ensures the close has
            // finished before dispose.
            mIoSession.closeNow().awaitUninterruptibly();
        }
    }

    private void dispose() {
        PushUtils.log("dispose: ");
        if (mNioSocketConnector == null) {
            return;
        }
        // Skips a connector that is already disposing, so repeated teardown does not dispose it
        // twice.
        if (!mNioSocketConnector.isDisposing()) {
            mNioSocketConnector.dispose();
        }
    }
}

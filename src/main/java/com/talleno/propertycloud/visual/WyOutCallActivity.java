/*
 * Runs the screen for an outgoing SIP intercom call, from ringing through answering to hang-up.
 * onCreate wakes the display over the lock screen. initData then starts the ringtone, registers
 * local broadcasts, shows a prompt when not on Wi-Fi, makes sure the call service is running, arms
 * a 50-second hang-up timer and reads the CallMessage extra. hangIn dials through LinphoneManager,
 * and the core listener, broadcast receiver and timer all end in hangUp, mostly through
 * OutCallHandler. The flags mIsNormalFinish, mShouldShowNoti and mSipConnected are shared by these
 * paths and decide whether onStop posts a notification, whether onDestroy relaunches the page, and
 * which buttons act.
 */
package com.talleno.propertycloud.visual;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.manager.CallNotifiManager;
import com.talleno.propertycloud.manager.SystemRingtone;
import com.talleno.propertycloud.models.bean.CallMessage;
import com.talleno.propertycloud.models.callback.IntercomCallback;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;
import com.talleno.propertycloud.receiver.ScreenListener;
import com.talleno.propertycloud.utils.IntercomHelper;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.utils.NetUtils;

import java.lang.ref.WeakReference;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.AndroidVideoWindowImpl.VideoWindowListener;

/**
 * @desc 室外机一方的拨出电话页
 */
public class WyOutCallActivity extends Activity implements View.OnClickListener, ScreenListener.ScreenStateListener {
    private static final String TAG = WyOutCallActivity.class.getSimpleName();

    /**
     * OutCallHandler answers this by calling hangUp. It is sent after the 50 s no-answer timeout,
     * 2 s after hangIn finds no core or manager, and at once on Error, CallEnd or CallReleased.
     */
    private static final int MSG_HANGUP = 1001;
    /**
     * Carries the door-open result from the call service in arg1; the handler treats 1 as opened
     * and any other value as not opened.
     */
    private static final int MSG_UPDATE_OPENDOOR = 1002;

    /**
     * Created on demand by playRingTone and set back to null by stopRingTone, so each restart of
     * ringing builds a fresh instance.
     */
    private SystemRingtone mSystemRingtone;
    /**
     * Set only by onUserPresent and never cleared; reStoreCurPage needs it true before relaunching
     * the page.
     */
    private boolean mIsUserPresent = false;
    /** 是否正常结束该页面 */
    private boolean mIsNormalFinish = false;
    /**
     * Cleared only in hangUp, so once the call is being ended onStop stops posting the reopen
     * notification.
     */
    private boolean mShouldShowNoti = true;

    private ImageView mIvHangIn;
    private ImageView mIvHangUp;
    private ImageView mAudioBg;

    private ImageView mIvSpeaker;
    private LinearLayout mLlSpeaker;

    private ImageView mIvCapture;
    private LinearLayout mLlCapture;

    private ImageView mIvOpenDoor;
    private LinearLayout mLlOpenDoor;

    private SurfaceView mRemoteSurface;

    private ScreenListener mScreenListener;

    /**
     * Set to null in onDestroy; the door-open callback checks for null because it can return after
     * that.
     */
    private OutCallHandler mHandler;

    private TextView mUnitTitle;
    private TextView mDoorName;

    private OutCallBroadCast mOutCallBroadCast;

    /**
     * Read from the "out_call_info" extra and passed on as-is in both the relaunch intent and the
     * notification intent, so a reopened page shows the same call.
     */
    private CallMessage mOutCallInfo;
    /**
     * SIP account that hangIn dials; when it is empty, hangIn returns before dialing.
     */
    private String mCallAccount;
    /**
     * Compared in hangUp with the id passed in, used as the account display name, and sent with
     * hang-up and door-open requests.
     */
    private String mCallId;
    /** 是否视频通话 */
    private boolean mIsVedioCall = true;

    private IntercomHelper mIntercomHelper;

    /**
     * Wraps mRemoteSurface. It is attached to the core in onResume and hangIn and detached in
     * onPause.
     */
    private AndroidVideoWindowImpl mAndroidVideoWindowImpl;
    /** sip是否连接 */
    private boolean mSipConnected = false;
    /**
     * Attached to the core only in hangIn; both hangUp and onDestroy remove it and set it to null.
     */
    private LinphoneCoreListenerBase mListener;

    private TextView mOpenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate() enter.");
        // These window flags let the call screen appear over the keyguard, turn the display on and
        // keep it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        App.getInjectGraph().inject(this);
        setContentView(R.layout.activity_wy_out_call);
        // initView must run before initData, because initData writes the titles and
        // initAndroidVideoWindowImpl wraps mRemoteSurface, which are found here.
        initView();
        initData();


        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Log.i(TAG, "initData() enter.");
        // 播放铃声
        playRingTone();
        // Asks only for the camera permission, and only on Android 6.0 and later.
        checkPermission();
        registReceiver();
        showIsWifi();
        checkLinphoneService();

        mIntercomHelper = new IntercomHelper();
        mScreenListener = new ScreenListener(this);
        mScreenListener.registerListener(this);
        mHandler = new OutCallHandler(this);
        // If nobody answers within 50000 ms, MSG_HANGUP runs hangUp(true, mCallId), which also
        // tells the service. hangIn removes this message when the user answers.
        mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 50000L);

        // The listener is built now but only added to the core in hangIn, so call-state events
        // reach this page only after answering.
        initLinphoneCoreListenerBase();
        initAndroidVideoWindowImpl();

        Intent intent = getIntent();
        // A missing intent or extra sets mIsNormalFinish so that onDestroy does not relaunch the
        // page. The timer and receiver registered above are still cleared by onDestroy.
        if (intent == null) {
            Log.e(TAG, "initData() intent is null.");
            mIsNormalFinish = true;
            finish();
            return;
        } else {
            mOutCallInfo = (CallMessage) intent.getSerializableExtra("out_call_info");
            if (mOutCallInfo == null) {
                Log.e(TAG, "initData() mOutCallInfo is null.");
                mIsNormalFinish = true;
                finish();
                return;
            }

            mUnitTitle.setText(mOutCallInfo.getBuildingName());
            mDoorName.setText(mOutCallInfo.getDeviceName());

            mCallAccount = mOutCallInfo.getSipAccount();
            mCallId = mOutCallInfo.getCallId();
        }
    }

    private void initView() {
        Log.i(TAG, "initView() enter.");
        mUnitTitle = findViewById(R.id.tv_title_unit);
        mDoorName = findViewById(R.id.tv_title_door_name);
        mRemoteSurface =  findViewById(R.id.outcall_wy_videoSurface);
        mAudioBg = findViewById(R.id.img_audio);

        mIvSpeaker = findViewById(R.id.speakerBut);
        mIvCapture = findViewById(R.id.capBut);
        mIvOpenDoor = findViewById(R.id.open_image);

        mIvHangIn = findViewById(R.id.iv_jieting);
        mIvHangIn.setOnClickListener(this);
        mIvHangUp = findViewById(R.id.iv_hang_up);
        mIvHangUp.setOnClickListener(this);

        mLlSpeaker = findViewById(R.id.speaker_layout);
        mLlSpeaker.setOnClickListener(this);
        mLlCapture = findViewById(R.id.cap_layout);
        mLlCapture.setOnClickListener(this);
        mLlOpenDoor = findViewById(R.id.opendoor_layout);
        mOpenText = findViewById(R.id.open_text);
        mLlOpenDoor.setOnClickListener(this);
    }


    @Override
    protected void onRestart() {
        Log.i(TAG, "onRestart() enter.");
        // onStop stops the ringtone, so it starts again on return only while no call is connected.
        if (!mSipConnected) {
            playRingTone();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume() enter.");
        // Removes the notification that onStop may have posted, now that the page is visible
        // again.
        cancelNotification();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (null != lc && null != mAndroidVideoWindowImpl) {
            // onResume and onPause set the video window under the same class-level lock.
            synchronized (WyOutCallActivity.class) {
                lc.setVideoWindow(mAndroidVideoWindowImpl);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause() enter.");
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (null != lc && null != mAndroidVideoWindowImpl) {
            synchronized (WyOutCallActivity.class) {
                // Detaches the video window while the page is in the background; onResume attaches
                // it again.
                lc.setVideoWindow(null);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop() enter.");
        // The notification is posted only if hangUp has not cleared mShouldShowNoti, and it
        // reopens this page through the action intent.
        stopRingTone();
        showNotification();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy() enter.");
        // Listener removal and the clearing of every queued message, including the 50 s timer,
        // happen before reStoreCurPage, which may start a new instance with the same call info.
        mScreenListener.unRegisterListener();
        cancelNotification();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (null != lc) {
            lc.removeListener(mListener);
            mListener = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        reStoreCurPage();
        unRegistReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed() in.");
    }


    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick() enter.");
        switch (v.getId()) {
            case R.id.iv_jieting:
                Log.i(TAG, "onClick() iv_jieting.");
                // The answer button always starts a video call; the audio-only choice exists only
                // in the non-Wi-Fi dialog.
                hangIn(true);
                break;
            case R.id.iv_hang_up:
                Log.i(TAG, "onClick() iv_hang_up.");
                hangUp(true, mCallId);
                break;
            case R.id.speaker_layout:
                Log.i(TAG, "onClick() speaker_layout.");
                // Speaker toggling does nothing until the listener sees Connected and sets
                // mSipConnected.
                if (!mSipConnected) {
                    return;
                }
                LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                if (lc == null) {
                    Log.i(TAG, "onClick() speaker_layout, lc is null");
                    return;
                }

                // The icon is set to match the speaker state after the click: turning the speaker
                // off shows the first image and turning it on shows the second.
                if (lc.isSpeakerEnabled()) {
                    mIvSpeaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
                    lc.enableSpeaker(false);
                } else {
                    mIvSpeaker.setImageResource(R.mipmap.call_btn_yangshengqi);
                    lc.enableSpeaker(true);
                }
                break;
            case R.id.cap_layout:
                // The capture button only logs.
                Log.i(TAG, "onClick() cap_layout.");
                break;
            case R.id.opendoor_layout:
                Log.i(TAG, "onClick() opendoor_layout.");
                notifyOpenDoor();
                break;
            default:
                Log.e(TAG, "onClick() invalid view id.");
                break;
        }
    }

    private void playRingTone() {
        Log.d(TAG, "playRingTone() enter.");
        if (mSystemRingtone == null) {
            mSystemRingtone = new SystemRingtone(this);
        }
        mSystemRingtone.playRingTone();
    }

    private void stopRingTone() {
        Log.d(TAG, "stopRingTone() enter.");
        if (null != mSystemRingtone) {
            // Setting the field to null makes repeated stop calls harmless and makes the next
            // playRingTone create a new instance.
            mSystemRingtone.stopRingTone();
            mSystemRingtone = null;
        }
    }

    /**
     * @desc 挂断电话
     * @param isSelfHangUp 是否是本地挂断
     * @param callId 呼叫的id
     */
    private void hangUp(boolean isSelfHangUp, String callId) {
        // The flags are set before anything else. Even when the ids differ and the method returns
        // early without finishing, onStop will no longer post a notification and onDestroy will
        // not relaunch the page.
        Log.d(TAG, "hangUp() enter, isSelfHangUp = " + isSelfHangUp + ", callId = " + callId);
        mIsNormalFinish = true;
        mShouldShowNoti = false;
        mSipConnected = false;
        stopRingTone();

        // When the core is null, the id check and call termination are skipped, and the method
        // still notifies the service if needed and finishes.
        LinphoneCore lc = LinphoneManager.getLc();
        if (null != lc) {
            Log.d(TAG, "hangUp() enter, mCallId = " + mCallId);
            if (!mCallId.equals(callId)) {
                Log.e(TAG, "hangUp() callId not equals.");
                return;
            }
            LinphoneCall call = lc.getCurrentCall();
            lc.terminateCall(call);
            // Removing and clearing mListener detaches this page from later call-state events on
            // the core.
            lc.removeListener(mListener);
            mListener = null;
        }

        // All handler-driven hang-ups, whether from a button, the dialog, the timer or a
        // call-state event, pass true and notify the service. Broadcast-driven hang-ups pass
        // false, because the ending came from outside.
        if (isSelfHangUp) {
            if (mIntercomHelper == null) {
                mIntercomHelper = new IntercomHelper();
            }
            mIntercomHelper.notifiServiceHangUp(this, mCallId);
        }

        finish();
    }

    /**
     * @desc 接听电话
     */
    private void hangIn(boolean isVideoCall) {
        Log.d(TAG, "hangIn() enter, isVedioCall = " + isVideoCall);
        mIsVedioCall = isVideoCall;
        // Setting mIsNormalFinish on answer means a later destroy no longer relaunches the page,
        // even if the call is still in progress.
        mIsNormalFinish = true;
        stopRingTone();

        mIvHangIn.setVisibility(View.GONE);
        // Cancels the 50 s no-answer timer. The failure branches below re-arm it at 2 s so that
        // the page closes by itself.
        if (mHandler.hasMessages(MSG_HANGUP)) {
            mHandler.removeMessages(MSG_HANGUP);
        }

        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (null == lc) {
            Log.e(TAG, "hangIn(), linphoneCore is null.");
            mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 2000);
            return;
        }
        LinphoneManager linphoneManager = LinphoneManager.getInstance();
        if (null == linphoneManager) {
            Log.e(TAG, "hangIn(), linphoneManager is null.");
            mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 2000);
            return;
        }

        lc.addListener(mListener);
        lc.setVideoWindow(mAndroidVideoWindowImpl);
        LinphonePreferences pre = LinphonePreferences.instance();
        // Before dialing, account index 0 becomes the default and its display name is set to
        // mCallId.
        pre.setDefaultAccount(0);
        pre.setAccountDisplayName(0, mCallId);

        pre.setInitiateVideoCall(isVideoCall);
        // By this point ringing has stopped and the timer is gone. With an empty account the page
        // stays open with no call until the user hangs up or a broadcast arrives.
        if (TextUtils.isEmpty(mCallAccount)) {
            Log.e(TAG, "hangIn(), mSellerPhone is empty.");
            return;
        }

        lc.setNetworkReachable(true);
        // The core is marked network-reachable first, then the manager dials mCallAccount, passing
        // mCallId along.
        linphoneManager.newOutgoingCall(mCallAccount, mCallId);
    }

    @Override
    public void onUserPresent() {
        Log.d(TAG, "onUserPresent() enter.");
        //解锁屏幕
        mIsUserPresent = true;
    }

    /**
     * @desc 返回界面，锁屏  resume界面后进入手机
     */
    private void reStoreCurPage() {
        Log.d(TAG, "reStoreCurPage() mIsNormalFinish = " + mIsNormalFinish +
                ", mIsUserPresent = " + mIsUserPresent);
        // The page relaunches itself only when it ended outside hangUp, hangIn and the
        // missing-extra checks, and only after the user has unlocked. For example, if the system
        // destroys the page after unlock, the flags are false and true, so a new task starts with
        // the same call info.
        if (!mIsNormalFinish && mIsUserPresent) {
            Intent intent = new Intent("com.talleno.propertycloud.visual.WyOutCallActivity");
            intent.putExtra("out_call_info", mOutCallInfo);
            // FLAG_ACTIVITY_NEW_TASK is needed here because the page that starts the intent is
            // already being destroyed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Log.d(TAG, "reStoreCurPage() out.");
        }
    }

    /**
     * @desc 网络连接状态
     */
    private void showIsWifi() {
        // The dialog appears only when not on Wi-Fi and cannot be dismissed. Its three buttons
        // answer with video, answer with audio only, or hang up.
        boolean curIsWifi = NetUtils.isWifi(getApplicationContext());
        Log.d(TAG, "showIsWifi() curIsWifi: " + curIsWifi);
        if (curIsWifi) {
            return;
        }

        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setTitle(getResources().getString(R.string.talkback_tips_title));
        mAlertDialog.setMessage(getResources().getString(R.string.talkback_tips_content));
        mAlertDialog.setPositiveButton(getResources().getString(R.string.visual_incall_jieting),
                new DialogInterface
                .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Even the video choice hides the surface first. The Connected state shows
                        // it again because mIsVedioCall stays true.
                        mRemoteSurface.setVisibility(View.GONE);
                        mAudioBg.setVisibility(View.VISIBLE);
                        hangIn(true);
                    }
                });
        mAlertDialog.setNeutralButton(getResources().getString(R.string.talkback_to_audio),
                new DialogInterface
                .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRemoteSurface.setVisibility(View.GONE);
                        mAudioBg.setVisibility(View.VISIBLE);
                        mAudioBg.setImageResource(R.drawable.icon_head_big);
                        mAudioBg.setScaleType(ImageView.ScaleType.CENTER);
                        mLlCapture.setVisibility(View.GONE);
                        // hangIn(false) leaves mIsVedioCall false, so Connected keeps the head
                        // image and picture-update broadcasts are ignored.
                        hangIn(false);
                    }
                });
        mAlertDialog.setNegativeButton(getResources().getString(R.string.visual_incall_hangup),
                new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hangUp(true, mCallId);
                    }
                });
        mAlertDialog.show();
    }

    private void showNotification() {
        Log.d(TAG, "showNotification() enter, mShouldShowNoti = " + mShouldShowNoti);
        if (mShouldShowNoti) {
            Intent intent = new Intent("com.talleno.propertycloud.visual.WyOutCallActivity");
            // setPackage limits the implicit action intent to this app. The call info travels with
            // it so that tapping the notification reopens the page with the same call.
            intent.setPackage(getPackageName());
            intent.putExtra("out_call_info", mOutCallInfo);
            CallNotifiManager.getInstance(this)
                    .showNotification(intent, getString(R.string.out_call_noti_title),
                            getString(R.string.out_call_noti_text));
        }
    }

    private void cancelNotification() {
        Log.d(TAG, "cancelNotification() enter.");
        // Called from both onResume and onDestroy, so no call notification outlives a visible or
        // destroyed page.
        CallNotifiManager.getInstance(this).cancelMerchantNotification();
    }

    private void initLinphoneCoreListenerBase() {
        Log.d(TAG, "initLinphoneCoreListenerBase() enter.");
        // Any end state replaces a pending MSG_HANGUP with an immediate one. Removing before
        // sending keeps at most one queued, so hangUp runs once for a burst of events.
        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, final LinphoneCall call,
                                  State state, String message) {
                if (lc == null) {
                    Log.e(TAG, "initLinphoneCoreListenerBase() lc is null.");
                    return;
                }

                Log.d(TAG, "initLinphoneCoreListenerBase() state:" + state.toString());
                // With no calls left, only CallReleased causes a hang-up; every other state is
                // ignored until a call exists.
                if (lc.getCallsNb() == 0) {
                    if (state == State.CallReleased) {
                        if (mHandler.hasMessages(MSG_HANGUP)) {
                            mHandler.removeMessages(MSG_HANGUP);
                        }
                        mHandler.sendEmptyMessage(MSG_HANGUP);
                    }
                    return;
                }

                if (state == State.Error) {
                    if (mHandler.hasMessages(MSG_HANGUP)) {
                        mHandler.removeMessages(MSG_HANGUP);
                    }
                    mHandler.sendEmptyMessage(MSG_HANGUP);
                }

                if (state == State.Connected) {
                    // mSipConnected enables the speaker toggle and DTMF door opening, and stops
                    // onRestart from restarting the ringtone.
                    mSipConnected = true;
                    if (mIsVedioCall) {
                        mRemoteSurface.setVisibility(View.VISIBLE);
                        mAudioBg.setVisibility(View.GONE);
                    }
                }

                if (state.equals(State.OutgoingInit)) {
                    Log.d(TAG, "initLinphoneCoreListenerBase() State.OutgoingInit.");
                }

                if (state.equals(State.StreamsRunning)) {
                    // 200 ms after the streams start, the handler sends DTMF '0', unmutes the
                    // microphone and turns on the speaker.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinphoneCore lc = LinphoneManager.getLc();
                            if (null != lc) {
                                lc.sendDtmf('0');//开启双向传频
                                lc.muteMic(false);
                                lc.enableSpeaker(true);
                            }
                        }
                    }, 200);

                }

                if (state.equals(State.CallReleased) || state.equals(State.CallEnd)) {
                    if (mHandler.hasMessages(MSG_HANGUP)) {
                        mHandler.removeMessages(MSG_HANGUP);
                    }
                    mHandler.sendEmptyMessage(MSG_HANGUP);
                }

                // CallUpdatedByRemote is matched but nothing is done for it.
                if (state.equals(State.CallUpdatedByRemote)) {

                }
            }

            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                Log.d(TAG, "dtmfReceived() dtmf = " + dtmf);
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, final LinphoneCall call,
                                              boolean encrypted, String authenticationToken) {

            }
        };
    }

    private void initAndroidVideoWindowImpl() {
        Log.d(TAG, "initAndroidVideoWindowImpl() enter.");
        // No preview surface is given. The render callbacks attach or detach the remote window,
        // and both preview callbacks set the preview window to null, so no local preview is shown.
        mAndroidVideoWindowImpl = new AndroidVideoWindowImpl(mRemoteSurface, null,
                new VideoWindowListener() {
                    public void onVideoRenderingSurfaceReady(
                            AndroidVideoWindowImpl vw,
                            SurfaceView surface) {
                        Log.d(TAG,
                                "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (null == lc) {
                            Log.e(TAG,
                                    "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady lc is null.");
                            return;
                        }
                        lc.setVideoWindow(vw);
                        // The field is replaced with the surface the library reports as ready, so
                        // later visibility changes act on that view.
                        mRemoteSurface = surface;
                    }

                    public void onVideoRenderingSurfaceDestroyed(
                            AndroidVideoWindowImpl vw) {
                        Log.d(TAG,
                                "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (null == lc) {
                            Log.e(TAG,
                                    "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed lc is null.");
                            return;
                        }
                        lc.setVideoWindow(null);
                    }

                    public void onVideoPreviewSurfaceReady(
                            AndroidVideoWindowImpl vw,
                            SurfaceView surface) {
                        Log.d(TAG,
                                "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (null == lc) {
                            Log.e(TAG,
                                    "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady lc is null.");
                            return;
                        }
                        lc.setPreviewWindow(null);
                    }

                    public void onVideoPreviewSurfaceDestroyed(
                            AndroidVideoWindowImpl vw) {
                        Log.d(TAG,
                                "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (null == lc) {
                            Log.e(TAG,
                                    "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed lc is null.");
                            return;
                        }
                        lc.setPreviewWindow(null);
                    }
                });
    }

    /**
     * Turns queued messages into actions on the activity returned by getObj. MSG_HANGUP always
     * passes the activity's own mCallId, so the id check in hangUp always passes for these
     * hang-ups.
     */
    private static class OutCallHandler extends SafeHandler<WyOutCallActivity> {

        public OutCallHandler(WyOutCallActivity objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            switch (msg.what) {
                case MSG_HANGUP:
                    Log.d(TAG, "handlerMessageAction() MSG_HANGUP.");
                    getObj().hangUp(true, getObj().mCallId);
                    break;
                case MSG_UPDATE_OPENDOOR:
                    Log.d(TAG, "handlerMessageAction() MSG_UPDATE_OPENDOOR.");
                    // A result of 1 sets the opened text and icon and shows a success toast; any
                    // other value only shows the failure toast.
                    if (msg.arg1 == 1) {
                        getObj().mOpenText
                                .setText(R.string.talkback_opendoored);
                        getObj().mIvOpenDoor
                                .setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
                        Toast.makeText(getObj(), getObj().getString(R.string.out_call_door_opened), Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(getObj(), getObj().getString(R.string.out_call_door_not_open), Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                default:
                    Log.e(TAG, "handlerMessageAction() invalid msg.");
                    break;
            }
        }
    }


    private void checkPermission() {
        Log.d(TAG, "checkPermission() enter.");
        // Below Android 6.0, permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "checkPermission() checkSelfPermission.");
            // Request code 1 is matched in onRequestPermissionsResult, which only logs whether the
            // camera was granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() requestCode = " + requestCode);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult() camera authorize success.");
            } else {
                Log.d(TAG, "onRequestPermissionsResult() camera authorize failed.");
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void notifyOpenDoor() {
        Log.d(TAG, "notifyOpenDoor() mSipConnected: " + mSipConnected);
        // Once connected, the door opens by sending DTMF '#' in the call, and the UI is updated at
        // once without waiting for a reply. Before that, the request goes through the call service
        // and the result comes back as MSG_UPDATE_OPENDOOR.
        if (mSipConnected) {
            LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (null != linphoneCore) {
                linphoneCore.sendDtmf('#');//发送开门指令
                mIvOpenDoor.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
                mOpenText.setText(R.string.talkback_opendoored);
            } else {
                Log.e(TAG, "notifyOpenDoor() linphoneCore is null.");
            }
        } else {
            mIntercomHelper.openDoorWithoutHangIn(this, mCallId, new IntercomCallback<Integer>() {
                @Override
                public void result(Integer result) {
                    Log.d(TAG, "notifyOpenDoor() result: " + result);
                    if (null == mHandler) {
                        return;
                    }
                    // The Integer result is copied into arg1; for example, a result of 1 leads the
                    // handler to the success branch.
                    Message message = mHandler.obtainMessage(MSG_UPDATE_OPENDOOR);
                    message.arg1 = result;
                    message.sendToTarget();
                }
            });
        }
    }

    /**
     * 注册广播
     */
    private void registReceiver() {
        Log.i(TAG, "registReceiver() in.");
        // The three actions are registered through LocalBroadcastManager, so only senders in the
        // same process reach this receiver.
        mOutCallBroadCast = new OutCallBroadCast(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talleno.propertycloud.visual.hang.up");
        intentFilter.addAction("com.talleno.propertycloud.visual.update.picture");
        intentFilter.addAction("com.talleno.propertycloud.visual.other.hang.in");
        LocalBroadcastManager.getInstance(this).registerReceiver(mOutCallBroadCast, intentFilter);

    }

    /**
     * 反注册广播
     */
    private void unRegistReceiver() {
        Log.i(TAG, "unRegistReceiver() in.");
        if (null != mOutCallBroadCast) {
            // Registration happens in initData before the intent checks, so the receiver always
            // exists when onDestroy gets here.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mOutCallBroadCast);
        }
    }

    /**
     * @desc 检查通话服务，如果没有启动就启动
     */
    private void checkLinphoneService() {
        Log.i(TAG, "checkLinphoneService() in.");
        // Starts the service only when it is not already running, so opening the page repeatedly
        // does not issue repeated start requests.
        boolean isRunningService = Utils.isRunningService(
                getApplicationContext(), WyLinphoneService.class);
        if (isRunningService) {
            Log.i(TAG, "checkLinphoneService() WyLinphoneService isRunning.");
        } else {
            Intent intent = new Intent(this, WyLinphoneService.class);
            startService(intent);
        }
    }

    /**
     * Holds the activity through a WeakReference so that the registered receiver does not keep it
     * alive.
     */
    private static class OutCallBroadCast extends BroadcastReceiver {
        WeakReference<WyOutCallActivity> mObj;

        public OutCallBroadCast(WyOutCallActivity activity) {
            mObj = new WeakReference<>(activity);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                Log.e(TAG, "OutCallBroadCast() action is empty.");
                return;
            }

            switch (action) {
                // When the other side hangs up, a toast is shown and hangUp(false) closes the page
                // without notifying the service again.
                case "com.talleno.propertycloud.visual.hang.up":
                    Log.i(TAG, "OutCallBroadCast() HANG_UP.");
                    Toast.makeText(mObj.get(), mObj.get().getString(R.string.out_call_other_side_hangup), Toast.LENGTH_LONG).show();
                    mObj.get().hangUp(false, mObj.get().mCallId);
                    break;
                case "com.talleno.propertycloud.visual.other.hang.in":
                    Log.i(TAG, "OutCallBroadCast() OTHER_HANG_IN.");
                    // When another party answers first, the sender's "call_context" text is shown
                    // and the page closes the same way as a remote hang-up.
                    String callContext = intent.getStringExtra("call_context");
                    Toast.makeText(mObj.get(), callContext, Toast.LENGTH_LONG).show();
                    mObj.get().hangUp(false, mObj.get().mCallId);
                    break;
                case "com.talleno.propertycloud.visual.update.picture":
                    String imageUrl = intent.getStringExtra("image_url");
                    if (TextUtils.isEmpty(imageUrl)) {
                        Log.e(TAG, "OutCallBroadCast() UPDATE_PICTURE imageUrl is empty.");
                        return;
                    }

                    Log.i(TAG, "OutCallBroadCast() UPDATE_PICTURE imageUrl: " + imageUrl);
                    // The picture is loaded into mAudioBg only before connection and in video
                    // mode. After an audio-only answer, or once connected, updates are dropped.
                    if (!mObj.get().mSipConnected &&
                            mObj.get().mIsVedioCall) {
                        ImageLoadHelper.loadUserHead(mObj.get(), mObj.get()
                                .mAudioBg, imageUrl);
                    }
                    break;
                default:
                    Log.e(TAG, "OutCallBroadCast() invalid action.");
                    break;
            }
        }
    }
}

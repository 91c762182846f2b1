/*
 * Shows an incoming intercom call from a door unit. The user can answer, hang up, switch the
 * speaker or take a snapshot, and the call is hung up after 40 seconds if nobody answers. onCreate
 * reads the current Linphone call and splits its remote user name to look up unit and door names
 * over the network. It also wires the video surfaces to the core and builds a call-state listener
 * that closes the screen once no calls remain. The main-thread mHandler carries the timeout,
 * answer and title messages plus delayed DTMF and video runnables. State flags survive a pause in
 * the extras of a notification that reopens this activity.
 */
package com.talleno.propertycloud.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.manager.CallNotifiManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.visalintercom.utils.CallUtils;
import com.talleno.visalintercom.utils.NetUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the answer, hang-up, speaker and snapshot controls; the
 * static instance lets setMargins reach display metrics without a Context argument.
 */
public class WyInDoorCallActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate and onResume and cleared in onPause and onStop, so getInstance returns null
     * while the screen is paused and setMargins then does nothing.
     */
    private static WyInDoorCallActivity instance;
    private TextView tv_title_unit;
    private TextView tv_title_door_name;
    private TextView tv_title_build;

    /**
     * Used by the two name lookups; read only after the inject call in onCreate.
     */
    CallService mCallService;
    /**
     * Supplies the upload token in takeSnapshot.
     */
    DataManager mDataManager;
    private RelativeLayout rl_incall_title;

    public static WyInDoorCallActivity getInstance() {
        return instance;
    }

    private ImageView iv_hang_up;
    private ImageView iv_jieting;
    private ImageView iv_speaker;
    private ImageView imgAudio;
    private ImageView iv_cap;

    /**
     * Last state reported by the listener; it stays null until the first event arrives while the
     * screen is resumed.
     */
    LinphoneCall.State curState = null;

    /**
     * Remote video surface. onResume and onPause cast it to GLSurfaceView, so the layout must
     * provide that type.
     */
    private SurfaceView mVideoView;
    private SurfaceView mCaptureView;
    private AndroidVideoWindowImpl androidVideoWindowImpl;
    private LinphoneCoreListenerBase mListener;
    /**
     * Third and fourth underscore parts of the caller name joined, e.g. "01" and "02" give "0102";
     * it stays null when the name has 11 characters.
     */
    private String mCurBuildId = null;
    /**
     * The volatile fields below are filled by network replies and read on the main thread when the
     * title is shown.
     */
    private volatile String mCurInCallUnit = null;
    private volatile String mCurUnitName = null;
    private volatile String mCurCallDoorName = null;
    private Handler refreshHandler = new Handler();
    private Timer mTimer;
    /**
     * isAnswered, isOpened, isReLoad and isSpeakerEnable are read from the launch intent and
     * written back by note(), so a reopened screen restores them.
     */
    private boolean isAnswered = false;
    private boolean isOpened = false;
    /**
     * True once the user or the core ended the call; it keeps onPause from posting the return
     * notification.
     */
    private boolean isHangup = false;
    private boolean isReLoad = false;
    private boolean isSpeakerEnable = true;
    /**
     * Blocks a second capture until the current one fails or its upload reports back.
     */
    private volatile boolean mInTakeSnapshot = false;


    /**
     * Main-thread dispatcher: 1001 is the unanswered timeout posted in onCreate, 1002 answers, and
     * 1004 fills the title bar.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // 挂断
                    Log.i("jxwt", "MSG_HANGUP");
                    hangUp(0, null);
                    break;
                case 1002: // 接听
                    Log.i("cgj", "MSG_ANSWER");
                    answer();
                    Log.i("cgj", "MSG_ANSWER out");
                    break;
                case 1004: // 显示门口机信息
                    Log.i("cgj", "WyInDoorCallActivity MSG_SHOW_DOOR_INFO in");
                    // Each name lookup sends 1004 when it returns, so the title appears only on
                    // the second reply, once both names are set.
                    if (mCurCallDoorName != null && mCurUnitName != null) {

                        Log.i("cgj", "WyInDoorCallActivity MSG_SHOW_DOOR_INFO mCurUnitName:" + mCurUnitName + " mCurBuildId:" + mCurCallDoorName
                                + " mCurRoomId:" + mCurCallDoorName);

                        rl_incall_title.setVisibility(View.VISIBLE);
                        tv_title_unit.setText(mCurUnitName);
                        tv_title_door_name.setText(mCurCallDoorName);
                        // Needs mCurBuildId of at least four characters; "0102" becomes "01栋02单元".
                        String nums0 = mCurBuildId.substring(0, 2);
                        String nums1 = mCurBuildId.substring(2, 4);
                        String BuilidId = nums0 + "栋" + nums1 + "单元";
                        tv_title_build.setText(BuilidId);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags must be set before setContentView. They let the call screen
        // show over the lock screen, wake the display and keep it on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Published before super.onCreate so setMargins can use it as soon as answer runs.
        instance = this;
        super.onCreate(savedInstanceState);
        App.getInjectGraph().inject(this);
        setContentView(R.layout.talkback_layout_indoorcall_wuye_entrance_fragment);
        rl_incall_title = (RelativeLayout) findViewById(R.id.rl_incall_title);
        tv_title_unit = (TextView) findViewById(R.id.tv_title_unit);
        tv_title_build = (TextView) findViewById(R.id.tv_title_build);
        tv_title_door_name = (TextView) findViewById(R.id.tv_title_door_name);
        iv_speaker = (ImageView) findViewById(R.id.speakerBut);
        imgAudio = (ImageView) findViewById(R.id.img_audio);
        iv_cap = (ImageView) findViewById(R.id.capBut);
        iv_hang_up = (ImageView) findViewById(R.id.iv_hang_up);
        iv_jieting = (ImageView) findViewById(R.id.iv_jieting);

        // This assumes a call is already current when the activity is created; with no call,
        // the screen finishes at once.
        LinphoneCall mCall = LinphoneManager.getLc().getCurrentCall();
        if (mCall == null) {
            finish();
            return;
        }
        // The remote user name drives the rest: its length decides whether lookups run, and it
        // names the snapshot folder and the upload room.
        String mRoomId = mCall.getRemoteAddress().getUserName();
        Log.i("cgj", "WyInDoorCallActivity onCreate mRoomId:" + mRoomId);

        // An 11-character name is not split and no lookups start, so the title stays hidden. Any
        // other name needs at least four underscore parts, e.g. "12_3_01_02" gives unit "123" and
        // build id "0102".
        if (mRoomId.length() != 11) {
            String[] strs = mRoomId.split("_");
            mCurInCallUnit = strs[0] + strs[1];
            mCurBuildId = strs[2] + strs[3];
            Log.i("cgj", "WyInDoorCallActivity onCreate mCurInCallUnit:" + mCurInCallUnit+" mCurBuildId:"+mCurBuildId);
            // Both lookups are asynchronous; the title is drawn only after both replies arrive
            // through message 1004.
            GetUnitName(mCurInCallUnit);
            GetDoorName();
        }

        findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
        iv_jieting.setOnClickListener(this);
        iv_hang_up.setOnClickListener(this);

        findViewById(R.id.cap_layout).setOnClickListener(this);
        findViewById(R.id.speaker_layout).setOnClickListener(this);

        mVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoSurface);
        mCaptureView = (SurfaceView) findViewById(R.id.incall_wy_videoCaptureSurface);
        mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Sets the layering before the video wrapper attaches the surfaces.
        fixZOrder(mVideoView, mCaptureView);
        // Tells the core when each surface is usable. Remote video goes to setVideoWindow and the
        // camera to setPreviewWindow, and each is cleared when its surface is destroyed.
        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                Log.i("cgj", "InCallActivity onVideoRenderingSurfaceReady");
                LinphoneManager.getLc().setVideoWindow(vw);
                // Keeps the field pointing at the surface the wrapper reports as ready.
                mVideoView = surface;
            }

            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.setVideoWindow(null);
                }
            }

            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                mCaptureView = surface;
                LinphoneManager.getLc().setPreviewWindow(mCaptureView);
            }

            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneManager.getLc().setPreviewWindow(null);

            }
        });
        // Registered in onResume and removed in onPause, so call events that happen while paused
        // are not seen here.
        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callEncryptionChanged(LinphoneCore lc, final LinphoneCall call, boolean encrypted, String authenticationToken) {
            }

            @Override
            public void callState(LinphoneCore lc, final LinphoneCall call, LinphoneCall.State state, String message) {
                Log.e("cgj","InCallActivity callState state:" + state.toString()+" message:"+message);
                curState = state;
                // When the last call ends, isHangup is set before finish so the closing onPause
                // posts no return notification.
                if (LinphoneManager.getLc().getCallsNb() == 0) {
                    isHangup = true;
                    finish();
                    return;
                }
                // StreamsRunning also marks the call answered when media starts without the answer
                // button, so refreshUI then shows the speaker control.
                if (state.equals(LinphoneCall.State.StreamsRunning)) {
                    isAnswered = true;
                }
            }
        };

        //获取intent中的参数
        if (getIntent() != null) {
            // A first launch has no extras, so the defaults apply: not answered and speaker on.
            // note() supplies real values when the screen is reopened.
            isAnswered = getIntent().getBooleanExtra("isAnswered", false);
            isOpened = getIntent().getBooleanExtra("isOpened", false);
            isReLoad = getIntent().getBooleanExtra("isReLoad", false);
            isSpeakerEnable = getIntent().getBooleanExtra("isSpeakerEnable", true);

            Log.e("jxwn", "isAnswered:" + isAnswered + " isOpened:" + isOpened + " isReLoad:" + isReLoad
                    + " isSpeakerEnable:" + isSpeakerEnable);

            // Must run after the flags are read, since it picks the visible controls and the
            // speaker icon from them.
            refreshUI();
        }

        //非WiFi网络时提示用户选择接听方式
        if (!NetUtils.isWifi(this)) {
            // Video setup runs only on a first launch. A reload from the notification leaves the
            // call's media as it is.
            if (!isReLoad) {
                setVideoEnable(true);
                LinphoneManager.getInstance().addVideo();
                // The preview is hidden and the audio image shown until the user chooses how to
                // answer.
                mCaptureView.setVisibility(View.GONE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            // An already answered call skips the choice dialog.
            if (!isAnswered) {
                showIsWifi();
            }
        }

        //40秒后挂断并销毁此页面
        mHandler.sendEmptyMessageDelayed(1001, 40 * 1000);
    }

    /**
     * Hides both the preview and the audio image until a choice is made. The dialog cannot be
     * cancelled, so one of its three buttons ends it.
     */
    private void showIsWifi() {
        mCaptureView.setVisibility(View.GONE);
        imgAudio.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.talkback_tips_title))
                .setMessage(getResources().getString(R.string.talkback_tips_content))
                .setPositiveButton(getResources().getString(R.string.visual_incall_jieting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Video answer: the camera preview comes back and the audio image stays
                        // hidden.
                        mCaptureView.setVisibility(View.VISIBLE);
                        imgAudio.setVisibility(View.GONE);
                        answer();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.talkback_to_audio), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Audio answer hides the snapshot control too, since there is no video to
                        // capture.
                        mCaptureView.setVisibility(View.GONE);
                        imgAudio.setVisibility(View.VISIBLE);
                        findViewById(R.id.cap_layout).setVisibility(View.GONE);
                        answer();
                        // Two delayed checks, at 3 and 5 seconds, turn video off with updateCall
                        // only if the live params still show it on; a call that has already ended
                        // is skipped.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call == null) {
                                    return;
                                }
                                LinphoneCallParams params = call.getCurrentParamsCopy();
                                if (params.getVideoEnabled()) {
                                    params.setVideoEnabled(false);
                                    LinphoneManager.getLc().updateCall(call, params);
                                }
                            }
                        }, 3000);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call == null) {
                                    return;
                                }
                                LinphoneCallParams params = call.getCurrentParamsCopy();
                                if (params.getVideoEnabled()) {
                                    params.setVideoEnabled(false);
                                    LinphoneManager.getLc().updateCall(call, params);
                                }
                            }
                        }, 5000);
                    }
                }).setNegativeButton(getResources().getString(R.string.visual_incall_hangup), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hang-up from the dialog goes through the same path as the button, so isHangup is
                // set before the screen closes.
                hangUp(0, null);
            }
        }).show();
    }

    private void setVideoEnable(boolean enable) {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call == null) {
            return;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        params.setVideoEnabled(enable);
    }

    /**
     * 刷新按钮状态
     */
    private void refreshUI() {
        // Before an answer, the speaker control and audio image keep their layout state. After it,
        // a call without video swaps the preview for the audio image.
        if (isAnswered) {
            findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);

            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            if (call != null) {
                boolean isVideoEnabled = call.getCurrentParamsCopy().getVideoEnabled();
                Log.i("cgj", "InCallActivity refreshUI isVideoEnable:" + isVideoEnabled);
                if (!isVideoEnabled) {
                    mCaptureView.setVisibility(View.GONE);
                    imgAudio.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only the icon follows the flag here; the audio route is set by the speaker click or the
        // answer sequence.
        if (isSpeakerEnable) {
            iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
        } else {
            iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
        }
    }

    /**
     * Puts the preview surface on top as a media overlay so it draws above the remote video
     * surface.
     */
    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        video.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id.
        int id = v.getId();
        if (id == R.id.iv_hang_up) {
            Log.i("cgj", "InCallActivity onClick hangUp in");
            hangUp(0, null);
            Log.i("cgj", "InCallActivity onClick hangUp out");
        } else if (id == R.id.iv_jieting) {
            answer();
        } else if (id == R.id.speaker_layout) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc == null) {
                return;
            }

            // The new value inverts what the core reports now, not the stored flag. If the speaker
            // is on, the flag becomes false and audio moves to the receiver.
            isSpeakerEnable = !lc.isSpeakerEnabled();
            Log.e("cgj","speaker_layout 111 isSpeakerEnable:"+ isSpeakerEnable);
            if (isSpeakerEnable) {
                LinphoneManager.getInstance().routeAudioToSpeaker();
                // Only the speaker branch calls enableSpeaker; the receiver branch changes the
                // route alone.
                lc.enableSpeaker(isSpeakerEnable);
                iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
            } else {
                LinphoneManager.getInstance().routeAudioToReceiver();
                iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
            }
        } else if (id == R.id.cap_layout || id == R.id.cap_layout) {
            Log.e("cgj", "txt_cap  ");
            // Duplicate presses are absorbed inside takeSnapshot by its busy flag.
            takeSnapshot();
        }
    }

    /**
     * 挂断电话
     *
     * @param status
     * @param mPara
     */
    private void hangUp(int status, String mPara) {
        // Set before finish so the onPause that runs as the screen closes does not post the
        // notification that would reopen it.
        isHangup = true;
        CallUtils.hangUp();
        finish();
    }

    /**
     * 接过电话
     */
    private void answer() {
        // Updates the controls and unmutes the microphone. It sends DTMF '0' six times, one second
        // apart from 500 ms to 5500 ms, and turns the speaker on at 1500 ms. Finally it stops
        // ringing and cancels the 40-second timeout.
        Log.e("jxwn", "answer isAnswered = " + isAnswered);
        isAnswered = true;
        iv_jieting.setVisibility(View.GONE);
        // Clears the hang-up button's margins once the answer button is gone; all-zero values skip
        // the density conversion.
        setMargins(iv_hang_up, 0, 0, 0, 0);
        findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
        //取消麦克风静音
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            // The core may be missing if the manager has gone; then the mic state is left as is.
            lc.muteMic(false);
        }
        //延迟多次发送DTMF信号
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
                // Turns the speaker on without touching isSpeakerEnable or its icon.
                toggleSpeaker();
            }
        }, 1500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 2500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 3500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 4500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 5500);
        // Ringing stops here rather than on the call state, so it ends as soon as the user
        // answers.
        LinphoneManager.getInstance().stopRinging();
        if (mHandler.hasMessages(1001)) {
            mHandler.removeMessages(1001);
        }
    }

    /**
     * Converts dp to pixels with rounding, e.g. 10 at density 2.75 gives (int)(27.5 + 0.5) = 28.
     * Zero stays zero, and views without margin params are left unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (getInstance() == null) {
            return;
        }

        float density = getInstance().getResources().getDisplayMetrics().density;
        if (l != 0) {
            l = (int) (l * density + 0.5f);
        }
        if (t != 0) {
            t = (int) (t * density + 0.5f);
        }
        if (r != 0) {
            r = (int) (r * density + 0.5f);
        }
        if (b != 0) {
            b = (int) (b * density + 0.5f);
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Builds the external-storage path /torsano/talkback/<roomno> and creates it if missing. The
     * path is returned whether or not mkdirs succeeds.
     */
    public static String getUploadImageDir(String roomno) {
        File file;
        String dir;
        dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torsano/talkback/" + roomno;
        file = new File(dir);

        if (!file.isDirectory()) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * Runs on the click path. The flag is set here and cleared by the missing-file branch or by
     * either upload callback, so presses in between return at once.
     */
    private synchronized void takeSnapshot() {
        if (mInTakeSnapshot)
            return;

        iv_cap.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
        mInTakeSnapshot = true;
        LinphoneCore lc = LinphoneManager.getLc();

        String roomno = "";
        // Each link of the chain is checked so that no current call leaves roomno empty instead of
        // throwing.
        if (LinphoneManager.getLc() != null && LinphoneManager.getLc().getCurrentCall() != null && LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null) {
            roomno = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName();
            Log.i("cgj", "takeSnapshot roomNo:" + roomno);
        }
        // A timestamp down to milliseconds gives a 17-digit file name, so presses at different
        // moments write different files.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String path = getUploadImageDir(roomno) + "/" + format.format(System.currentTimeMillis()) + ".jpg";
        Log.i("cgj", "takeSnapshot path = " + path);

        if (lc.getCurrentCall() != null) {
            Log.i("cgj", "getCurrentCall takeSnapshot in");
            lc.getCurrentCall().takeSnapshot(path);
            Log.i("cgj", "getCurrentCall takeSnapshot out");

            try {
                Log.i("cgj", "takeSnapshot startService before sleep 1s");
                // The one-second wait gives the core time to write the image before the existence
                // check. If the file is still missing, the failure toast shows and the button is
                // re-enabled.
                Thread.sleep(1000);
                Log.i("cgj", "takeSnapshot startService in");

                File file = new File(path);
                Log.i("cgj", "takeSnapshot startService file:" + file.exists());
                if (!file.exists()) {
                    Toast.makeText(this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
                    iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                    mInTakeSnapshot = false;
                    Log.i("cgj", "takeSnapshot startService out file is not exist");
                    return;
                }
                // Sends the file URI with the scan action to a service in this app's package.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setPackage(getPackageName());
                mediaScanIntent.setData(Uri.fromFile(file));
                this.startService(mediaScanIntent);
                Log.i("cgj", "takeSnapshot startService out");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(this);
        File file = new File(path);
        // The upload carries the room name as a JSON body next to the image file.
        VoipRoom voipRoom = new VoipRoom();
        voipRoom.setRoom(roomno);
        String voipRoomStr = Utils.convertObjToJson(voipRoom);

        Log.i("cgj", "WyInDoorCallActivity room json:" + voipRoomStr);

        // Uses the token from mDataManager; the callbacks below report the result.
        uploadImageToQnUtils.uploadImage("video", mDataManager.getToken(), file, voipRoomStr);
        uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {

            @Override
            public void onSuccessedcallBack(List<String> imageUrlList, String domain) {
                Log.i("cgj", "WyInDoorCallActivity onHandleIntent onSuccessedcallBack domain:" + domain);
                // On success or failure the icon goes back to normal and the busy flag is cleared,
                // allowing the next capture.
                Toast.makeText(WyInDoorCallActivity.this, getResources().getText(R.string.talkback_upsuccess), Toast.LENGTH_LONG).show();
                iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                mInTakeSnapshot = false;
                Log.i("cgj", "WyInDoorCallActivity onHandleIntent onSuccessedcallBack out");
            }

            @Override
            public void onFailedcallBack() {
                Log.i("cgj", "InCallActivity onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack");
                Toast.makeText(WyInDoorCallActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
                iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                mInTakeSnapshot = false;
                Log.i("cgj", "WyInDoorCallActivity onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack out");
            }
        });

        Log.e("cgj","takeSnapshot end");
    }


    /**
     * Always enables the speaker; it never turns it off.
     */
    private void toggleSpeaker() {
        LinphoneManager.getLc().enableSpeaker(true);
    }

    @Override
    public void onResume() {
        Log.i("cgj", "InCallActivity onResume in");
        // Re-publishes instance, re-registers the listener, redraws the controls and gives the
        // video window back to the core, reversing onPause.
        instance = this;
        super.onResume();

        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.addListener(mListener);
        }

        Log.i("cgj", "InCallActivity onResume refreshUI isAnswered:" + isAnswered);
        refreshUI();
        if (mVideoView != null) {
            // The GL surface's render thread resumes with the activity.
            GLSurfaceView view = (GLSurfaceView) mVideoView;
            view.onResume();
        }
        if (androidVideoWindowImpl != null) {
            // Locking on the wrapper keeps this handover from overlapping other code that
            // synchronizes on the same object.
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
            }
        }

        Log.i("cgj", "InCallActivity onResume out");
    }

    @Override
    public void onPause() {
        Log.i("cgj", "InCallActivity onPause in");
        // Undoes onResume. Unless the call was hung up, it posts a notification that reopens this
        // screen with its current flags.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(mListener);
        }

        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(null);
            }
        }

        if (mVideoView != null) {
            GLSurfaceView view = (GLSurfaceView) mVideoView;
            view.onPause();
        }

        // isHangup stays false while a call is live, so leaving the screen that way posts the
        // return notification.
        if (!isHangup) {
            note();
        }

        if (mTimer != null) mTimer.cancel();

        instance = null;
        Log.i("cgj", "InCallActivity onPause out");
        super.onPause();
    }

    @Override
    public void onStop() {
        // With the timeout removed here, a call left in the background is not hung up after 40
        // seconds.
        if (mHandler.hasMessages(1001)) {
            mHandler.removeMessages(1001);
        }

        instance = null;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the view references and releases the video wrapper. The pending timeout is removed
        // before the handler reference is cleared.
        mCaptureView = null;
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }

        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }

        if (mHandler.hasMessages(1001)) {
            mHandler.removeMessages(1001);
        }
        // mHandler is nulled, so delayed DTMF or video runnables posted earlier can still be
        // queued, and a lookup reply that arrives after destroy is dropped.
        mHandler = null;

        super.onDestroy();
    }

    private void note() {
        // The request code and notification id are both 100000, and FLAG_UPDATE_CURRENT refreshes
        // the extras. Repeated pauses therefore replace one notification, which reopens the screen
        // with isReLoad true.
        Intent notifyIntent = new Intent(this, WyInDoorCallActivity.class);
        notifyIntent.putExtra("isAnswered", isAnswered);
        notifyIntent.putExtra("isOpened", isOpened);
        notifyIntent.putExtra("isReLoad", true);
        notifyIntent.putExtra("isSpeakerEnable", isSpeakerEnable);
        Log.e("jxwn", "note isAnswered=" + isAnswered + " isOpened=" + isOpened);
        // NEW_TASK is needed because the PendingIntent is started from the notification, outside
        // this activity.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent intent = PendingIntent.getActivity(this, 100000, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String text = getResources().getString(R.string.talkback_nt_talking);
        @SuppressWarnings("deprecation")
        Notification notification = CallNotifiManager.newBuilder(this)
                .setContentIntent(intent)
                .setContentText(text)
                .setContentTitle(text)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setWhen(System.currentTimeMillis()).getNotification();
        // This assignment replaces the builder's flags: a tap removes the notification, and null
        // sound and vibration keep it silent.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.sound = null;
        notification.vibrate = null;
        manager.notify(100000, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return LinphoneUtils.onKeyVolumeAdjust(keyCode);
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the unit lookup on the io scheduler and delivers on the main thread. On success it
     * stores the name and asks the handler to refresh the title, unless the activity has been
     * destroyed.
     */
    private void GetUnitName(String unintName) {
        mCallService.getUnitName(unintName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<Unit>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<Unit> response) {
                Unit mUnit = response.getData();
                mCurUnitName = mUnit.getName();
                Log.i("cgj", "GetUnitName  onSuccessedCall curUnitName:" + mCurUnitName);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1004);
                }
            }

            @Override
            public void onFailedCall(BaseResponse<Unit> response) {
                Log.i("cgj", "GetUnitName  onFailedCall response:" + response.toString());
                // Failures leave mCurUnitName null, so message 1004 never shows the title.
                super.onFailedCall(response);
            }
        }, new ThrowableAction(this));
    }

    /**
     * Looks up the door by the full remote user name, not the split parts. It reads the current
     * call again, so it runs only after onCreate has checked that a call exists.
     */
    private void GetDoorName() {
        String doorName = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName();
        Log.i("cgj", "GetDoorName doorName:" + doorName);
        mCallService.getCallDoorName(doorName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<String>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<String> response) {
                // Stored before the message is sent, so the handler sees it when it checks both
                // names.
                mCurCallDoorName = response.getData();
                Log.i("cgj", "GetDoorName  onSuccessedCall mCurCallDoorName:" + mCurCallDoorName);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1004);
                }
            }

            @Override
            public void onFailedCall(BaseResponse<String> response) {
                Log.i("cgj", "GetDoorName  onFailedCall response:" + response.toString());
                super.onFailedCall(response);
            }
        }, new ThrowableAction(this));
    }
}

/*
 * Runs an intercom call screen on top of Linphone: it shows remote video with a local preview,
 * answers or hangs up, opens a door over DTMF, toggles the speaker and saves snapshots. onCreate
 * restores flags passed in the launch intent, builds the video window and a call-state listener,
 * and may ask the user how to answer. The listener is attached in onResume and detached in
 * onPause. Delayed message 1001 on messageHandler hangs the call up after 30 seconds unanswered or
 * 90 seconds after answering. Leaving the screen without hanging up posts a notification whose
 * intent relaunches this activity with the current flags.
 */
package com.talleno.propertycloud.ui.activity;

import android.app.Activity;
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
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.visalintercom.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * Call screen; its answered, doorOpened, reloaded and speakerEnabled flags survive a relaunch only
 * through the extras written by showNotification and read back in onCreate.
 */
public class WyInCallActivity extends Activity implements View.OnClickListener {
    private SurfaceView remoteVideoView;
    private SurfaceView localVideoView;
    private AndroidVideoWindowImpl videoWindow;
    /**
     * Last state delivered to coreListener's callState callback.
     */
    LinphoneCall.State callState = null;
    private Handler uiHandler = new Handler();
    /**
     * Set from the isAnswered extra, by answerCall, or by the first StreamsRunning state; it picks
     * the timeout length, whether the choice dialog appears and which buttons refreshUI shows.
     */
    private boolean answered = false;
    private boolean doorOpened = false;
    /**
     * Set just before finish() in hangUp and in the listener when no calls remain, so onPause
     * skips the notification for a call that is ending.
     */
    private boolean hungUp = false;
    /**
     * True only when started from the notification intent; it stops onCreate from requesting video
     * a second time.
     */
    private boolean reloaded = false;
    /**
     * Starts true, flips on each speaker click and is carried through the notification so the icon
     * matches after a relaunch.
     */
    private boolean speakerEnabled = true;

    private LinearLayout backLayout;
    private ImageView hangUpButton;
    private ImageView captureButton;
    private ImageView speakerButton;
    private ImageView answerButton;
    private ImageView audioIcon;
    private Timer timer;
    /**
     * Re-entry guard for takeSnapshot2, which also runs synchronized, so a second tap during a
     * capture returns at once.
     */
    private volatile boolean snapshotting = false;
    UserSession userSession;
    /**
     * 通话状态监听
     */
    private LinphoneCoreListenerBase coreListener = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole call; set before super.onCreate so it applies from
        // the first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Hands this activity to App's addActivity.
        App.getApplication().addActivity(this);
        setContentView(R.layout.talkback_layout_incall_wuye_entrance_fragment);
        // Lets the call appear over the lock screen and wake the display when a call arrives while
        // the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        backLayout = (LinearLayout) this.findViewById(R.id.layout_back);
        speakerButton = (ImageView) this.findViewById(R.id.speakerBut);
        audioIcon = (ImageView) this.findViewById(R.id.img_audio);
        captureButton = (ImageView) this.findViewById(R.id.capBut);
        hangUpButton = (ImageView) this.findViewById(R.id.iv_hang_up);
        answerButton = (ImageView) this.findViewById(R.id.iv_jieting);
        backLayout.setOnClickListener(this);
        findViewById(R.id.txt_hang_up).setOnClickListener(this);
        findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        findViewById(R.id.opendoor_layout).setOnClickListener(this);
        findViewById(R.id.cap_layout).setOnClickListener(this);
        findViewById(R.id.speaker_layout).setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        remoteVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoSurface);
        localVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoCaptureSurface);
        // The preview surface is fed by the camera pipeline, so it uses the push-buffer type
        // rather than a locked canvas.
        localVideoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Z-order must be set before the surfaces are attached to a window, so this runs before
        // the video window is built.
        setupSurfaces(remoteVideoView, localVideoView);

        // The window wrapper reports when each surface is created or destroyed; the callbacks give
        // ready surfaces to the core and detach them on destruction, so the core never draws into
        // a dead surface.
        videoWindow = new AndroidVideoWindowImpl(remoteVideoView, localVideoView, new AndroidVideoWindowImpl.VideoWindowListener() {
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                Log.i("cgj", "InCallActivity onVideoRenderingSurfaceReady");
                LinphoneManager.getLc().setVideoWindow(vw);
                // Keeps the field pointing at the surface the wrapper actually renders to.
                remoteVideoView = surface;
            }

            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.setVideoWindow(null);
                }
            }

            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                localVideoView = surface;
                // Preview goes through setPreviewWindow, separate from the remote video window set
                // in the other callback.
                LinphoneManager.getLc().setPreviewWindow(localVideoView);
            }

            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneManager.getLc().setPreviewWindow(null);
            }
        });
        // Called by the core on each call state change while attached between onResume and
        // onPause.
        coreListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                Log.e("cgj", "InCallActivity callState state:" + state.toString() + " message:" + message);
                callState = state;
                // A call count of zero means the last call ended, whatever the state, so the
                // screen closes; hungUp is set first so onPause does not post the notification.
                if (LinphoneManager.getLc().getCallsNb() == 0) {
                    hungUp = true;
                    finish();
                } else {
                    // The first StreamsRunning seen before the call is marked answered replaces
                    // the pending 1001 timeout with a 90-second one and then marks it answered.
                    if (state.equals(LinphoneCall.State.StreamsRunning)) {
                        if (!answered) {
                            messageHandler.removeMessages(1001);
                            messageHandler.sendEmptyMessageDelayed(1001, 90 * 1000);
                        }
                        answered = true;
                    }
                    // Because answered is already true here, every StreamsRunning, including ones
                    // after a media update such as a video downgrade, schedules DTMF '0', mic
                    // unmute and speaker on 200 ms later.
                    if (state.equals(LinphoneCall.State.StreamsRunning) && answered) {
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCore lc = LinphoneManager.getLc();
                                if (lc != null) {
                                    lc.sendDtmf('0');
                                }
                                unmuteMic();
                                enableSpeaker2();
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }
        };
        // Restores flags written by showNotification; the defaults describe a fresh incoming call
        // with the speaker on.
        if (getIntent() != null) {
            answered = getIntent().getBooleanExtra("isAnswered", false);
            doorOpened = getIntent().getBooleanExtra("isOpened", false);
            reloaded = getIntent().getBooleanExtra("isReLoad", false);
            speakerEnabled = getIntent().getBooleanExtra("isSpeakerEnable", true);
            Log.e("jxwn", "isAnswered:" + answered + " isOpened:" + doorOpened + " isReLoad:" + reloaded + " isSpeakerEnable:" + speakerEnabled);
            refreshUI();
        }

        // Runs only when NetUtils.isWifi returns false. On a first launch it requests video but
        // shows the audio icon until the user chooses; the choice dialog appears only while
        // unanswered.
        if (!NetUtils.isWifi(this)) {    //支持视频
            if (!reloaded) {
                setCallVideoEnabled(true);
                LinphoneManager.getInstance().addVideo();
                remoteVideoView.setVisibility(View.GONE);
                audioIcon.setVisibility(View.VISIBLE);
            }
            if (!answered) {
                showIncomingDialog();
            }
        }
        // An unanswered call is hung up after 30 seconds by message 1001; answerCall and the
        // listener replace this with a 90-second limit.
        if (!answered) {
            messageHandler.sendEmptyMessageDelayed(1001, 30000);
        }
    }

    /**
     * Non-cancellable dialog with three choices: answer with video, answer as audio only, or hang
     * up; both the video view and the audio icon stay hidden until one is picked.
     */
    private void showIncomingDialog() {
        remoteVideoView.setVisibility(View.GONE);
        audioIcon.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.talkback_tips_title))
                .setMessage(getResources().getString(R.string.talkback_tips_content))
                .setPositiveButton(getResources().getString(R.string.visual_incall_jieting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remoteVideoView.setVisibility(View.VISIBLE);
                        audioIcon.setVisibility(View.GONE);
                        answerCall();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.talkback_to_audio), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remoteVideoView.setVisibility(View.GONE);
                        audioIcon.setVisibility(View.VISIBLE);
                        findViewById(R.id.cap_layout).setVisibility(View.GONE);
                        answerCall();
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call != null) {
                                    LinphoneCallParams params = call.getCurrentParamsCopy();
                                    boolean isVideoEnable = params.getVideoEnabled();
                                    if (isVideoEnable) {//如果当前是视频通话，切成语音通话
                                        params.setVideoEnabled(false);
                                        LinphoneManager.getLc().updateCall(call, params);
                                    }
                                }
                            }
                        }, 3000);
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call != null) {
                                    LinphoneCallParams params = call.getCurrentParamsCopy();
                                    boolean isVideoEnable = params.getVideoEnabled();
                                    if (isVideoEnable) {//如果当前是视频通话，切成语音通话
                                        params.setVideoEnabled(false);
                                        LinphoneManager.getLc().updateCall(call, params);
                                    }
                                }
                            }
                        }, 5000);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.visual_incall_hangup), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hang-up choice ends the call and closes the screen at once.
                        hangUp(0, null);
                    }
                })
                .show();
    }

    /**
     * Sets the video flag on a copy of the current call's parameters; with no current call it does
     * nothing.
     */
    private void setCallVideoEnabled(boolean enabble) {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            params.setVideoEnabled(enabble);
        }
    }

    /**
     * Applies answered, doorOpened and speakerEnabled to the views; called from onCreate and every
     * onResume so a relaunched screen matches the state it left.
     */
    private void refreshUI() {
        if (answered) {
            findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            if (call != null) {
                LinphoneCallParams params = call.getCurrentParamsCopy();
                boolean isVideoEnable = params.getVideoEnabled();
                Log.i("cgj", "InCallActivity refreshUI isVideoEnable:" + isVideoEnable);
                // An answered call whose current parameters have no video shows the audio icon in
                // place of the remote view; with no current call the answer and hang-up buttons
                // are left unchanged.
                if (!isVideoEnable) {
                    remoteVideoView.setVisibility(View.GONE);
                    audioIcon.setVisibility(View.VISIBLE);
                    answerButton.setVisibility(View.GONE);
                    hangUpButton.setVisibility(View.VISIBLE);
                } else {
                    answerButton.setVisibility(View.GONE);
                    hangUpButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // Door state here uses the visual_incall_discharged text, while openDoor writes
        // talkback_opendoored.
        if (doorOpened) {
            TextView doorStatus = (TextView) findViewById(R.id.open_text);
            ImageView doorimg = (ImageView) findViewById(R.id.open_image);
            doorimg.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
            doorStatus.setText(getResources().getString(R.string.visual_incall_discharged));
        }
        if (speakerEnabled) {
            speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
        } else {
            speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
        }
    }

    /**
     * Puts the local preview above the remote video so the small preview stays visible over the
     * full-screen view.
     */
    private void setupSurfaces(SurfaceView remote, SurfaceView local) {
        remote.setZOrderOnTop(false);
        local.setZOrderOnTop(true);
        local.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
    }

    @Override
    public void onClick(View v) {
        // The back area and both hang-up controls share one path.
        switch (v.getId()) {
            case R.id.layout_back:
            case R.id.txt_hang_up:
            case R.id.iv_hang_up:
                Log.i("cgj", "InCallActivity onClick hangUp in");
                hangUp(0, null);
                // Runs after hangUp has requested finish(); the view still exists until the
                // activity is destroyed.
                findViewById(R.id.txt_hang_up).setVisibility(View.INVISIBLE);
                Log.i("cgj", "InCallActivity onClick hangUp out");
                break;
            case R.id.iv_jieting:
                answerCall();
                break;
            case R.id.opendoor_layout:
                openDoor();
                break;
            case R.id.speaker_layout:
            case R.id.speakerBut:
                // Flips the flag, applies it to the core, then updates the icon to match.
                speakerEnabled = speakerEnabled ? false : true;
                Log.e("cgj", "speaker_layout 111 isSpeakerEnable:" + speakerEnabled);
                LinphoneManager.getLc().enableSpeaker(speakerEnabled);
                Log.e("cgj", "speaker_layout 222 isSpeakerEnable:" + speakerEnabled);
                if (speakerEnabled) {
                    speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
                } else {
                    speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
                }
                break;
            case R.id.cap_layout:
                Log.e("cgj", "txt_cap  ");
                // Snapshot runs on the UI thread and blocks it for about one second.
                takeSnapshot2();
                break;
        }
    }

    /**
     * Type 1 hands para to the core through setPara before ending the call; every call in this
     * class passes type 0 with null.
     */
    private void hangUp(int hang_up_type, String para) {
        // Set before finish() so the onPause that follows does not post a notification.
        hungUp = true;
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall currentCall = lc.getCurrentCall();
        // 1: transfer the call with the given parameter
        if (hang_up_type == 1) {
            Log.i("cgj", "hangUp HANG_UP_TRANSFER mPara:" + para);
            lc.setPara(para);
        }
        // Ends the narrowest thing available: the current call, otherwise a conference, otherwise
        // every call.
        if (currentCall != null) {
            lc.terminateCall(currentCall);
        } else if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
        finish();
    }

    /**
     * Marks the call answered, swaps the answer button for hang-up, shows the speaker control and
     * stops the ringtone.
     */
    private void answerCall() {
        Log.e("jxwn", "answer isAnswered = " + answered);
        answered = true;
        findViewById(R.id.iv_jieting).setVisibility(View.GONE);
        findViewById(R.id.iv_hang_up).setVisibility(View.VISIBLE);
        findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
        LinphoneManager.getLc();
        // Sends DTMF '0' six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms; the 1500 ms pass
        // also unmutes the mic and turns the speaker on.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 500);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
                unmuteMic();
                enableSpeaker2();
            }
        }, 1500);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 2500);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 3500);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 4500);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.sendDtmf('0');
                }
            }
        }, 5500);
        LinphoneManager.getInstance().stopRinging();
        // Replaces the 30-second unanswered timeout with a 90-second limit counted from answering;
        // answered 20 s after launch, the call is hung up at 110 s.
        if (messageHandler.hasMessages(1001)) {
            messageHandler.removeMessages(1001);
        }
        messageHandler.sendEmptyMessageDelayed(1001, 90 * 1000);
    }

    // 1001: hang up, 1002: answer
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Log.i("jxwt", "MSG_HANGUP");
                    hangUp(0, null);
                    break;
                case 1002:
                    Log.i("cgj", "MSG_ANSWER");
                    answerCall();
                    Log.i("cgj", "MSG_ANSWER out");
                    break;
            }
        }
    };

    /**
     * Returns the per-room snapshot folder under external storage, creating it when missing; room
     * "101" gives ".../talkback/101", and any name that escapes the base uses the base folder
     * instead.
     */
    public static String ensureTalkbackDir(String roomNo) {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torsano/talkback";
        String filePath = basePath + "/" + roomNo;
        // The room number is the caller's remote display name, so it can hold ".." or separators.
        // Any path that resolves outside basePath falls back to basePath. For example, "../x"
        // resolves to ".../torsano/x", fails the check, and the file goes under "talkback"
        // instead.
        if (!isInsideDir(basePath, filePath)) {
            filePath = basePath;
        }
        File file = new File(filePath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing; the separator suffix keeps
     * a sibling such as ".../talkback2" from matching ".../talkback". An IOException counts as
     * outside, so the caller falls back to the base folder.
     */
    private static boolean isInsideDir(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves a frame of the current call to a timestamped JPEG and asks the media scanner to index
     * it; the button image and snapshotting flag mark a capture in progress.
     */
    private synchronized void takeSnapshot2() {
        if (snapshotting) {
            return;
        }
        captureButton.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
        snapshotting = true;
        LinphoneCore lc = LinphoneManager.getLc();
        // Folder name comes from the remote party's display name when a call and address exist;
        // otherwise the default value is used.
        String roomNo = "";
        if (LinphoneManager.getLc() != null && LinphoneManager.getLc().getCurrentCall() != null && LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null) {
            roomNo = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
            Log.i("cgj", "takeSnapshot roomNo:" + roomNo);
        }
        System.currentTimeMillis();
        // Seventeen-digit stamp from year down to milliseconds, so two captures in the same second
        // still get different names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String targetName = ensureTalkbackDir(roomNo) + "/" + sdf.format(System.currentTimeMillis()) + ".jpg";
        Log.i("cgj", "takeSnapshot path = " + targetName);
        // Without a current call no snapshot is taken and the method only logs its end.
        if (lc.getCurrentCall() != null) {
            Log.i("cgj", "getCurrentCall takeSnapshot in");
            lc.getCurrentCall().takeSnapshot(targetName);
            Log.i("cgj", "getCurrentCall takeSnapshot out");
            try {
                Log.i("cgj", "takeSnapshot startService before sleep 1s");
                // The core writes the snapshot asynchronously, so the thread waits one second
                // before checking that the file exists.
                Thread.sleep(1000);
                Log.i("cgj", "takeSnapshot startService in");
                File file = new File(targetName);
                Log.i("cgj", "takeSnapshot startService file:" + file.exists());
                // A missing file after the wait is reported as an upload failure and clears the
                // in-progress state so the user can retry.
                if (!file.exists()) {
                    Toast.makeText(this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
                    captureButton.setImageResource(R.mipmap.call_btn_jietu);
                    snapshotting = false;
                    Log.i("cgj", "takeSnapshot startService out file is not exist");
                    return;
                }
                // Passes the file URI in a scan-file intent limited to this app's package through
                // startService.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setPackage(getPackageName());
                intent.setData(Uri.fromFile(file));
                startService(intent);
                Log.i("cgj", "takeSnapshot startService out");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("cgj", "takeSnapshot end");
    }

    /**
     * Mic unmute is applied after answering and on each StreamsRunning, so a muted default does
     * not carry into the call.
     */
    private void unmuteMic() {
        LinphoneCore lc = LinphoneManager.getLc();
        lc.muteMic(false);
    }

    /**
     * Always turns the speaker on, whatever speakerEnabled holds.
     */
    private void enableSpeaker2() {
        LinphoneCore lc = LinphoneManager.getLc();
        lc.enableSpeaker(true);
    }

    /**
     * Marks the door opened for later relaunches, updates its label and sends DTMF '#' over the
     * call.
     */
    private void openDoor() {
        doorOpened = true;
        TextView doorStatus = (TextView) findViewById(R.id.open_text);
        ImageView doorimg = (ImageView) findViewById(R.id.open_image);
        doorimg.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
        doorStatus.setText(getResources().getString(R.string.talkback_opendoored));
        LinphoneCore lc = LinphoneManager.getLc();
        lc.sendDtmf('#');
    }

    /**
     * Attaches the listener and video window; onPause detaches them in the same pairs, so events
     * and frames reach only the visible screen.
     */
    @Override
    public void onResume() {
        Log.i("cgj", "InCallActivity onResume in");
        super.onResume();
        // The listener is added only when the manager is still alive, so a resume after shutdown
        // does not touch a destroyed core.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.addListener(coreListener);
        }
        Log.i("cgj", "InCallActivity onResume refreshUI isAnswered:" + answered);
        refreshUI();
        if (remoteVideoView != null) {
            ((GLSurfaceView) remoteVideoView).onResume();
        }
        if (videoWindow != null) {
            // Locks on the window object while giving it to the core, the same lock onPause takes
            // when removing it.
            synchronized (videoWindow) {
                LinphoneManager.getLc().setVideoWindow(videoWindow);
            }
        }
        Log.i("cgj", "InCallActivity onResume out");
    }

    @Override
    public void onPause() {
        Log.i("cgj", "InCallActivity onPause in");
        LinphoneCore mCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (mCore != null) {
            mCore.removeListener(coreListener);
        }
        if (videoWindow != null) {
            synchronized (videoWindow) {
                LinphoneManager.getLc().setVideoWindow(null);
            }
        }
        if (remoteVideoView != null) {
            ((GLSurfaceView) remoteVideoView).onPause();
        }

        // Leaving during a live call posts a notification that brings this screen back with its
        // current flags.
        if (!hungUp) {
            showNotification();
        }

        if (timer != null) {
            timer.cancel();
        }

        Log.i("cgj", "InCallActivity onPause out");
        super.onPause();
    }

    @Override
    public void onStop() {
        // Cancels the hang-up timeout once the screen is no longer visible, so a backgrounded call
        // is not ended by this timer.
        if (messageHandler.hasMessages(1001)) {
            messageHandler.removeMessages(1001);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        localVideoView = null;
        if (remoteVideoView != null) {
            remoteVideoView.setOnTouchListener(null);
            remoteVideoView = null;
        }
        // Releases the video window before clearing it, then removes the timeout before dropping
        // the handler reference.
        if (videoWindow != null) {
            videoWindow.release();
            videoWindow = null;
        }
        if (messageHandler.hasMessages(1001)) {
            messageHandler.removeMessages(1001);
        }
        messageHandler = null;
        super.onDestroy();
    }

    /**
     * Builds the relaunch notification; its extras mirror those read in onCreate, with isReLoad
     * forced true so video is not requested again.
     */
    private void showNotification() {
        Intent notifIntent = new Intent(WyInCallActivity.this, WyInCallActivity.class);
        notifIntent.putExtra("isAnswered", answered);
        notifIntent.putExtra("isOpened", doorOpened);
        notifIntent.putExtra("isReLoad", true);
        notifIntent.putExtra("isSpeakerEnable", speakerEnabled);
        Log.e("jxwn", "note isAnswered=" + answered + " isOpened=" + doorOpened);
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code and notification id are both 100000, and FLAG_UPDATE_CURRENT replaces the
        // extras, so repeated pauses update one notification rather than stacking new ones.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(WyInCallActivity.this, 100000,
                notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager noitficationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String text = getResources().getString(R.string.talkback_nt_talking);
        Notification notification = new Notification.Builder(WyInCallActivity.this).setContentIntent(notifyPendingIntent).setContentText(text)
                .setContentTitle(text).setSmallIcon(R.drawable.ic_oe_app).setWhen(System.currentTimeMillis()).getNotification();
        // Assigning rather than OR-ing replaces all flags; the notification clears itself when
        // tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // No sound or vibration, since the user is already in the call.
        notification.sound = null;
        notification.vibrate = null;
        noitficationManager.notify(100000, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to LinphoneUtils so they adjust the call stream, and its result decides
        // whether the key is consumed; other keys use the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return LinphoneUtils.onKeyVolumeAdjust(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }
}

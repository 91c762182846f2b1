/*
 * Runs the full-screen screen for an incoming intercom video call that the Linphone core already
 * holds. It reads the caller's SIP user name and treats it either as the special "icoc" caller,
 * where the door button switches camera, or as a door unit, where it opens the door and two async
 * lookups fetch the unit and door names. Both lookups report back through the handler's
 * MSG_SHOW_DOOR_INFO. The user can answer, hang up, toggle the speaker and take snapshots that are
 * uploaded; a delayed handler message hangs up if nobody answers. On resume the core listener and
 * video window are attached, and on pause they are detached and a notification is posted that
 * relaunches this activity with its answered, opened and speaker flags, so onCreate and refreshUI
 * can rebuild the same UI.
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
import android.widget.LinearLayout;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.linphone.CallManager;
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
 * Acts as its own click listener: every clickable control is wired to this, and onClick dispatches
 * on the view id.
 */
public class WyInCallActivity extends Activity implements View.OnClickListener {
    private static final String TAG = WyInCallActivity.class.getSimpleName();

    private SurfaceView mVideoView;// 视频显示画面
    /**
     * Local camera preview surface; it sits above the remote video surface (see fixZOrder) and is
     * handed to the core as the preview window.
     */
    private SurfaceView mCaptureView;
    /**
     * Camera device index read from the core in onCreate and written back in onDestroy, so camera
     * switches made during the call do not outlive the screen.
     */
    private int mCameraFlag = 1;

    // 当前通话状态
    LinphoneCall.State curState = null;
    /**
     * Building part parsed from the caller id, four characters are expected because
     * MSG_SHOW_DOOR_INFO cuts it at offsets 2 and 4.
     */
    private String mCurBuildId = null;
    private volatile String mCurInCallUnit = null;
    /**
     * Unit and door names are filled either synchronously for an "icoc" caller or by the two
     * network callbacks; the title is drawn only once both are non-null.
     */
    private volatile String mCurUnitName = null;
    private volatile String mCurCallDoorName = null;

    private boolean isAnswered = false;   // 用于标识接听状态
    private boolean isOpened = false;        // 用于标识开门状态 true：已开门；false:没开门
    /**
     * Set before finishing on a real hang-up so onPause does not post the "still talking"
     * notification.
     */
    private boolean isHangup = false;        // 用于标识通话结束没
    /**
     * Comes from the relaunch intent built in note(), which always sets it to true.
     */
    private boolean isReLoad = false;        // 是否是从后台返回；是：通话恢复后不需要处理是否是WIFI相关逻辑
    private boolean isSpeakerEnable = true; // 扬声器是否打开，true：打开
    /**
     * Guards takeSnapshot so a second tap is ignored until the upload callback or the missing-file
     * branch clears it.
     */
    private volatile boolean mInTakeSnapshot = false;

    /**
     * Static, so it is shared by every instance; it decides whether the door button switches
     * camera or opens the door, both in onClick and in refreshUI.
     */
    private static volatile boolean mInCallIsIcocFlag = false;

    /**
     * Binds the two surfaces to the core; created in onCreate, attached to the core in onResume,
     * detached in onPause and released in onDestroy.
     */
    private AndroidVideoWindowImpl androidVideoWindowImpl;

    private RelativeLayout rl_incall_title;
    private TextView tv_title_unit;
    private TextView tv_title_build;
    private TextView tv_title_door_name;

    private ImageView iv_speaker, iv_cap, iv_hang_up, imgAudio, iv_jieting;
    private LinearLayout ll_open_door;
    private TextView open_text;
    private ImageView open_image;

    /**
     * Set in onCreate and onResume and cleared in onPause and onStop, so it is non-null only while
     * the screen is active.
     */
    private static WyInCallActivity instance;

    /**
     * Core listener; it is added in onResume and removed in onPause, so call-state changes are
     * only seen while the screen is in front.
     */
    private LinphoneCoreListenerBase mListener;

    DataManager mDataManager;
    CallService mCallService;

    /**
     * Returns null whenever the screen is paused or stopped; setMargins depends on this and does
     * nothing then.
     */
    public static WyInCallActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; the window flags let the call screen appear over the
        // lock screen and keep the display on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
        super.onCreate(savedInstanceState);
        // Fills mDataManager and mCallService, which the snapshot upload and the name lookups use.
        App.getInjectGraph().inject(this);
        setContentView(R.layout.talkback_layout_incall_wuye_entrance_fragment);
        rl_incall_title = (RelativeLayout) findViewById(R.id.rl_incall_title);
        tv_title_unit = (TextView) findViewById(R.id.tv_title_unit);
        tv_title_build = (TextView) findViewById(R.id.tv_title_build);
        tv_title_door_name = (TextView) findViewById(R.id.tv_title_door_name);
        iv_speaker = (ImageView) findViewById(R.id.speakerBut);
        imgAudio = (ImageView) findViewById(R.id.img_audio);
        iv_cap = (ImageView) findViewById(R.id.capBut);
        iv_hang_up = (ImageView) findViewById(R.id.iv_hang_up);
        iv_jieting = (ImageView) findViewById(R.id.iv_jieting);
        ll_open_door = (LinearLayout) findViewById(R.id.opendoor_layout);
        open_text = (TextView) findViewById(R.id.open_text);
        open_image = (ImageView) findViewById(R.id.open_image);

        // Without a core or a current call there is nothing to show, so the screen finishes and
        // the rest of setup is skipped.
        final LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            Log.i(TAG, "onCreate lc is null.");
            finish();
            return;
        }
        LinphoneCall linphoneCall = lc.getCurrentCall();
        if (linphoneCall == null) {
            Log.i(TAG, "onCreate linphoneCall is null.");
            finish();
            return;
        }

        String mRoomId = null;
        // The user part of the caller's SIP address is the room id used for parsing, name lookup
        // and snapshot folders.
        mRoomId = linphoneCall.getRemoteAddress().getUserName();
        Log.i(TAG, "onCreate mRoomId:" + mRoomId);
        // For an "icoc" caller both names are set at once, so the MSG_SHOW_DOOR_INFO sent next can
        // draw the title without waiting for the network.
        if (mRoomId.contains("icoc")) {
            mCurUnitName = "icoc";
            mCurCallDoorName = "ICOC 运营中心";
            mHandler.sendEmptyMessage(MSG_SHOW_DOOR_INFO);
            ll_open_door.setVisibility(View.VISIBLE);
            ll_open_door.setOnClickListener(this);
            mInCallIsIcocFlag = true;
            open_text.setText("切换摄像头");
            open_image.setImageResource(R.mipmap.call_btn_change_camera);
        } else {
            mInCallIsIcocFlag = false;
            ll_open_door.setVisibility(View.VISIBLE);
            ll_open_door.setOnClickListener(this);
            // An 11-character id skips parsing and lookups, so MSG_SHOW_DOOR_INFO is never sent
            // for it and this code never shows the title row.
            if (mRoomId.length() != 11) {
                // The id is split on underscores and needs at least four parts; for "01_02_03_04"
                // the unit becomes "0102" and the build id "0304".
                String[] array = mRoomId.split("_");
                mCurInCallUnit = array[0] + array[1];
                mCurBuildId = array[2] + array[3];
                Log.i(TAG, "onCreate mCurInCallUnit:" + mCurInCallUnit + " mCurBuildId:" + mCurBuildId);
                GetUnitName(mCurInCallUnit);
                GetDoorName();
            }
        }

        findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
        iv_jieting.setOnClickListener(this);
        iv_hang_up.setOnClickListener(this);
        findViewById(R.id.cap_layout).setOnClickListener(this);
        findViewById(R.id.speaker_layout).setOnClickListener(this);

        mVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoSurface);
        mCaptureView = (SurfaceView) findViewById(R.id.incall_wy_videoCaptureSurface);
        // Uses the push-buffer surface type for the camera preview surface.
        mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        fixZOrder(mVideoView, mCaptureView);

        // The window callbacks hand each surface to the core as it becomes ready and clear it from
        // the core when it is destroyed.
        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView,
                new AndroidVideoWindowImpl.VideoWindowListener() {

                    @Override
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        Log.i(TAG, "onVideoRenderingSurfaceReady");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null)
                            lc.setVideoWindow(vw);
                        // Keeps the field pointing at the surface the core is actually rendering
                        // into.
                        mVideoView = surface;
                    }

                    @Override
                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null)
                            lc.setVideoWindow(null);
                    }

                    @Override
                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        mCaptureView = surface;
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null)
                            lc.setPreviewWindow(mCaptureView);
                    }

                    @Override
                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null)
                            lc.setPreviewWindow(null);
                    }
                });


        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, final LinphoneCall call, LinphoneCall.State state, String message) {
                Log.e(TAG, "callState state:" + state.toString() + " message:" + message);
                curState = state;
                // With no calls left the screen is closed; isHangup is set first so the onPause
                // that follows posts no notification.
                if (lc.getCallsNb() == 0) {//防止 电话界面出现异常
                    isHangup = true;
                    WyInCallActivity.this.finish();
                    return;
                }
                // 接听中的状态
                if (state.equals(LinphoneCall.State.StreamsRunning)) {
                    isAnswered = true;
                }
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, final LinphoneCall call, boolean encrypted, String authenticationToken) {
            }
        };
        // On a first launch the extras are absent and the defaults apply; on a relaunch from the
        // notification they restore the earlier state.
        if (getIntent() != null) {
            isAnswered = getIntent().getBooleanExtra("isAnswered", false);
            isOpened = getIntent().getBooleanExtra("isOpened", false);
            isReLoad = getIntent().getBooleanExtra("isReLoad", false);
            isSpeakerEnable = getIntent().getBooleanExtra("isSpeakerEnable", true);
            Log.e(TAG, "isAnswered:" + isAnswered + " isOpened:" + isOpened + " isReLoad:" + isReLoad + " isSpeakerEnable:" + isSpeakerEnable);
            refreshUI();
        }
        //当前不是WIFI
        if (!NetUtils.isWifi(this)) {
            if (!isReLoad) {
                setVideoEnable(true);
                LinphoneManager.getInstance().addVideo();
                mVideoView.setVisibility(View.GONE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            // The dialog is only offered before answering; a relaunch of an answered call skips
            // it.
            if (!isAnswered) {//发现用网时，让用户决定是否进行视频接听
                showIsWifi();
            }
        }
        final LinphoneCore lc1 = LinphoneManager.getLc();
        if (lc1 != null) {
            // Captures the starting camera so onDestroy can restore it.
            mCameraFlag = lc1.getVideoDevice();
        }
        //30秒内没有接听的话，自动挂断
        mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 30 * 1000);
    }

    /**
     * Hides both the video surface and the audio image until the user picks one of the dialog's
     * three choices; the dialog cannot be dismissed without choosing.
     */
    private void showIsWifi() {
        mVideoView.setVisibility(View.GONE);
        imgAudio.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.talkback_tips_title))
                .setMessage(getResources().getString(R.string.talkback_tips_content))
                .setPositiveButton(getResources().getString(R.string.visual_incall_jieting), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Answers with video shown.
                                mVideoView.setVisibility(View.VISIBLE);
                                imgAudio.setVisibility(View.GONE);
                                answer();
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.talkback_to_audio), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Answers with audio only: the video surface and the snapshot
                                // control are hidden before answering.
                                mVideoView.setVisibility(View.GONE);
                                imgAudio.setVisibility(View.VISIBLE);
                                findViewById(R.id.cap_layout).setVisibility(View.GONE);
                                answer();
                                //停止视频发送，以减少流量 // Update current call parameters to not send
                                // video when incall with voice call activity.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinphoneCore lc = LinphoneManager.getLc();
                                        if (lc == null) {
                                            return;
                                        }
                                        LinphoneCall call = lc.getCurrentCall();
                                        if (call == null) {
                                            return;
                                        }
                                        LinphoneCallParams params = call.getCurrentParamsCopy();
                                        if (params.getVideoEnabled()) {
                                            params.setVideoEnabled(false);
                                            lc.updateCall(call, params);
                                        }
                                    }
                                }, 3 * 1000);
                                // Repeats the same check at five seconds; if the first update
                                // already turned video off, this run changes nothing.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinphoneCore lc = LinphoneManager.getLc();
                                        if (lc == null) {
                                            return;
                                        }
                                        LinphoneCall call = lc.getCurrentCall();
                                        if (call == null) {
                                            return;
                                        }
                                        LinphoneCallParams params = call.getCurrentParamsCopy();
                                        if (params != null && params.getVideoEnabled()) {
                                            params.setVideoEnabled(false);
                                            lc.updateCall(call, params);
                                        }
                                    }
                                }, 5 * 1000);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.visual_incall_hangup), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Hang-up from the dialog follows the same path as the hang-up
                                // button.
                                hangUp(0, null);
                            }
                        }).show();
    }

    /**
     * Returns without effect when there is no core or no current call.
     */
    private void setVideoEnable(boolean enable) {
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            return;
        }
        LinphoneCall call = lc.getCurrentCall();
        if (call == null) {
            return;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (params != null)
            params.setVideoEnabled(enable);
    }

    /**
     * What codes for mHandler; MSG_HANGUP is the delayed auto hang-up, MSG_SHOW_DOOR_INFO redraws
     * the title.
     */
    private static final int MSG_HANGUP = 1001;
    private static final int MSG_ANSWER = 1002;
    private static final int MSG_SHOW_DOOR_INFO = 1004;

    /**
     * Created during construction on the main thread, so the messages, posted runnables and UI
     * updates here run on the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANSWER:
                    Log.i(TAG, "MSG_ANSWER");
                    answer();
                    Log.i(TAG, "MSG_ANSWER out");
                    break;
                case MSG_HANGUP:
                    Log.i("jxwt", "MSG_HANGUP");
                    hangUp(0, null);
                    break;
                case MSG_SHOW_DOOR_INFO:
                    Log.i(TAG, "MSG_SHOW_DOOR_INFO in");
                    // The two names arrive from separate requests in either order; each request
                    // sends this message, and only the call that finds both set draws the title.
                    if (mCurCallDoorName != null && mCurUnitName != null) {
                        Log.i(TAG, "MSG_SHOW_DOOR_INFO mCurUnitName:" + mCurUnitName + " mCurCallDoorName:" + mCurCallDoorName + " mCurBuildId:" + mCurBuildId);
                        rl_incall_title.setVisibility(View.VISIBLE);
                        // For the "icoc" caller the unit and building lines are blanked and only
                        // the door name is shown.
                        if (mCurUnitName.contains("icoc")) {
                            tv_title_unit.setText("");
                            tv_title_build.setText("");
                        } else {
                            tv_title_unit.setText(mCurUnitName);
                            StringBuilder format = new StringBuilder();
                            // Splits the four-character build id into two parts around labels;
                            // "0304" shows "03" and "04" with the building and unit words.
                            format.append(mCurBuildId.substring(0, 2)).append
                                    ("栋").append(mCurBuildId.substring(2, 4)).append("单元");
                            tv_title_build.setText(format.toString());
                        }
                        tv_title_door_name.setText(mCurCallDoorName);
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds controls from the flags, which matters after a relaunch where the views start from
     * the layout defaults.
     */
    private void refreshUI() {
        if (isAnswered) {
            findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
            // 视频中状态
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {
                LinphoneCall call = lc.getCurrentCall();
                if (call != null) {
                    LinphoneCallParams params = call.getCurrentParamsCopy();
                    if (params != null) {
                        boolean isVideoEnable = params.getVideoEnabled();
                        Log.i(TAG, "refreshUI isVideoEnable:" + isVideoEnable);
                        // An answered call whose current parameters have no video is shown as
                        // audio only.
                        if (!isVideoEnable) {
                            mVideoView.setVisibility(View.GONE);
                            imgAudio.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // After the door was opened, the button keeps its opened label, except for the "icoc"
        // caller whose button stays a camera switch.
        if (isOpened) {
            if (mInCallIsIcocFlag) {
                open_text.setText("切换摄像头");
                open_image.setImageResource(R.mipmap.call_btn_change_camera);
            } else {
                open_text.setText(getResources().getString(R.string.visual_incall_discharged));
                open_image.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
            }
        }
        if (isSpeakerEnable) {
            iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
        } else {
            iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
        }
    }

    /**
     * Puts the preview surface above the remote video surface so both are visible.
     */
    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        video.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hang_up) {
            Log.i(TAG, "onClick hangUp in");
            hangUp(0, null);
            Log.i(TAG, "onClick hangUp out");
        } else if (id == R.id.iv_jieting) {
            answer();
        } else if (id == R.id.opendoor_layout) {
            // The same button switches camera for the "icoc" caller and opens the door for anyone
            // else.
            if (mInCallIsIcocFlag == true) {
                changeCamera();
            } else {
                openDoor();
            }
        } else if (id == R.id.speaker_layout) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc == null) {
                return;
            }
            // The new state is the inverse of what the core reports, not of the local field; the
            // icon is updated to match.
            boolean isEnable = lc.isSpeakerEnabled();
            isSpeakerEnable = !isEnable;
            Log.e(TAG, "speaker_layout 111 isSpeakerEnable:" + isSpeakerEnable);
            if (isSpeakerEnable) {
                LinphoneManager.getInstance().routeAudioToSpeaker();
                lc.enableSpeaker(isSpeakerEnable);
                iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
            } else {
                // Turning the speaker off only routes audio to the receiver; enableSpeaker is not
                // called on this path.
                LinphoneManager.getInstance().routeAudioToReceiver();
                iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
            }
        } else if (id == R.id.cap_layout || id == R.id.cap_layout) {
            Log.e(TAG, "txt_cap  ");
            takeSnapshot();
        }
    }


    /**
     * Cycles the camera index modulo 2, so device 0 becomes 1 and 1 becomes 0, then renegotiates
     * the call so the new camera is used.
     */
    private void changeCamera() {
        try {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc == null) {
                return;
            }
            int currentDevice = lc.getVideoDevice();
            int videoDeviceId = (currentDevice + 1) % 2; // Hack, only work if there are 2 camera
            Log.i(TAG, "changeCamera videoDeviceId:" + videoDeviceId);
            lc.setVideoDevice(videoDeviceId);
            CallManager.getInstance().updateCall();
            if (mCaptureView != null) {
                // Binds the preview surface to the core again after the device change.
                lc.setPreviewWindow(mCaptureView);//重新设置前视图
            }
        } catch (ArithmeticException ae) {
            Log.e(TAG, "Cannot swtich camera : no camera");
        }
    }

    /**
     * 挂断通话
     */
    private void hangUp(int timeout, String message) {
        // isHangup is set before finish so the following onPause does not post the notification.
        isHangup = true;
        CallUtils.hangUp();
        finish();
    }

    /**
     * Answers the call, switches the controls to in-call layout and cancels the pending auto
     * hang-up.
     */
    private void answer() {
        Log.e(TAG, "answer isAnswered = " + isAnswered);
        isAnswered = true;
        iv_jieting.setVisibility(View.GONE);
        // setMargins uses the static instance for the density, so this only takes effect while the
        // screen is active.
        setMargins(iv_hang_up, 0, 0, 0, 0);
        findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            // Unmutes the microphone.
            lc.muteMic(false);
        }
        // DTMF digit 0 is sent six times, at 0.5, 1.5, 2.5, 3.5, 4.5 and 5.5 seconds after
        // answering.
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
                // The second send also forces the speaker on.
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

        // Ringing stops and the 30-second auto hang-up is cancelled once the call is answered.
        LinphoneManager.getInstance().stopRinging();
        if (mHandler.hasMessages(MSG_HANGUP)) {
            mHandler.removeMessages(MSG_HANGUP);
        }
    }

    /**
     * Takes margins in dp and converts each non-zero value to pixels with rounding; at density
     * 2.0, 10 dp becomes (int)(20.5) = 20 px, and 0 stays 0.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (getInstance() == null) {
            return;
        }
        float scale = getInstance().getResources().getDisplayMetrics().density;
        if (l != 0) {
            l = (int) (l * scale + 0.5f);
        }
        if (t != 0) {
            t = (int) (t * scale + 0.5f);
        }
        if (r != 0) {
            r = (int) (r * scale + 0.5f);
        }
        if (b != 0) {
            b = (int) (b * scale + 0.5f);
        }

        // Views whose layout params are not margin params are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Returns the external-storage folder for a room's snapshots, creating it if needed; the room
     * folder is used only if it resolves inside the base folder.
     */
    public static String getUploadImageDir(String roomno) {
        String base = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torsano/talkback";
        String path = base + "/" + roomno;
        File file = new File(path);
        // A room id that resolves outside the base, such as one containing "..", falls back to the
        // base folder itself.
        if (!isWithinDir(new File(base), file)) {
            path = base;
            file = new File(path);
        }
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Compares canonical paths; the target must equal the base or start with base plus a
     * separator, so a sibling like ".../talkback2" does not count as inside ".../talkback".
     */
    private static boolean isWithinDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Captures a frame from the current call to a timestamped JPEG, checks that the file appeared,
     * asks the media scanner to index it, then uploads it with the room id as JSON.
     */
    private void takeSnapshot() {
        // The lock and the mInTakeSnapshot flag make a second tap a no-op while a capture or
        // upload is in progress.
        synchronized (this) {
            if (mInTakeSnapshot) {
                return;
            }
            iv_cap.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
            mInTakeSnapshot = true;
            LinphoneCore lc = LinphoneManager.getLc();
            String roomNo = "";
            if (lc != null && lc.getCurrentCall() != null && lc.getCurrentCall().getRemoteAddress() != null) {
                roomNo = lc.getCurrentCall().getRemoteAddress().getUserName();
                Log.i(TAG, "takeSnapshot roomNo:" + roomNo);
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The file name is a 17-digit timestamp down to milliseconds, so repeated captures get
            // distinct names.
            String path = getUploadImageDir(roomNo) + "/" + df.format(System.currentTimeMillis()) + ".jpg";
            Log.i(TAG, "takeSnapshot path = " + path);
            if (lc.getCurrentCall() != null) {
                Log.i(TAG, "getCurrentCall takeSnapshot in");
                lc.getCurrentCall().takeSnapshot(path);
                Log.i(TAG, "getCurrentCall takeSnapshot out");
                try {
                    Log.i(TAG, "takeSnapshot startService before sleep 1s");
                    // Waits one second on this thread before checking whether the snapshot file
                    // has been written.
                    Thread.sleep(1 * 1000);
                    Log.i(TAG, "takeSnapshot startService in");
                    File f = new File(path);
                    Log.i(TAG, "takeSnapshot startService file:" + f.exists());
                    // No file after the wait counts as a failure: a toast is shown, the icon and
                    // flag are reset, and no upload is started.
                    if (!f.exists()) {
                        Toast.makeText(WyInCallActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
                        iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                        mInTakeSnapshot = false;
                        Log.i(TAG, "takeSnapshot startService out file is not exist");
                        return;
                    }
                    // The scan intent is restricted to this app's package.
                    Intent refresh = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    refresh.setPackage(getPackageName());
                    refresh.setData(Uri.fromFile(f));
                    startService(refresh);
                    Log.i(TAG, "takeSnapshot startService out");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The upload callbacks set below are the only place the flag is cleared after a file
            // was found.
            UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(this);
            File f = new File(path);
            VoipRoom voipRoom = new VoipRoom();
            voipRoom.setRoom(roomNo);
            String room = Utils.convertObjToJson(voipRoom);
            Log.i(TAG, "room json:" + room);
            // The token comes from the data manager, and the room id is sent as JSON built from a
            // VoipRoom.
            uploadImageToQnUtils.uploadImage("video", mDataManager.getToken(), f, room);
            uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                @Override
                public void onSuccessedcallBack(List<String> lists, String domain) {
                    Log.i(TAG, "onHandleIntent onSuccessedcallBack domain:" + domain);
                    Toast.makeText(WyInCallActivity.this, getResources().getText(R.string.talkback_upsuccess), Toast.LENGTH_LONG).show();
                    iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                    mInTakeSnapshot = false;
                    Log.i(TAG, "onHandleIntent onSuccessedcallBack out");
                }

                @Override
                public void onFailedcallBack() {
                    Log.i(TAG, "InCallActivity onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack");
                    Toast.makeText(WyInCallActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
                    iv_cap.setImageResource(R.mipmap.call_btn_jietu);
                    mInTakeSnapshot = false;
                    Log.i(TAG, "onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack out");
                }
            });
            Log.e(TAG, "takeSnapshot end");
        }
    }

    /**
     * Turns the speaker on; it does not look at the current state.
     */
    private void toggleSpeaker() {
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            boolean isSpeakerEnabled = true;
            lc.enableSpeaker(isSpeakerEnabled);
        }
    }

    /**
     * 开门
     */
    private void openDoor() {
        // Marks the door as opened so refreshUI and the relaunch intent keep the opened label,
        // then sends DTMF '#' on the call.
        isOpened = true; // 用于标识开门状态 true：已开门；false:没开门
        TextView textView = (TextView) findViewById(R.id.open_text);
        ImageView imageView = (ImageView) findViewById(R.id.open_image);
        imageView.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
        textView.setText(getResources().getString(R.string.talkback_opendoored));
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.sendDtmf('#');
        }
    }

    /**
     * Makes this the active instance again, attaches the core listener and video window, and
     * redraws controls from the flags.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume in");
        instance = this;
        super.onResume();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.addListener(mListener);
        }
        Log.i(TAG, "onResume refreshUI isAnswered:" + isAnswered);
        refreshUI();
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onResume();
        }
        if (androidVideoWindowImpl != null) {
            // Attaching the video window is done while holding the window object's lock, the same
            // lock onPause takes when detaching it.
            synchronized (androidVideoWindowImpl) {
                lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                if (lc != null) {
                    lc.setVideoWindow(androidVideoWindowImpl);
                }
            }
        }
        Log.i(TAG, "onResume out");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause in");
        // The listener and video window are detached only when the core is still alive.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(mListener);
            if (androidVideoWindowImpl != null) {
                synchronized (androidVideoWindowImpl) {
                    LinphoneManager.getLc().setVideoWindow(null);
                }
            }
        }

        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onPause();
        }
        // If the call was not hung up here, a notification is posted so the user can return to the
        // call.
        if (!isHangup) {//最近程序切换时，需要弹出通知栏
            note();
        }
        // Clears the static instance, so setMargins does nothing while the screen is in the
        // background.
        instance = null;
        Log.i(TAG, "onPause out");
        super.onPause();
    }

    @Override
    public void onStop() {
        // Leaving the foreground cancels the unanswered auto hang-up.
        if (mHandler.hasMessages(MSG_HANGUP)) {
            mHandler.removeMessages(MSG_HANGUP);
        }
        instance = null;
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Releases the surfaces and video window, restores the camera from onCreate and clears
        // every pending message and runnable, including the delayed DTMF and video updates.
        mCaptureView = null;
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }

        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }

        Log.i(TAG, "onDestroy mCameraFlag:" + mCameraFlag);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.setVideoDevice(mCameraFlag);//还原到进入时摄像头状态
        }
        if (mHandler.hasMessages(MSG_HANGUP)) {
            mHandler.removeMessages(MSG_HANGUP);
        }
        mHandler.removeCallbacksAndMessages(null);
        // After this the handler is null, so nothing may post to it once the screen is destroyed.
        mHandler = null;
        super.onDestroy();

    }

    /**
     * Posts an auto-cancelling, silent notification whose tap relaunches this screen with the
     * current answered, opened and speaker flags and isReLoad set.
     */
    private void note() {
        Intent intent = new Intent(this, WyInCallActivity.class);
        intent.putExtra("isAnswered", isAnswered);
        intent.putExtra("isOpened", isOpened);
        intent.putExtra("isReLoad", true);
        intent.putExtra("isSpeakerEnable", isSpeakerEnable);
        Log.e(TAG, "note isAnswered=" + isAnswered + " isOpened=" + isOpened);
        // The PendingIntent starts the activity with FLAG_ACTIVITY_NEW_TASK set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the latest
        // flags.
        PendingIntent pending = PendingIntent.getActivity(this, 100000, intent, PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence c = getResources().getString(R.string.talkback_nt_talking);
        Notification.Builder builder = CallNotifiManager.newBuilder(this)
                .setContentIntent(pending) //表示将Notification 与一个PendingIntent 绑定，点击Notification 后启动一个Action(通常是Activity)
                .setContentText(c) //设置第二行文本
                .setContentTitle(c)//设置第一行文本
                .setSmallIcon(R.drawable.ic_oe_app)
                .setWhen(System.currentTimeMillis())   // Notification 显示时间戳
                ;
        Notification notification = builder.getNotification();
        // Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only flag, so tapping the
        // notification removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.sound = null;
        notification.vibrate = null;
        // The fixed id 100000 means each pause replaces the earlier notification instead of adding
        // another.
        mNM.notify(100000, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are passed to Linphone's volume handling; other keys use the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return LinphoneUtils.onKeyVolumeAdjust(keyCode);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Looks up the unit by the parsed unit code on an IO thread and handles the result on the main
     * thread, where a success stores the name and asks the handler to redraw the title.
     */
    private void GetUnitName(String unintName) {
        mCallService.getUnitName(unintName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<Unit>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<Unit> response) {
                        Unit unit = response.getData();
                        mCurUnitName = unit.getName();
                        Log.i(TAG, "GetUnitName  onSuccessedCall curUnitName:" + mCurUnitName);
                        mHandler.sendEmptyMessage(MSG_SHOW_DOOR_INFO);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<Unit> response) {
                        Log.i(TAG, "GetUnitName  onFailedCall response:" + response.toString());
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Looks up the door name using the full caller user name rather than the parsed parts; the
     * result arrives on the main thread and triggers the same title redraw.
     */
    private void GetDoorName() {
        final LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            String doorName = lc.getCurrentCall().getRemoteAddress().getUserName();
            Log.i(TAG, "GetDoorName doorName:" + doorName);
            mCallService.getCallDoorName(doorName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<String>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<String> response) {
                            mCurCallDoorName = response.getData();
                            Log.i(TAG, "GetDoorName  onSuccessedCall mCurCallDoorName:" + mCurCallDoorName);
                            mHandler.sendEmptyMessage(MSG_SHOW_DOOR_INFO);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<String> response) {
                            Log.i(TAG, "GetDoorName  onFailedCall response:" + response.toString());
                            super.onFailedCall(response);
                        }
                    }, new ThrowableAction(this));
        } else {
            Log.e(TAG, "GetDoorName getLc is null");
        }
    }

}

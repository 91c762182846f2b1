/*
 * Runs the screen for an incoming Linphone video call: remote video with a local preview, answer
 * and hang-up buttons, and an entry or exit pass fragment for the caller's channel. onCreate sets
 * up the wake lock, the video surfaces and the call listener, then fetches the pass list for the
 * channel number taken from the caller's display name. onResume and onPause attach and detach the
 * call listener and video window, and each resume starts a 15-second watchdog that hangs up an
 * unanswered call. Leaving the screen mid-call posts a notification that reopens it. onDestroy
 * ends the call through hangUp and releases the surfaces, wake lock, keyguard lock and
 * notification.
 */
package com.talleno.propertycloud.ui.activity;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityActivity;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.ui.fragment.car.EntryAccessFragment;
import com.talleno.propertycloud.ui.fragment.car.ExitAccessFragment;

import java.util.List;

import javax.inject.Inject;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CcInCallActivity extends CommunityActivity {
	@Bind(R.id.ll_video_answer) LinearLayout mLlVideoAnswer;
	@Bind(R.id.ll_video_container) LinearLayout mLlVideoContainer;
	@Bind(R.id.rl_video_action) RelativeLayout mRlVideoAction;
	@Bind(R.id.video_frame) LinearLayout mVideoFrame;
	@Bind(R.id.incall_cc_videoSurface) SurfaceView mVideoView;
	@Bind(R.id.iv_visal_jieting) ImageView iv_jieting;
	@Bind(R.id.iv_hang_up) ImageView iv_hang_up;
	@Bind(R.id.incall_cc_videoCaptureSurface) SurfaceView mCaptureView;
    private AndroidVideoWindowImpl videoWindow;
    private LinphoneCoreListenerBase callListener;
    /**
     * True only after resizeVideoFrame(2). A tap on the video frame checks it and restores the
     * large size.
     */
    private boolean isVideoFrameSmall = false;
    /**
     * Starts true and is cleared by showVideoAction. The answer click reads it to pick which
     * layout to hide.
     */
    private boolean isAnswerLayoutShown = true;
	private EntryAccessFragment entryAccessFragment;
	private ExitAccessFragment exitAccessFragment;
    public static boolean sActive = false;
    public static volatile boolean sRunning = false;
	@Inject CarApi passService;
	@Inject UserSession parkInfoHolder;
	CcInCallActivity self=null;
	private String pendingText=null;
	private String pendingTitle=null;
	public static Thread sCallThread=null;
	private String pendingTag=null;
	private volatile boolean isFinishing=false;
	private int pendingCode=-1;
	public static boolean sSpeakerOn=false;
	private String callStartTime;
	private String channelNo="";
	LinphoneCall.State callState=null;
	private PowerManager powerManager=null;
	PowerManager.WakeLock wakeLock=null;
	private KeyguardManager.KeyguardLock keyguardLock=null;
	private boolean isScreenOnFlag=true;
	private Handler delayHandler=new Handler();
	/**
	 * Set by answering or by a reopening intent, and never cleared. refreshUi and the 15-second
	 * watchdog both read it.
	 */
	private volatile boolean isAnswered =false;
	/**
	 * isOpened and isSpeakerEnable are only copied into the notification's intent extras.
	 */
	private boolean isOpened=false;
	private boolean isHungUp=false;
	private boolean isMuted=false;
	private boolean isSpeakerEnable=true;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Log.i("cgj","CcInCallActivity onCreate in");
		self=this;
		// Stored for the 15-second watchdog posted in onResume, which reads it back through self.
		callStartTime=DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when onResume acquires this lock while the
		// screen is off.
		wakeLock=powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// One hold however often onResume acquires it; onDestroy releases it.
		wakeLock.setReferenceCounted(false);
		App.getApplication().addActivity(self);
		// The channel lookup below needs the injected services.
		App.getInjectGraph().inject(this);
        mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Must run before the video window is built on these surfaces, so the preview is drawn
        // above the remote video.
        setSurfaceLayering(mVideoView,mCaptureView);
        // The callbacks hand each surface to the core once it is ready and detach it when it is
        // destroyed. Each ready callback also replaces the view field with the surface it was
        // given.
        videoWindow = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                Log.i("cgj", "CcInCallActivity onVideoRenderingSurfaceReady");
            	LinphoneManager.getLc().setVideoWindow(vw);
            	mVideoView=surface;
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
                mCaptureView=surface;
                LinphoneManager.getLc().setPreviewWindow(mCaptureView);
            }
            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneManager.getLc().setPreviewWindow(null);
            }
        });
        // Registered in onResume and removed in onPause, so call events reach this screen only
        // while it is in the foreground.
        callListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                Log.i("cgj", "CcInCallActivity callState state:" + state.toString() + " message:" + message);
                callState = state;

				// Once the core has no calls left, isHungUp is set before finish, so the onPause
				// that follows posts no ongoing-call notification.
				if (LinphoneManager.getLc().getCallsNb() == 0) {
					isHungUp = true;
					finish();
				} else if (state.equals(LinphoneCall.State.CallReleased)){
					Log.i("cgj","CcInCallActivity CallReleased isScreenOnFlag:"+isScreenOnFlag);
					// isScreenOnFlag is false only when onResume acquired the wake lock. The
					// release is then deferred by 10000 ms, which keeps the screen lit for 10 s
					// after the call ends. When no call is left, onDestroy releases it.
					if (isScreenOnFlag == false) {
						messageHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								wakeLock.release();
								isScreenOnFlag = true;
							}
						}, 10000);
					}
				}
            }
			@Override
			public void callEncryptionChanged(LinphoneCore linphoneCore,
					LinphoneCall linphoneCall, boolean b, String s) {
			}
        };
        Log.i("cgj", "CcInCallActivity onCreate out");
        // The screen always opens with the large frame.
        resizeVideoFrame(1);
        loadPassInfo();
	}
	/**
	 * 1 gives a full-width frame that is space280 tall. 2 gives a space50 square. In both cases
	 * the top margin is the status bar height plus space48, keeping the frame below the bar.
	 */
	private void resizeVideoFrame(int isLargeVideo) {
		RelativeLayout.LayoutParams frameParams = null;
		switch (isLargeVideo) {
		case 1:
			frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimensionPixelOffset(R.dimen.space280));
			isVideoFrameSmall = false;
			break;
		case 2:
			frameParams = new RelativeLayout.LayoutParams((int) getResources().getDimensionPixelOffset(R.dimen.space50), (int) getResources().getDimensionPixelOffset(R.dimen.space50));
			isVideoFrameSmall = true;
		default:
			break;
		}
		frameParams.topMargin = new com.readystatesoftware.systembartint.SystemBarTintManager(this).getConfig().getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.space48);
		mVideoFrame.setLayoutParams(frameParams);
	}

	private void loadPassInfo(){
		// Requires a current call with a remote address when the activity is created. The channel
		// lookup runs only when the display name, without underscores, has at least 12 characters.
		String cname=LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
		if(!TextUtils.isEmpty(cname) && cname.replace("_","").length() >= 12){
			// Underscores are removed, then characters 8 to 11 are kept as the channel number.
			// Example: "12345678" followed by "0012" yields "0012".
			channelNo=cname.replace("_","").substring(8, 12);
		Log.i("cgj", "CcInCallActivity jieting curParkId:"+parkInfoHolder.getParkId());
		// The request runs on an io thread, and its result is delivered on the main thread, where
		// fragments can be added.
		passService.getPassList(Integer.parseInt(parkInfoHolder.getParkId()),0,parkInfoHolder.getToken())
		.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new BaseAction<BaseListResponse<PassInfo>>(CcInCallActivity.this) {

			@Override
			public void onSuccessedCall(BaseListResponse<PassInfo> response) {
				List<PassInfo> listData = (List<PassInfo>) response
						.getListData();
				if (listData != null && listData.size() > 0) {
					// parseInt drops leading zeros, so channel "0012" is compared as "12" with
					// each pass's channel number. Every matching pass calls showAccessFragment, so
					// two matches add two fragments.
					String chn=""+Integer.parseInt(channelNo);
					for (PassInfo item : listData) {
						if(chn.equals(item.getChannelNo())){
							showAccessFragment(item);
						}
					}
				}
			}
		}, new ThrowableAction(CcInCallActivity.this) {
			// This override adds no handling of its own, so after a failure no access fragment is
			// added.
			@Override
			public void onError(Throwable e) {
			}
		});
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.talkback_layout_incall_entrance_fragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is forwarded only while an exit fragment is the current one.
		if (2 == requestCode && exitAccessFragment != null) {
			exitAccessFragment.handleResult(resultCode, data);
		}
	}

	/**
	 * Back does nothing, so the screen can only be left by hanging up, by the call ending or by
	 * the watchdog.
	 */
	@Override
	public void onBackPressed() {
		Log.i("cgj", "CcInCallActivity onBackPressed return");
		return;
	}

	/**
	 * Acts only after answering and while a current call exists. Both branches show the answer and
	 * hang-up buttons. Only the audio-only branch also makes the video surface visible.
	 */
	private void refreshUi() {
		if (isAnswered) {
			LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
			if (call != null) {
				boolean isVideoEnable = call.getCurrentParamsCopy().getVideoEnabled();
				Log.i("cgj", "CcInCallActivity refreshUI isVideoEnable:" + isVideoEnable);
				if (!isVideoEnable) {
					mVideoView.setVisibility(View.VISIBLE);
					iv_jieting.setVisibility(View.VISIBLE);
					iv_hang_up.setVisibility(View.VISIBLE);
				} else {
					iv_jieting.setVisibility(View.VISIBLE);
					iv_hang_up.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The remote video stays underneath. The preview is placed on top as a media overlay, so it
	 * can be seen inside the remote picture.
	 */
	private void setSurfaceLayering(SurfaceView videoView, SurfaceView videoCaptureSurface) {
		videoView.setZOrderOnTop(false);
		videoCaptureSurface.setZOrderOnTop(true);
		videoCaptureSurface.setZOrderMediaOverlay(true);
	}

	/**
	 * An enterOutType of 1 picks the entry fragment, and any other value picks the exit one. The
	 * other field is nulled, so onClick and onActivityResult address only the fragment added last.
	 * The pass goes in as "DATA" next to a fixed "type" string.
	 */
	private void showAccessFragment(PassInfo item) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (1 == item.getEnterOutType()) {
			entryAccessFragment = new EntryAccessFragment();
			exitAccessFragment = null;
		} else {
			exitAccessFragment = new ExitAccessFragment();
			entryAccessFragment = null;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", item);
		bundle.putString("type", "vedio");
		if (entryAccessFragment != null) {
			entryAccessFragment.setArguments(bundle);
			ft.add(R.id.ll_video_container, entryAccessFragment);
		} else {
			exitAccessFragment.setArguments(bundle);
			ft.add(R.id.ll_video_container, exitAccessFragment);
		}
		ft.commit();
	}

	/**
	 * The video frame only grows back when it is small. Answering first updates the shown
	 * fragment, then hides the action layout until showVideoAction has run, and the answer layout
	 * after that.
	 */
	@OnClick({R.id.video_frame,
	          R.id.iv_hang_up,
	          R.id.iv_visal_jieting})
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_frame:
			if (isVideoFrameSmall)
				resizeVideoFrame(1);
			break;
		case R.id.iv_hang_up:
			hangUp(0, null);
			break;
		case R.id.iv_visal_jieting:
			answerCall();
			if (entryAccessFragment != null) {
				entryAccessFragment.refreshTitle();
			} else if (exitAccessFragment != null) {
				exitAccessFragment.refreshChannelName();
			}
			if (isAnswerLayoutShown == true) {
				mRlVideoAction.setVisibility(View.GONE);
			}else {
				mLlVideoAnswer.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only shrinks a large, bound frame. A second call while the frame is small does nothing.
	 */
	public void shrinkVideoFrame() {
		if (!isVideoFrameSmall && mVideoFrame != null) {
			resizeVideoFrame(2);
		}
	}

	/**
	 * isHungUp is set first, so the onPause that finish triggers posts no notification. Type 1
	 * hands mPara to the core before the call ends, but every caller here passes 0. The current
	 * call is ended if there is one, otherwise the conference, otherwise all calls.
	 */
	private void hangUp(final int type, final String mPara) {
		isHungUp = true;
		LinphoneCore lc = LinphoneManager.getLc();
		LinphoneCall currentCall = lc.getCurrentCall();
		switch (type) {
		case 1:
			Log.i("cgj", "hangUp HANG_UP_TRANSFER mPara:" + mPara);
			lc.setPara(mPara);
			break;
		default:
			break;
		}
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
	 * From now on an answer click hides mLlVideoAnswer instead of mRlVideoAction.
	 */
	public void showVideoAction() {
		mRlVideoAction.setVisibility(View.VISIBLE);
		isAnswerLayoutShown = false;
	}
	
	/**
	 * Setting isAnswered stops every pending watchdog from hanging up. The DTMF digit '0' is sent
	 * six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms. Each timed task fetches the core
	 * again and skips when it is null. The mic and speaker are switched on at once and again at
	 * 1500 ms.
	 */
	private void answerCall(){
			Log.i("cgj","answer isAnswered = " + isAnswered);
			isAnswered = true;
            LinphoneManager.getInstance().stopRinging();
            LinphoneManager.getLc();
            messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
	            	LinphoneCore lc=LinphoneManager.getLc();
	            	if(lc!=null)
						lc.sendDtmf('0');
				}
			},500);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null)
					lc.sendDtmf('0');
				unmuteMic();
				enableSpeakerphone();
			}
		}, 1500);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null)
					lc.sendDtmf('0');
			}
		}, 2500);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null)
					lc.sendDtmf('0');
			}
		}, 3500);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null)
					lc.sendDtmf('0');
			}
		}, 4500);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null)
					lc.sendDtmf('0');
			}
		}, 5500);
			unmuteMic();
			enableSpeakerphone();
	}
	
	private void unmuteMic(){
		LinphoneManager.getLc().muteMic(false);
	}

	private void enableSpeakerphone(){
		LinphoneManager.getLc().enableSpeaker(true);
	}
    /**
     * what 1001 hangs up and what 1002 answers. onStop and onDestroy drop any pending 1001. The
     * answer and call-release tasks are posted on this handler too.
     */
    public Handler messageHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {

    		case 1001:
    			Log.i("cgj", "MSG_HANGUP");
    			hangUp(0,null);
    			break;
    		case 1002:
    			Log.i("cgj", "MSG_ANSWER");
    			answerCall();
    			Log.i("cgj", "MSG_ANSWER out");
    			break;
    		default:
    			break;
    		}
    	}	
    };
	
	/**
	 * Only a true "isAnswered" extra changes state; false never resets it. setIntent makes
	 * getIntent return the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("cgj","CcInCallActivity onNewIntent in isAnswered:"+intent.getBooleanExtra("isAnswered", false));
		if(intent.getBooleanExtra("isAnswered", false)){
			Log.i("cgj","CcInCallActivity onNewIntent isAnswered is true");
			isAnswered = true;
		}
		setIntent(intent);
		Log.i("cgj", "CcInCallActivity onNewIntent out");
	}
    @Override
    public void onResume() {
    	Log.i("cgj", "CcInCallActivity onResume in");
    	super.onResume();
    	LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
    		lc.addListener(callListener);
    	}   
		Log.i("cgj", "CcInCallActivity onResume refreshUI isAnswered:" + isAnswered);
		refreshUi();
        // The layout's video view must be a GLSurfaceView for this cast, here and in onPause.
        if (mVideoView != null) {
			((GLSurfaceView)mVideoView).onResume();
        }
		if (videoWindow != null) {
			synchronized (videoWindow) {
				LinphoneManager.getLc().setVideoWindow(videoWindow);
			}
		}	
		// Each onResume starts its own 15-second watchdog on the main thread. After 15000 ms it
		// hangs up, but only if the call is still unanswered. Answering within the window sets
		// isAnswered, so every pending watchdog does nothing; onDestroy drops the pending ones.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					String callStartTime = self.callStartTime;
					if (callStartTime.equals(self.callStartTime)) {
						Log.i("cgj", "CcInCallActivity OnResume isAnswered:" + isAnswered);
						if (!isAnswered) {
							hangUp(0, null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 15000L);
		Log.i("cgj", "CcInCallActivity onResume isScreenOn:" + powerManager.isScreenOn() + " isScreenOnFlag:" + isScreenOnFlag);
		// Only a screen that is off leads to acquiring the lock and disabling the keyguard.
		// isScreenOnFlag = false marks this for the delayed release in the call listener.
		if (powerManager.isScreenOn() == false) {
			Log.i("cgj", "CcInCallActivity onResum acquire in");
			wakeLock.acquire();
			Log.i("cgj", "CcInCallActivity onResum acquire out");
			isScreenOnFlag = false;
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = km.newKeyguardLock("unLock");
			keyguardLock.disableKeyguard();
		}
		Log.i("cgj", "CcInCallActivity onResume out");
    }
    /**
     * The order mirrors onResume: listener and video window are detached, then GL rendering is
     * paused.
     */
    @Override
    public void onPause() {
        Log.i("cgj", "CcInCallActivity onPause in");
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
    		lc.removeListener(callListener);
    	}
		if (videoWindow != null) {
			synchronized (videoWindow) {
				LinphoneManager.getLc().setVideoWindow(null);
			}
		}	
        if (mVideoView != null) {
			((GLSurfaceView)mVideoView).onPause();
        }
		// A call still running while the screen leaves the foreground gets a notification that can
		// bring it back.
		if (isHungUp == false) {
			showCallNotification();
		}
        Log.i("cgj", "CcInCallActivity onPause out");
        super.onPause();
    }
    
    @Override
    public void onStop() {
    	// A hang-up requested through messageHandler is dropped once the screen stops.
    	if(messageHandler.hasMessages(1001))
    		messageHandler.removeMessages(1001);
        super.onStop();
    }

    @Override
    public  void onDestroy() {
    	// Destroying the screen always ends the call. hangUp also calls finish, which does nothing
    	// more while the screen is being destroyed.
    	hangUp(0, (String) null);
		mCaptureView = null;
		if (mVideoView != null) {
			mVideoView.setOnTouchListener(null);
			mVideoView = null;
		}
		if (videoWindow != null) {
			videoWindow.release();
			videoWindow = null;
		}
        if(messageHandler.hasMessages(1001))
        	messageHandler.removeMessages(1001);
        // messageHandler is nulled after the pending hang-up is removed; the watchdog tasks on
        // delayHandler are all dropped next.
        messageHandler=null;
        delayHandler.removeCallbacksAndMessages(null);
        wakeLock.release();
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        // The call is gone with the screen, so its ongoing-call notification goes too.
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100000);
        sRunning=false;
		super.onDestroy();
    }
	/**
	 * The intent reopens this activity with the call flags as extras. FLAG_UPDATE_CURRENT puts
	 * those extras into a pending intent that already exists. Request code and notification id are
	 * both 100000, the id onDestroy cancels.
	 */
	private void showCallNotification() {
		Intent intent = new Intent(this, CcInCallActivity.class);
		intent.putExtra("isAnswered", isAnswered);
		intent.putExtra("isOpened", isOpened);
		intent.putExtra("isReLoad", true);
		intent.putExtra("isSpeakerEnable", isSpeakerEnable);
		Log.i("cgj","note isAnswered="+isAnswered+" isOpened="+isOpened);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 100000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String text = getResources().getString(R.string.talkback_nt_talking);
		Notification notification = new NotificationCompat.Builder(this).setContentIntent(pendingIntent).setContentText(text).setContentTitle(text).setTicker(text)
				.setSmallIcon(R.drawable.ic_oe_app).setPriority(Notification.PRIORITY_MAX).setWhen(System.currentTimeMillis()).build();
		// Assigning flags replaces whatever the builder set, leaving only auto-cancel, so a tap
		// removes the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// sound and vibrate are cleared, so the notification arrives silently.
		notification.sound = null;
		notification.vibrate = null;
		manager.notify(100000, notification);
	}

}

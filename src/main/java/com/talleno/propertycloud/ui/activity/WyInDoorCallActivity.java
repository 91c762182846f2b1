/*
 * Runs the screen for an incoming door-intercom call through the Linphone core. It lets the user
 * answer with video or audio only, hang up, or toggle the speaker. onCreate wires the views and a
 * video window that hands its rendering and preview surfaces to the core. It also builds a
 * call-state listener, which onResume registers and onPause removes, and posts a 40-second
 * auto-hangup message that answering cancels. The flags isAnswered, isOpened, isSpeakerEnable and
 * callEnded are shared by the listener, the delayed runnables and the UI code. If the screen
 * pauses during a call, a notification reopens it with those flags and isReLoad set, and refreshUI
 * applies them in onCreate.
 */
package com.talleno.propertycloud.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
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

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.visalintercom.utils.NetUtils;

import java.util.Timer;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class WyInDoorCallActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the most recent state delivered to the call listener.
	 */
	LinphoneCall.State callState = null;
	private Handler uiHandler = new Handler();
	private LinearLayout backLayout;
	private ImageView speakerButton;
	private ImageView audioIcon;
	private SurfaceView remoteVideoView;
	private SurfaceView previewVideoView;
	private AndroidVideoWindowImpl videoWindow;
	private LinphoneCoreListenerBase callListener;
	/**
	 * Becomes true when the user answers here, when the core reports StreamsRunning, or when it is
	 * restored from the reopening intent; refreshUI uses it to show the in-call buttons.
	 */
	private boolean isAnswered = false;
	private boolean isOpened = false;
	/**
	 * Set before finishing, either by hangUp or when the core has no calls left; onPause checks it
	 * so an ended call does not leave an ongoing-call notification behind.
	 */
	private boolean callEnded = false;
	/**
	 * True only when the activity is launched from the notification intent, which lets onCreate
	 * skip adding video a second time on a non-Wi-Fi network.
	 */
	private boolean isReLoad = false;
	/**
	 * Defaults to true; it is toggled by the speaker controls and carried through the notification
	 * intent, so the icon matches after a reopen.
	 */
	private boolean isSpeakerEnable = true;

	private ImageView hangUpButton;
	private ImageView answerButton;
	UserSession callSessionHelper;
	private Timer hideTimer;

	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on for the whole call, and the flags added after setContentView let the
		// call appear over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		App.getApplication().addActivity(this);
		setContentView(R.layout.talkback_layout_indoorcall_wuye_entrance_fragment);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		backLayout = (LinearLayout) findViewById(R.id.layout_back);

		speakerButton = (ImageView) findViewById(R.id.speakerBut);
		audioIcon = (ImageView) findViewById(R.id.img_audio);
		hangUpButton = (ImageView) findViewById(R.id.iv_hang_up);
		answerButton = (ImageView) findViewById(R.id.iv_jieting);

		backLayout.setOnClickListener(this);
		findViewById(R.id.txt_hang_up).setOnClickListener(this);
		findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangUpButton.setOnClickListener(this);

		findViewById(R.id.speaker_layout).setOnClickListener(this);
		speakerButton.setOnClickListener(this);

		remoteVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoSurface);
		previewVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoCaptureSurface);
		previewVideoView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The preview is placed on top as a media overlay, so the small capture view is drawn
		// above the full-size remote video.
		setSurfaceZOrder(remoteVideoView, previewVideoView);

		// The core renders into whichever surfaces these callbacks report; the destroy callbacks
		// clear the window so the core stops drawing into a dead surface.
		videoWindow = new AndroidVideoWindowImpl(remoteVideoView,
				previewVideoView,
				new AndroidVideoWindowImpl.VideoWindowListener() {
					public void onVideoRenderingSurfaceReady(
							AndroidVideoWindowImpl vw, SurfaceView surface) {
						Log.i("cgj", "InCallActivity onVideoRenderingSurfaceReady");
						LinphoneManager.getLc().setVideoWindow(vw);
						remoteVideoView = surface;
					}

					public void onVideoRenderingSurfaceDestroyed(
							AndroidVideoWindowImpl vw) {
						LinphoneCore lc = LinphoneManager.getLc();
						if (lc != null) {
							lc.setVideoWindow(null);
						}
					}

					public void onVideoPreviewSurfaceReady(
							AndroidVideoWindowImpl vw, SurfaceView surface) {
						previewVideoView = surface;
						LinphoneManager.getLc().setPreviewWindow(
								previewVideoView);
					}

					public void onVideoPreviewSurfaceDestroyed(
							AndroidVideoWindowImpl vw) {
						LinphoneManager.getLc().setPreviewWindow(null);
					}
				});

		// Registered in onResume and removed in onPause, so state changes are only handled while
		// this screen is in the foreground.
		callListener = new LinphoneCoreListenerBase() {
			@Override
			public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state,
					String message) {
				Log.e("cgj", "InCallActivity callState state:"+state.toString()+" message:"+message);
				callState = state;
				// Once the core holds zero calls, the activity marks the call ended and closes
				// itself, whatever state was reported.
				if (LinphoneManager.getLc().getCallsNb() == 0) {
					callEnded = true;
					finish();
					return;
				} else {
					// Every StreamsRunning report marks the call answered and, after 200 ms, sends
					// DTMF '0', unmutes the mic and switches the speaker on.
					if (state.equals(LinphoneCall.State.StreamsRunning)) {
						isAnswered = true;
					}
					if (state.equals(LinphoneCall.State.StreamsRunning) && isAnswered) {
						messageHandler.postDelayed(new Runnable() {
							public void run() {
								LinphoneCore lc = LinphoneManager.getLc();
								if (lc != null) {
									lc.sendDtmf('0');
								}

								unmuteMic();
								enableSpeaker3();
							}
						}, 200);

					}
				}

			}

			@Override
			public void callEncryptionChanged(LinphoneCore core, LinphoneCall call,
					boolean encrypted, String authenticationToken) {
			}
		};

		// Restores state from the launching intent, defaulting to not answered, not opened, not
		// reloaded and speaker on, and then shows it through refreshUI.
		if (getIntent() != null) {
			isAnswered = getIntent().getBooleanExtra("isAnswered", false);
			isOpened = getIntent().getBooleanExtra("isOpened", false);
			isReLoad = getIntent().getBooleanExtra("isReLoad", false);
			isSpeakerEnable = getIntent().getBooleanExtra("isSpeakerEnable",
					true);
			Log.e("jxwn", "isAnswered:" + isAnswered + " isOpened:" + isOpened
					+ " isReLoad:" + isReLoad + " isSpeakerEnable:"
					+ isSpeakerEnable);

			refreshUI();
		}

		// Off Wi-Fi, a first launch adds video but shows only the audio icon, and an unanswered
		// call asks through a dialog how to answer; on Wi-Fi the answer button is used instead.
		if (!NetUtils.isWifi(this)) {
			if (!isReLoad) {
				// 不是从通知栏重新打开时
				setVideoEnabled2(true);
				LinphoneManager.getInstance().addVideo();
				previewVideoView.setVisibility(View.GONE);
				audioIcon.setVisibility(View.VISIBLE);
			}

			if (!isAnswered) {
				showTalkbackDialog();
			}
		}

		// Hangs up an unanswered call after 40 000 ms; answerCall, onStop and onDestroy remove
		// this message.
		messageHandler.sendEmptyMessageDelayed(MSG_HANGUP, 40 * 1000);

	}

	/**
	 * The dialog cannot be cancelled, so the user must pick video answer, audio answer or hang-up;
	 * the view visibility is set before answerCall runs.
	 */
	private void showTalkbackDialog() {
		previewVideoView.setVisibility(View.GONE);
		audioIcon.setVisibility(View.GONE);
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(
						getResources().getString(R.string.talkback_tips_title))
				.setMessage(
						getResources().getString(
								R.string.talkback_tips_content))
				.setPositiveButton(
						getResources().getString(
								R.string.visual_incall_jieting),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								previewVideoView.setVisibility(View.VISIBLE);
								audioIcon.setVisibility(View.GONE);
								answerCall();
							}
						})
				.setNeutralButton(
						getResources().getString(R.string.talkback_to_audio),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								previewVideoView.setVisibility(View.GONE);
								audioIcon.setVisibility(View.VISIBLE);
								answerCall();

								// Audio answer turns video off by updating the call at 3 s and
								// again at 5 s; each run sends an update only if video is still
								// enabled, so the later run does nothing once the first one has
								// taken effect.
								messageHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LinphoneCall call = LinphoneManager.getLc()
												.getCurrentCall();
										if (call != null) {
											LinphoneCallParams params = call
													.getCurrentParamsCopy();
											if (params.getVideoEnabled()) {
												params.setVideoEnabled(false);
												LinphoneManager.getLc()
														.updateCall(call,
																params);
											}
										}

									}
								}, 3000);

								messageHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LinphoneCall call = LinphoneManager.getLc()
												.getCurrentCall();
										if (call != null) {
											LinphoneCallParams params = call
													.getCurrentParamsCopy();
											if (params.getVideoEnabled()) {
												params.setVideoEnabled(false);
												LinphoneManager.getLc()
														.updateCall(call,
																params);
											}
										}
									}
								}, 5000);

							}
						})
				.setNegativeButton(
						getResources().getString(
								R.string.visual_incall_hangup),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								hangUp(0, null);
							}
						}).show();
	}

	private void setVideoEnabled2(boolean isEnable) {
		LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
		if (call != null) {
			LinphoneCallParams params = call.getCurrentParamsCopy();
			params.setVideoEnabled(isEnable);
		}
	}

	/**
	 * Brings the views in line with the flags. For example, an answered call whose current
	 * parameters have no video hides the preview and answer button and shows the audio icon and
	 * hang-up button. Runs from onCreate and on every onResume.
	 */
	private void refreshUI() {
		if (isAnswered) {
			findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);

			LinphoneCore lc = LinphoneManager.getLc();
			LinphoneCall currentCall = lc.getCurrentCall();
			if (currentCall != null) {
				boolean isVideoEnable = currentCall.getCurrentParamsCopy()
						.getVideoEnabled();
				Log.i("cgj", "InCallActivity refreshUI isVideoEnable:" + isVideoEnable);
				if (!isVideoEnable) {
					previewVideoView.setVisibility(View.GONE);
					audioIcon.setVisibility(View.VISIBLE);
					answerButton.setVisibility(View.GONE);
					this.hangUpButton.setVisibility(View.VISIBLE);

				} else {
					answerButton.setVisibility(View.GONE);
					this.hangUpButton.setVisibility(View.VISIBLE);
				}
			}
		}

		// isOpened is only ever read from the intent here; when it is true, the open control shows
		// its opened image and text.
		if (isOpened) {
			TextView openTextView = (TextView) findViewById(R.id.open_text);
			ImageView openImageView = (ImageView) findViewById(R.id.open_image);
			openImageView.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
			openTextView.setText(getResources().getString(
					R.string.visual_incall_discharged));
		}

		if (isSpeakerEnable) {
			speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
		} else {
			speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
		}
	}

	private void setSurfaceZOrder(SurfaceView remoteVideoView,
			SurfaceView previewVideoView) {
		remoteVideoView.setZOrderOnTop(false);
		previewVideoView.setZOrderOnTop(true);
		previewVideoView.setZOrderMediaOverlay(true); // Needed to be able to
														// display control layout
														// over
	}

	/**
	 * The back layout, the hang-up text and the hang-up icon all end the call; either speaker
	 * control flips isSpeakerEnable, applies it to the core, and then swaps the icon to match.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_back || id == R.id.txt_hang_up
				|| id == R.id.iv_hang_up) {
			Log.i("cgj", "InCallActivity onClick hangUp in");
			hangUp(0, null);
			findViewById(R.id.txt_hang_up).setVisibility(View.INVISIBLE);
			Log.i("cgj", "InCallActivity onClick hangUp out");
		} else if (id == R.id.iv_jieting) {
			answerCall();
		} else if (id == R.id.speaker_layout || id == R.id.speakerBut) {
			isSpeakerEnable = isSpeakerEnable ? false : true;
			Log.e("cgj", "speaker_layout 111 isSpeakerEnable:" + isSpeakerEnable);
			LinphoneManager.getLc().enableSpeaker(isSpeakerEnable);
			Log.e("cgj", "speaker_layout 222 isSpeakerEnable:" + isSpeakerEnable);

			if (isSpeakerEnable) {
				speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
			} else {
				speakerButton
						.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
			}
		}
	}

	/**
	 * hangUpType 1 passes mPara to the core through setPara before terminating; every caller here
	 * passes 0. The method ends the current call if there is one, otherwise the conference,
	 * otherwise all calls, and then finishes.
	 */
	private void hangUp(int hangUpType, String mPara) {
		// Set first so that the onPause caused by finish() does not post a call notification.
		callEnded = true;
		LinphoneCore lc = LinphoneManager.getLc();
		LinphoneCall currentCall = lc.getCurrentCall();
		// 1: transfer hang-up
		if (hangUpType == 1) {
			Log.i("cgj", "hangUp HANG_UP_TRANSFER mPara:" + mPara);
			lc.setPara(mPara);
		}

		if (currentCall != null) {
			lc.terminateCall(currentCall);
		} else if (lc.isInConference()) {
			lc.terminateConference();
		} else {
			lc.terminateAllCalls();
		}
		WyInDoorCallActivity.this.finish();

	}

	/**
	 * Marks the call answered, swaps the answer button for hang-up and speaker, and stops ringing.
	 * It also schedules DTMF '0' six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms, and
	 * unmutes the mic and turns the speaker on at 1500 ms.
	 */
	private void answerCall() {
		Log.e("jxwn", "answer isAnswered = " + isAnswered);
		isAnswered = true;
		findViewById(R.id.iv_jieting).setVisibility(View.GONE);
		findViewById(R.id.iv_hang_up).setVisibility(View.VISIBLE);
		findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);

		LinphoneManager.getLc();

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 500);

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}

				unmuteMic();
				enableSpeaker3();
			}
		}, 1500);

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 1000 * 2 + 500);

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 3500);

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 4500);

		messageHandler.postDelayed(new Runnable() {
			public void run() {

				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 5500);

		LinphoneManager.getInstance().stopRinging();



		// Removes the pending 40-second auto-hangup so an answered call is not ended by it.
		if(messageHandler.hasMessages(MSG_HANGUP)){
			messageHandler.removeMessages(MSG_HANGUP);
		}
	}

	private void unmuteMic() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.muteMic(false);
	}

	/**
	 * Always turns the speaker on, regardless of isSpeakerEnable.
	 */
	private void enableSpeaker3() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.enableSpeaker(true);

	}

	/**
	 * The remote surface is cast to GLSurfaceView, so the layout view it comes from must be one.
	 * The video window is set while holding its own lock, and onPause clears it under the same
	 * lock.
	 */
	@Override
	public void onResume() {
		Log.i("cgj", "InCallActivity onResume in");
		super.onResume();
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.addListener(callListener);
		}

		Log.i("cgj", "InCallActivity onResume refreshUI isAnswered:" + isAnswered);
		refreshUI();

		if (remoteVideoView != null) {
			((GLSurfaceView) remoteVideoView).onResume();
		}
		if (videoWindow != null) {
			synchronized (videoWindow) {
				LinphoneManager.getLc().setVideoWindow(videoWindow);
			}
		}

		Log.i("cgj", "InCallActivity onResume out");

	}

	/**
	 * Mirrors onResume: it drops the listener, detaches the video window before pausing the GL
	 * surface, and posts the reopen notification while a call is still live.
	 */
	@Override
	public void onPause() {
		Log.i("cgj", "InCallActivity onPause in");

		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(callListener);
		}

		if (videoWindow != null) {
			synchronized (videoWindow) {
				LinphoneManager.getLc().setVideoWindow(null);
			}
		}

		if (remoteVideoView != null) {
			((GLSurfaceView) remoteVideoView).onPause();
		}

		if (!callEnded) {
			showCallNotification();
		}

		if (hideTimer != null) {
			hideTimer.cancel();
		}

		Log.i("cgj", "InCallActivity onPause out");

		super.onPause();
	}

	/**
	 * Leaving the foreground cancels the 40-second auto-hangup, so a backgrounded call is no
	 * longer ended by that timer.
	 */
	@Override
	public void onStop() {

		if(messageHandler.hasMessages(MSG_HANGUP)){
			messageHandler.removeMessages(MSG_HANGUP);
		}
		super.onStop();

	}

	/**
	 * Releases the video window and drops the view references; the handler field is set to null
	 * only after its pending hangup message is removed.
	 */
	@Override
	public void onDestroy() {
		previewVideoView = null;

		if (remoteVideoView != null) {
			remoteVideoView.setOnTouchListener(null);
			remoteVideoView = null;
		}

		if (videoWindow != null) {
			videoWindow.release();
			videoWindow = null;
		}

		if (messageHandler.hasMessages(MSG_HANGUP)) {
			messageHandler.removeMessages(MSG_HANGUP);
		}
		messageHandler = null;
		super.onDestroy();
	}

	/**
	 * The notification id and the request code are both 100000. FLAG_UPDATE_CURRENT replaces the
	 * extras of an existing pending intent, so the latest flags are the ones restored, with
	 * isReLoad always true.
	 */
	private void showCallNotification() {

		Intent notIntent = new Intent(this, WyInDoorCallActivity.class);
		notIntent.putExtra("isAnswered", isAnswered);
		notIntent.putExtra("isOpened", isOpened);
		notIntent.putExtra("isReLoad", true);
		notIntent.putExtra("isSpeakerEnable", isSpeakerEnable);

		Log.e("jxwn", "note isAnswered=" + isAnswered + " isOpened=" + isOpened);
		notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 100000,
				notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		String talkingstr = getResources().getString(
				R.string.talkback_nt_talking);
		Notification notification = new Notification.Builder(this)
				.setContentIntent(contentIntent).setContentText(talkingstr)
				.setContentTitle(talkingstr).setSmallIcon(R.drawable.ic_oe_app)
				.setWhen(System.currentTimeMillis()).getNotification();
		// Assigning flags replaces the builder's defaults with auto-cancel alone, so a tap removes
		// the notification, and the null sound and vibration keep it silent.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = null;
		notification.vibrate = null;
		mNM.notify(100000, notification);
	}

	/**
	 * Volume keys go to LinphoneUtils and return its result; every other key uses the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			result = LinphoneUtils.onKeyVolumeAdjust(keyCode);
			break;

		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Created on the main thread as the activity is built, so its messages and posted runnables
	 * run on the UI thread. MSG_HANGUP ends the call and MSG_ANSWER runs the same answer path as
	 * the button.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HANGUP:
				Log.i("jxwt", "MSG_HANGUP");
				hangUp(0, null);
				break;
			case MSG_ANSWER:
				Log.i("cgj", "MSG_ANSWER");
				answerCall();
				Log.i("cgj", "MSG_ANSWER out");

				break;
			default:
				break;
			}
		}
	};

	private static final int MSG_HANGUP = 1001;
	private static final int MSG_ANSWER = 1002;

}

// Stand-in for linphone-android's LinphoneManager: owns the one LinphoneCore stand-in (configured
// from files/.linphonerc), places outgoing calls, keeps the audio-route state, and passes
// connectivity changes to the core. Nothing is played or captured.
package org.linphone;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.mediastream.Log;

public class LinphoneManager {

    private static LinphoneManager instance;

    private final Context context;
    private final LinphoneCore lc;

    private LinphoneManager(Context context) {
        this.context = context;
        String configFile = context.getFilesDir().getAbsolutePath() + "/.linphonerc";
        lc = new LinphoneCore(LinphoneCoreFactory.instance().createLpConfig(configFile));
    }

    /** Creates the manager and its core once; later calls return the running manager. */
    public static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LinphoneManager(app != null ? app : context);
            Log.i("LinphoneManager started");
        }
        return instance;
    }

    /** Ends all calls (their listeners still find the manager) and drops the core. */
    public static void destroy() {
        LinphoneManager m;
        synchronized (LinphoneManager.class) {
            m = instance;
        }
        if (m != null) {
            m.lc.destroy();
            synchronized (LinphoneManager.class) {
                if (instance == m) {
                    instance = null;
                }
            }
            Log.i("LinphoneManager destroyed");
        }
    }

    /** The running manager, or null when none was started. */
    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    /** The core, or null when no manager runs. */
    public static synchronized LinphoneCore getLc() {
        return instance == null ? null : instance.lc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null || instance.lc.isDestroyed() ? null : instance.lc;
    }

    /**
     * Calls "to" (a user name at the default account's domain, or a full SIP address), with
     * displayName shown on the dialled address. Video follows LinphonePreferences'
     * setInitiateVideoCall.
     */
    public void newOutgoingCall(String to, String displayName) {
        if (to == null || to.trim().isEmpty()) {
            Log.e("newOutgoingCall: nobody to call");
            return;
        }
        LinphoneAddress address = LinphoneAddress.parse(to);
        if (address.getDomain() == null && lc.getDefaultProxyConfig() != null) {
            address = new LinphoneAddress(address.getDisplayName(), address.getUserName(),
                    lc.getDefaultProxyConfig().getDomain());
        }
        if (displayName != null) {
            address.setDisplayName(displayName);
        }
        LinphoneCallParams params = lc.createCallParams();
        lc.invite(address, params);
    }

    /** Turns video on for the current call when it is off. */
    public void addVideo() {
        LinphoneCall call = lc.getCurrentCall();
        if (call == null) {
            return;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (!params.getVideoEnabled()) {
            params.setVideoEnabled(true);
            lc.updateCall(call, params);
        }
    }

    /** Nothing rings here (no sound is played), so there is nothing to stop. */
    public void stopRinging() {
    }

    public void routeAudioToSpeaker() {
        lc.enableSpeaker(true);
    }

    public void routeAudioToReceiver() {
        lc.enableSpeaker(false);
    }

    /**
     * Echo calibration needs to play and record sound; there is no sound device here, so the result
     * reported to the listener is Failed (no delay measured). Not possible during a call.
     */
    public void startEcCalibration(LinphoneCoreListener listener) throws LinphoneCoreException {
        if (lc.getCallsNb() > 0) {
            throw new LinphoneCoreException("Echo calibration is not possible during a call");
        }
        routeAudioToSpeaker();
        if (listener != null) {
            listener.ecCalibrationStatus(lc, LinphoneCore.EcCalibratorStatus.Failed, -1, null);
        }
    }

    public void connectivityChanged(ConnectivityManager cm, boolean noConnectivity) {
        lc.setNetworkReachable(!noConnectivity);
    }

    /** Raises (i > 0) or lowers the call volume one step. */
    void adjustVolume(int i) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    i > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }
}

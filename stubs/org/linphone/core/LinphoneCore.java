// Stand-in for Linphone's LinphoneCore. There is no SIP stack and no media here: the core keeps
// the accounts (proxy configs and auth infos), the calls and the audio/video settings, moves each
// call through its states and tells the registered listeners. Callbacks run on the caller's thread,
// but for CallReleased, which comes on the main looper after the state that ended the call.
// What a network or a far end would do is done through public test hooks: receiveCall,
// remoteAnswer, remoteHangUp and remoteDtmf (and LinphoneCall.receiveVideoFrame).
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.mediastream.Log;

public class LinphoneCore {

    public enum EcCalibratorStatus {
        Done,
        DoneNoEcho,
        Failed
    }

    public enum RegistrationState {
        RegistrationNone,
        RegistrationProgress,
        RegistrationOk,
        RegistrationCleared,
        RegistrationFailed
    }

    private final Object lock = new Object();
    private final LpConfig config;
    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<LinphoneCoreListener>();

    private final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<LinphoneProxyConfig>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<LinphoneAuthInfo>();
    private LinphoneProxyConfig defaultProxyConfig;

    private final List<LinphoneCall> calls = new ArrayList<LinphoneCall>();
    private LinphoneCall currentCall;
    private final List<Character> sentDtmfs = new ArrayList<Character>();

    private final PayloadType[] audioCodecs = {
            new PayloadType("opus", 48000), new PayloadType("speex", 16000),
            new PayloadType("speex", 8000), new PayloadType("PCMU", 8000),
            new PayloadType("PCMA", 8000), new PayloadType("iLBC", 8000),
            new PayloadType("G722", 8000)};
    private final PayloadType[] videoCodecs = {
            new PayloadType("VP8", 90000), new PayloadType("H264", 90000)};
    private final Map<PayloadType, Boolean> codecEnabled = new IdentityHashMap<PayloadType, Boolean>();

    private volatile boolean networkReachable = true;
    private volatile boolean micMuted;
    private volatile boolean speakerEnabled;
    private volatile boolean echoCancellation;
    private volatile boolean videoAutoInitiate;
    private volatile boolean videoAutoAccept;
    private volatile String preferredVideoSize;
    private volatile Object videoWindow;
    private volatile Object previewWindow;
    private volatile int videoDevice;
    private volatile String para;
    private volatile boolean destroyed;

    public LinphoneCore(LpConfig config) {
        this.config = config;
        for (PayloadType pt : audioCodecs) {
            codecEnabled.put(pt, Boolean.TRUE);
        }
        for (PayloadType pt : videoCodecs) {
            codecEnabled.put(pt, Boolean.TRUE);
        }
    }

    public LpConfig getConfig() {
        return config;
    }

    // ---- listeners

    public void addListener(LinphoneCoreListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LinphoneCoreListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void fireCallState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.setState(state);
        Log.i("Call ", call.getRemoteAddress(), " state ", state, ": ", message);
        for (LinphoneCoreListener l : listeners) {
            l.callState(this, call, state, message);
        }
    }

    private void fireRegistration(LinphoneProxyConfig cfg, RegistrationState state, String message) {
        cfg.setState(state);
        Log.i("Account ", cfg.getIdentity(), " registration ", state, ": ", message);
        for (LinphoneCoreListener l : listeners) {
            l.registrationState(this, cfg, state, message);
        }
    }

    // ---- accounts

    public void addAuthInfo(LinphoneAuthInfo info) {
        synchronized (lock) {
            authInfos.add(info);
        }
    }

    public void removeAuthInfo(LinphoneAuthInfo info) {
        synchronized (lock) {
            authInfos.remove(info);
        }
    }

    /** The credentials kept for username at domain (domain may be null to match any). */
    public LinphoneAuthInfo findAuthInfo(String username, String domain) {
        synchronized (lock) {
            for (LinphoneAuthInfo info : authInfos) {
                if (info.getUsername() != null && info.getUsername().equals(username)
                        && (domain == null || domain.equals(info.getDomain()))) {
                    return info;
                }
            }
            return null;
        }
    }

    /** Keeps the account and registers it; listeners see RegistrationProgress, then Ok or Failed. */
    public void addProxyConfig(LinphoneProxyConfig cfg) {
        synchronized (lock) {
            if (proxyConfigs.contains(cfg)) {
                return;
            }
            proxyConfigs.add(cfg);
            if (defaultProxyConfig == null) {
                defaultProxyConfig = cfg;
            }
        }
        register(cfg);
    }

    /**
     * Succeeds for any account while the network is up, since no server is contacted; in Linphone
     * the answer comes from the registrar, later.
     */
    private void register(LinphoneProxyConfig cfg) {
        fireRegistration(cfg, RegistrationState.RegistrationProgress, "Refreshing");
        if (networkReachable) {
            fireRegistration(cfg, RegistrationState.RegistrationOk, "Registration successful");
        } else {
            fireRegistration(cfg, RegistrationState.RegistrationFailed, "Network is unreachable");
        }
    }

    public void removeProxyConfig(LinphoneProxyConfig cfg) {
        boolean removed;
        synchronized (lock) {
            removed = proxyConfigs.remove(cfg);
            if (removed && defaultProxyConfig == cfg) {
                defaultProxyConfig = proxyConfigs.isEmpty() ? null : proxyConfigs.get(0);
            }
        }
        if (removed && cfg.getState() == RegistrationState.RegistrationOk) {
            fireRegistration(cfg, RegistrationState.RegistrationCleared, "Unregistration done");
        }
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        synchronized (lock) {
            return proxyConfigs.toArray(new LinphoneProxyConfig[0]);
        }
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        synchronized (lock) {
            return defaultProxyConfig;
        }
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        synchronized (lock) {
            if (cfg == null || proxyConfigs.contains(cfg)) {
                defaultProxyConfig = cfg;
            }
        }
    }

    // ---- calls

    public LinphoneCall getCurrentCall() {
        synchronized (lock) {
            return currentCall;
        }
    }

    public int getCallsNb() {
        synchronized (lock) {
            return calls.size();
        }
    }

    public LinphoneCall[] getCalls() {
        synchronized (lock) {
            return calls.toArray(new LinphoneCall[0]);
        }
    }

    private boolean holds(LinphoneCall call) {
        synchronized (lock) {
            return call != null && calls.contains(call);
        }
    }

    private void remove(LinphoneCall call) {
        synchronized (lock) {
            calls.remove(call);
            if (currentCall == call) {
                currentCall = null;
            }
        }
    }

    private void end(LinphoneCall call, String message) {
        remove(call);
        fireCallState(call, LinphoneCall.State.CallEnd, message);
        release(call);
    }

    private void fail(LinphoneCall call, String message) {
        remove(call);
        fireCallState(call, LinphoneCall.State.Error, message);
        release(call);
    }

    /**
     * An ended call is released once, on a later turn of the main loop (as a real core releases it
     * on a later iteration): a listener removed on ending the call is not told of CallReleased.
     */
    private void release(final LinphoneCall call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fireCallState(call, LinphoneCall.State.CallReleased, "Call released");
            }
        });
    }

    /**
     * Places a call to the given address: OutgoingInit, then OutgoingProgress (or Error and
     * CallReleased when the network is unreachable or the address has no user or domain). The far
     * end answers through remoteAnswer.
     */
    public LinphoneCall invite(LinphoneAddress to, LinphoneCallParams params) {
        LinphoneCall call;
        synchronized (lock) {
            LinphoneAddress local = defaultProxyConfig == null ? null : defaultProxyConfig.getAddress().copy();
            call = new LinphoneCall(false, to, local, params == null ? createCallParams() : params.copy());
            calls.add(call);
            currentCall = call;
        }
        fireCallState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        if (call.isEnded()) {
            return call;
        }
        if (!networkReachable) {
            fail(call, "Network is unreachable");
        } else if (to == null || to.getUserName() == null || to.getDomain() == null) {
            fail(call, "Bad address");
        } else {
            fireCallState(call, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
        }
        return call;
    }

    /** New call parameters following the video policy (video on when calls start with video). */
    public LinphoneCallParams createCallParams() {
        return new LinphoneCallParams(videoAutoInitiate);
    }

    /** Answers an incoming call that is ringing: Connected, then StreamsRunning. */
    public void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        if (!holds(call) || call.getState() != LinphoneCall.State.IncomingReceived) {
            throw new LinphoneCoreException("No incoming call to accept: " + call);
        }
        synchronized (lock) {
            currentCall = call;
        }
        call.setParams(new LinphoneCallParams(videoAutoAccept));
        connect(call);
    }

    private void connect(LinphoneCall call) {
        fireCallState(call, LinphoneCall.State.Connected, "Connected");
        if (!call.isEnded()) {
            fireCallState(call, LinphoneCall.State.StreamsRunning, "Streams running");
        }
    }

    /** Applies new parameters to a running call (re-INVITE): Updating, then StreamsRunning. */
    public int updateCall(LinphoneCall call, LinphoneCallParams params) {
        if (call == null) {
            call = getCurrentCall();
        }
        if (!holds(call) || !call.isMediaRunning()) {
            return -1;
        }
        if (params != null) {
            call.setParams(params);
        }
        fireCallState(call, LinphoneCall.State.Updating, "Updating call");
        if (!call.isEnded()) {
            fireCallState(call, LinphoneCall.State.StreamsRunning, "Streams running");
        }
        return 0;
    }

    /** Ends the call: it leaves the call list, then CallEnd and CallReleased are reported. */
    public void terminateCall(LinphoneCall call) {
        if (!holds(call)) {
            return;
        }
        end(call, call.getState() == LinphoneCall.State.IncomingReceived ? "Call declined" : "Call terminated");
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : getCalls()) {
            terminateCall(call);
        }
    }

    /** No conference can be set up through this stand-in, so no call is ever in one. */
    public boolean isInConference() {
        return false;
    }

    /** Ends the calls of the conference; there are none (see isInConference). */
    public void terminateConference() {
    }

    /** Sends a DTMF digit on the current call once its media is up; the digit is kept. */
    public void sendDtmf(char digit) {
        LinphoneCall call = getCurrentCall();
        if (call == null || !call.isMediaRunning()) {
            Log.w("sendDtmf '", digit, "': no call with media running");
            return;
        }
        call.addSentDtmf(digit);
        synchronized (lock) {
            sentDtmfs.add(digit);
        }
    }

    /** The DTMF digits sent on any call since the core started, in order. */
    public List<Character> getSentDtmfs() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<Character>(sentDtmfs));
        }
    }

    /** Non-standard parameter the app hands to the core before ending a call; kept as given. */
    public void setPara(String para) {
        this.para = para;
    }

    // ---- test hooks: what the network or the far end would do

    /** A call arrives from the given address ("user", "user@host" or a SIP URI): IncomingReceived. */
    public LinphoneCall receiveCall(String from) {
        if (!networkReachable) {
            throw new IllegalStateException("Network is unreachable: no call can arrive");
        }
        LinphoneAddress remote = LinphoneAddress.parse(from);
        LinphoneCall call;
        synchronized (lock) {
            if (remote.getDomain() == null && defaultProxyConfig != null) {
                remote = new LinphoneAddress(remote.getDisplayName(), remote.getUserName(),
                        defaultProxyConfig.getDomain());
            }
            LinphoneAddress local = defaultProxyConfig == null ? null : defaultProxyConfig.getAddress().copy();
            call = new LinphoneCall(true, remote, local, new LinphoneCallParams(true));
            calls.add(call);
        }
        fireCallState(call, LinphoneCall.State.IncomingReceived, "Incoming call from " + remote.asString());
        return call;
    }

    /** The far end answers an outgoing call: Connected, then StreamsRunning. */
    public void remoteAnswer(LinphoneCall call) {
        if (!holds(call) || call.isIncoming() || (call.getState() != LinphoneCall.State.OutgoingInit
                && call.getState() != LinphoneCall.State.OutgoingProgress)) {
            throw new IllegalStateException("No outgoing call waiting for an answer: " + call);
        }
        connect(call);
    }

    /** The far end hangs up: CallEnd, then CallReleased. */
    public void remoteHangUp(LinphoneCall call) {
        if (!holds(call)) {
            throw new IllegalStateException("Call is not in progress: " + call);
        }
        end(call, "Call terminated by remote");
    }

    /** The far end sends a DTMF digit on the call. */
    public void remoteDtmf(LinphoneCall call, char digit) {
        if (!holds(call) || !call.isMediaRunning()) {
            throw new IllegalStateException("No call with media running: " + call);
        }
        for (LinphoneCoreListener l : listeners) {
            l.dtmfReceived(this, call, digit);
        }
    }

    // ---- audio

    public void muteMic(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void enableSpeaker(boolean enable) {
        speakerEnabled = enable;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void enableEchoCancellation(boolean enable) {
        echoCancellation = enable;
    }

    // ---- video

    public void setVideoWindow(Object window) {
        // Only kept; nothing is drawn into the window, whereas Linphone renders video into it.
        videoWindow = window;
    }

    public void setPreviewWindow(Object window) {
        previewWindow = window;
    }

    public int getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(int id) {
        videoDevice = id;
    }

    /** Whether outgoing calls start with video, and whether incoming ones are answered with video. */
    public void setVideoPolicy(boolean autoInitiate, boolean autoAccept) {
        videoAutoInitiate = autoInitiate;
        videoAutoAccept = autoAccept;
    }

    public boolean getVideoAutoInitiatePolicy() {
        return videoAutoInitiate;
    }

    public boolean getVideoAutoAcceptPolicy() {
        return videoAutoAccept;
    }

    public void setPreferredVideoSizeByName(String name) {
        preferredVideoSize = name;
    }

    // ---- network

    /** Losing the network drops the registrations; getting it back registers the accounts again. */
    public void setNetworkReachable(boolean reachable) {
        if (networkReachable == reachable) {
            return;
        }
        networkReachable = reachable;
        for (LinphoneProxyConfig cfg : getProxyConfigList()) {
            if (reachable) {
                register(cfg);
            } else {
                fireRegistration(cfg, RegistrationState.RegistrationNone, "Network is unreachable");
            }
        }
    }

    public boolean isNetworkReachable() {
        return networkReachable;
    }

    // ---- codecs

    public PayloadType[] getAudioCodecs() {
        return audioCodecs.clone();
    }

    public PayloadType[] getVideoCodecs() {
        return videoCodecs.clone();
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
        synchronized (lock) {
            if (pt == null || !codecEnabled.containsKey(pt)) {
                throw new LinphoneCoreException("Unknown payload type " + pt);
            }
            // Only recorded; no offer is built here, whereas Linphone offers only the enabled
            // codecs when a call is set up.
            codecEnabled.put(pt, enable);
        }
    }

    // ---- lifetime

    /** Ends all calls and drops the listeners; the core is not used afterwards. */
    public void destroy() {
        terminateAllCalls();
        listeners.clear();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

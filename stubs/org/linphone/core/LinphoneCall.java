// Stand-in for Linphone's LinphoneCall: one call, moved through its states by the LinphoneCore
// stand-in. There is no media: DTMF sent on the call is kept, and a snapshot writes the last video
// frame the far end delivered through receiveVideoFrame (a test hook).
package org.linphone.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinphoneCall {

    /**
     * Fewer states than Linphone's (no pausing, ringing or early media), so code waiting for those
     * never sees them.
     */
    public enum State {
        Idle,
        IncomingReceived,
        OutgoingInit,
        OutgoingProgress,
        Connected,
        StreamsRunning,
        Updating,
        CallUpdatedByRemote,
        Error,
        CallEnd,
        CallReleased
    }

    private final boolean incoming;
    private final LinphoneAddress remoteAddress;
    private final LinphoneAddress localAddress;
    private volatile State state = State.Idle;
    private LinphoneCallParams params;
    private final List<Character> sentDtmfs = new ArrayList<Character>();
    private byte[] lastVideoFrame;

    LinphoneCall(boolean incoming, LinphoneAddress remoteAddress, LinphoneAddress localAddress,
                 LinphoneCallParams params) {
        this.incoming = incoming;
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.params = params;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }

    /** Our own address on this call (the default account's identity, with its display name). */
    public LinphoneAddress getLocalAddress() {
        return localAddress;
    }

    public State getState() {
        return state;
    }

    public synchronized LinphoneCallParams getCurrentParamsCopy() {
        return params.copy();
    }

    /** Writes the last video frame received from the far end to path; nothing without a frame. */
    public void takeSnapshot(String path) {
        byte[] frame;
        synchronized (this) {
            frame = params.getVideoEnabled() && isMediaRunning() ? lastVideoFrame : null;
        }
        if (frame == null) {
            org.linphone.mediastream.Log.w("takeSnapshot: no video frame received on this call");
            return;
        }
        // Writes the frame bytes as given, without encoding; Linphone's snapshot encodes the
        // decoded picture as JPEG.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(frame);
        } catch (IOException e) {
            org.linphone.mediastream.Log.e(e, "takeSnapshot: cannot write " + path);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Test hook: a video frame (an encoded image) as the far end's camera would send it. */
    public synchronized void receiveVideoFrame(byte[] frame) {
        lastVideoFrame = frame == null ? null : frame.clone();
    }

    /** The DTMF digits sent on this call, in order. */
    public synchronized List<Character> getSentDtmfs() {
        return Collections.unmodifiableList(new ArrayList<Character>(sentDtmfs));
    }

    boolean isIncoming() {
        return incoming;
    }

    boolean isMediaRunning() {
        return state == State.Connected || state == State.StreamsRunning
                || state == State.Updating || state == State.CallUpdatedByRemote;
    }

    boolean isEnded() {
        return state == State.Error || state == State.CallEnd || state == State.CallReleased;
    }

    void setState(State state) {
        this.state = state;
    }

    synchronized void setParams(LinphoneCallParams params) {
        this.params = params.copy();
    }

    synchronized void addSentDtmf(char digit) {
        sentDtmfs.add(digit);
    }

    @Override
    public String toString() {
        return (incoming ? "incoming" : "outgoing") + " call with " + remoteAddress + " (" + state + ")";
    }
}

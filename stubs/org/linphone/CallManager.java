// Stand-in for linphone-android's CallManager: re-sends the current call's parameters (after a
// camera change, for example).
package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallManager {

    private static final CallManager INSTANCE = new CallManager();

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public void updateCall() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            return;
        }
        LinphoneCall call = lc.getCurrentCall();
        if (call != null) {
            lc.updateCall(call, null);
        }
    }
}

// Stand-in for Linphone's LinphoneCoreListener: the callbacks the core makes to the app.
package org.linphone.core;

public interface LinphoneCoreListener {

    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

    void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg,
                           LinphoneCore.RegistrationState state, String message);

    void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs,
                             Object data);

    void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted,
                               String authenticationToken);

    void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf);
}

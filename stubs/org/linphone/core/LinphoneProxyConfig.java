// Stand-in for Linphone's LinphoneProxyConfig: one SIP account (identity, registrar, transport,
// expiry) as kept by the core, with the registration state last reported for it.
package org.linphone.core;

public class LinphoneProxyConfig {

    private final LinphoneAddress identity;
    private final LinphoneAddress.TransportType transport;
    private final int expires;
    private final String contactParameters;
    private LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

    public LinphoneProxyConfig(LinphoneAddress identity, LinphoneAddress.TransportType transport,
                               int expires, String contactParameters) {
        this.identity = identity;
        this.transport = transport;
        this.expires = expires;
        this.contactParameters = contactParameters;
    }

    /** The identity address; its display name can be changed in place. */
    public LinphoneAddress getAddress() {
        return identity;
    }

    public String getIdentity() {
        return identity.asString();
    }

    public String getDomain() {
        return identity.getDomain();
    }

    /** Registrar address, e.g. "sip:host:port;transport=tcp". */
    public String getProxy() {
        String t = transport == LinphoneAddress.TransportType.LinphoneTransportTcp ? "tcp" : "udp";
        return "sip:" + identity.getDomain() + ";transport=" + t;
    }

    public LinphoneCore.RegistrationState getState() {
        return state;
    }

    void setState(LinphoneCore.RegistrationState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return getIdentity() + " via " + getProxy() + " (" + state + ")";
    }
}

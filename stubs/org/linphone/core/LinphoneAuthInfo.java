// Stand-in for Linphone's LinphoneAuthInfo: the credentials of one SIP account, kept by the core.
package org.linphone.core;

/**
 * No getter here, unlike Linphone's getPassword.
 */
public class LinphoneAuthInfo {

    private final String username;
    private final String password;
    private final String domain;

    public LinphoneAuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }
}

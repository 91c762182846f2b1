// Stand-in for linphone-android's LinphonePreferences: the account and call settings, read from and
// written to the running LinphoneManager's core (accounts are its proxy configs and auth infos).
// Without a running core there are no accounts and settings are not kept.
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

public class LinphonePreferences {

    private static final LinphonePreferences INSTANCE = new LinphonePreferences();

    private LinphonePreferences() {
    }

    public static LinphonePreferences instance() {
        return INSTANCE;
    }

    private LinphoneCore lc() {
        return LinphoneManager.getLcIfManagerNotDestroyedOrNull();
    }

    private LinphoneProxyConfig account(int n) {
        LinphoneCore lc = lc();
        if (lc == null) {
            return null;
        }
        LinphoneProxyConfig[] list = lc.getProxyConfigList();
        return n >= 0 && n < list.length ? list[n] : null;
    }

    // ---- accounts

    public int getAccountCount() {
        LinphoneCore lc = lc();
        return lc == null ? 0 : lc.getProxyConfigList().length;
    }

    public String getAccountUsername(int n) {
        LinphoneProxyConfig cfg = account(n);
        if (cfg == null) {
            return null;
        }
        LinphoneAuthInfo auth = lc().findAuthInfo(cfg.getAddress().getUserName(), cfg.getDomain());
        return auth != null ? auth.getUsername() : cfg.getAddress().getUserName();
    }

    /** Removes account n and its credentials (unregistering it). */
    public void deleteAccount(int n) {
        LinphoneProxyConfig cfg = account(n);
        if (cfg == null) {
            return;
        }
        LinphoneCore lc = lc();
        LinphoneAuthInfo auth = lc.findAuthInfo(cfg.getAddress().getUserName(), cfg.getDomain());
        lc.removeProxyConfig(cfg);
        if (auth != null) {
            lc.removeAuthInfo(auth);
        }
    }

    public void setDefaultAccount(int n) {
        LinphoneProxyConfig cfg = account(n);
        if (cfg != null) {
            lc().setDefaultProxyConfig(cfg);
        }
    }

    public void setAccountDisplayName(int n, String displayName) {
        LinphoneProxyConfig cfg = account(n);
        if (cfg != null) {
            cfg.getAddress().setDisplayName(displayName);
        }
    }

    // ---- audio and push

    public void setEchoCancellation(boolean enable) {
        LinphoneCore lc = lc();
        if (lc != null) {
            lc.enableEchoCancellation(enable);
        }
    }

    /** The push registration id stored in the config ([app] push_notification_regid), or null. */
    public String getPushNotificationRegistrationID() {
        LinphoneCore lc = lc();
        return lc == null ? null : lc.getConfig().getString("app", "push_notification_regid", null);
    }

    /** Whether push is switched on in the config ([app] push_notification); off by default. */
    public boolean isPushNotificationEnabled() {
        LinphoneCore lc = lc();
        return lc != null && lc.getConfig().getBool("app", "push_notification", false);
    }

    // ---- video

    public void setInitiateVideoCall(boolean enable) {
        LinphoneCore lc = lc();
        if (lc != null) {
            lc.setVideoPolicy(enable, lc.getVideoAutoAcceptPolicy());
        }
    }

    public void setAutomaticallyAcceptVideoRequests(boolean enable) {
        LinphoneCore lc = lc();
        if (lc != null) {
            lc.setVideoPolicy(lc.getVideoAutoInitiatePolicy(), enable);
        }
    }

    public void setPreferredVideoSize(String size) {
        LinphoneCore lc = lc();
        if (lc != null) {
            lc.setPreferredVideoSizeByName(size);
        }
    }

    /**
     * Builds one SIP account and saves it into the given core: credentials as an auth info and the
     * account as a proxy config, which the core then registers.
     */
    public static class AccountBuilder {

        private final LinphoneCore lc;
        private String username;
        private String domain;
        private String password;
        private String contactParameters;
        private LinphoneAddress.TransportType transport = LinphoneAddress.TransportType.LinphoneTransportUdp;
        private String expires;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        /** host or host:port of the SIP server */
        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setContactParameters(String contactParameters) {
            this.contactParameters = contactParameters;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            this.transport = transport;
            return this;
        }

        /** registration lifetime in seconds */
        public AccountBuilder setExpires(String expires) {
            this.expires = expires;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            if (lc == null) {
                throw new LinphoneCoreException("Linphone core is not running");
            }
            // Here a missing username or domain throws, whereas linphone-android's builder only
            // logs a warning and returns without saving anything.
            if (username == null || username.isEmpty() || domain == null || domain.isEmpty()) {
                throw new LinphoneCoreException("An account needs a username and a domain");
            }
            int seconds = 3600;
            if (expires != null && !expires.isEmpty()) {
                try {
                    seconds = Integer.parseInt(expires.trim());
                } catch (NumberFormatException e) {
                    throw new LinphoneCoreException("Bad expires value: " + expires);
                }
            }
            LinphoneAddress identity = new LinphoneAddress(null, username, domain);
            lc.addAuthInfo(new LinphoneAuthInfo(username, password, domain));
            lc.addProxyConfig(new LinphoneProxyConfig(identity, transport, seconds, contactParameters));
        }
    }
}

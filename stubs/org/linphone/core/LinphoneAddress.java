// Stand-in for Linphone's LinphoneAddress: a SIP address ("Name" <sip:user@host:port>) taken apart
// into display name, user name and domain.
package org.linphone.core;

public class LinphoneAddress {

    public enum TransportType {
        LinphoneTransportUdp,
        LinphoneTransportTcp
    }

    private String displayName;
    private final String userName;
    /** host, with ":port" when one was given */
    private final String domain;

    public LinphoneAddress(String displayName, String userName, String domain) {
        this.displayName = displayName;
        this.userName = userName;
        this.domain = domain;
    }

    /**
     * Reads "sip:user@host", "user@host", "\"Name\" <sip:user@host;params>" or a bare "user".
     */
    public static LinphoneAddress parse(String text) {
        String s = text == null ? "" : text.trim();
        String name = null;
        int lt = s.indexOf('<');
        int gt = s.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            name = s.substring(0, lt).trim();
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            if (name.isEmpty()) {
                name = null;
            }
            s = s.substring(lt + 1, gt).trim();
        }
        if (s.startsWith("sip:")) {
            s = s.substring(4);
        } else if (s.startsWith("sips:")) {
            s = s.substring(5);
        }
        int semi = s.indexOf(';');
        if (semi >= 0) {
            s = s.substring(0, semi);
        }
        int at = s.indexOf('@');
        if (at < 0) {
            return new LinphoneAddress(name, s.isEmpty() ? null : s, null);
        }
        String user = s.substring(0, at);
        String host = s.substring(at + 1);
        return new LinphoneAddress(name, user.isEmpty() ? null : user, host.isEmpty() ? null : host);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Any ":port" stays in the domain here, whereas Linphone's getDomain gives the host alone and
     * the port through getPort.
     */
    public String getDomain() {
        return domain;
    }

    public String asStringUriOnly() {
        StringBuilder sb = new StringBuilder("sip:");
        if (userName != null) {
            sb.append(userName);
            if (domain != null) {
                sb.append('@');
            }
        }
        if (domain != null) {
            sb.append(domain);
        }
        return sb.toString();
    }

    public String asString() {
        if (displayName == null || displayName.isEmpty()) {
            return asStringUriOnly();
        }
        return "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    LinphoneAddress copy() {
        return new LinphoneAddress(displayName, userName, domain);
    }

    @Override
    public String toString() {
        return asString();
    }
}

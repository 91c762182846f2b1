// Stand-in for Linphone's LinphoneCoreException: the checked error the core and account builder throw.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}

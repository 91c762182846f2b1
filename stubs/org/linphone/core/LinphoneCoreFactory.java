// Stand-in for Linphone's LinphoneCoreFactory: makes config objects and holds the log-collection
// switch that org.linphone.mediastream.Log follows.
package org.linphone.core;

public class LinphoneCoreFactory {

    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

    private volatile String logCollectionPath;
    private volatile boolean logCollectionEnabled;

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public void setLogCollectionPath(String path) {
        this.logCollectionPath = path;
    }

    public void enableLogCollection(boolean enable) {
        this.logCollectionEnabled = enable;
    }

    /** The folder logs are collected into, or null while collection is off or has no folder. */
    public String getLogCollectionPath() {
        return logCollectionEnabled ? logCollectionPath : null;
    }

    public LpConfig createLpConfig(String file) {
        return new LpConfig(file);
    }
}

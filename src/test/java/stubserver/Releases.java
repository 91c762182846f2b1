package stubserver;

/** For tests: releases a newer build of the staff app (type 4) on the stand-in server. */
public final class Releases {
    /** The app type AppUpdateHelper asks getVersion about. */
    public static final int STAFF_APP = 4;

    /**
     * Only static members; never instantiated.
     */
    private Releases() {
    }

    public static void publish(StubServer server, int versionCode, String version, String content,
                               boolean force, byte[] apk) {
        // The app type is always STAFF_APP here.
        HouseEndpoints.publish(server, STAFF_APP, versionCode, version, content, force, apk);
    }
}

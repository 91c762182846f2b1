/*
 * Runs the app's update check end to end against the shared StubServer: each test publishes a
 * release with version code 2, opens the shell, and follows it through the offer in MyDialog, the
 * download to property.apk under AppUpdateHelper.SDPath and the ACTION_VIEW intent that starts the
 * installer. setUp fixes what the platform reports to the helper: the app's own signature OURS,
 * the external storage root and a running task with HomeActivity on top. archiveSignedBy then sets
 * the signature the downloaded archive appears to carry, so the signature comparison can be made
 * to pass (OURS) or fail (THEIRS). TestSupport.resetAppState() clears the app state after every
 * test.
 */
package com.talleno.propertycloud.common.updateapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Releases;
import stubserver.StubServer;

/**
 * The update check the shell runs when it opens: a newer release on the server is offered in
 * MyDialog, downloaded through okhttp, checked and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {
    /**
     * The bytes published as release 2.0. The downloaded file and the stream read back through the
     * FileProvider are compared with them byte for byte, and the download waits use their length
     * to tell that the file is complete.
     */
    private static final byte[] APK = "release 2.0 of the staff app".getBytes(StandardCharsets.UTF_8);
    /**
     * Only equality between the two signatures matters: an archive signed with OURS matches the
     * installed app's signature set in setUp, and one signed with THEIRS does not.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3, 4});
    private static final Signature THEIRS = new Signature(new byte[]{9, 8, 7, 6});
    private App app;
    private StubServer server;
    private final File apk = new File(AppUpdateHelper.SDPath, "property.apk");

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
        // Removes any file left by an earlier test, which could otherwise meet the length wait
        // before this test's download has finished.
        apk.delete();
        // SDPath is fixed when the class loads, in an earlier test of this JVM; the external
        // storage that the app's FileProvider maps is set to the folder it was made in.
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        // The platform's view of this app and of the archive it downloads (Robolectric reads no
        // package out of an APK file): signed by us, and the app's task in front.
        PackageManager pm = app.getPackageManager();
        // Makes the installed package carry the OURS signature that the downloaded archive's
        // signature is compared with.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Registers package info for the download path with versionCode 2, the version code the tests
     * publish and the one the final test passes to isApkWell. Robolectric then returns this info
     * when the app reads the archive at that path.
     */
    private void archiveSignedBy(Signature signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.versionCode = 2;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app.getPackageName();
        info.signatures = new Signature[]{signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    /** Opens the shell with release 2.0 on the server and accepts its offer on mobile data. */
    private void acceptTheOffer() {
        // The version name "2.0" is what the dialog title must show below, through the
        // title_update format string.
        Releases.publish(server, 2, "2.0", "修复若干问题", false, APK);
        Shell.open("admin", "123456");
        // The offer appears some time after the shell opens, so the test polls until the latest
        // dialog is a MyDialog instead of asserting at once.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.title_update, "2.0"),
                ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复若干问题", ((TextView) offer.findViewById(R.id.tv_content_item)).getText().toString());

        Shell.click(offer.findViewById(R.id.tv_update_now));
        // With no Wi-Fi network set up, accepting the offer opens an AlertDialog whose message is
        // down_title, and only its positive button starts the download.
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.down_title), shadowOf(mobile).getMessage().toString());
        Shell.click(mobile.getButton(DialogInterface.BUTTON_POSITIVE));
        // The download counts as finished once the file has the full length and the is_download
        // flag in the "property" preferences is false. Because the default passed here is true, a
        // flag that was never written also counts as still downloading.
        TestSupport.waitUntil(() -> apk.length() == APK.length
                && !app.getSharedPreferences("property", Context.MODE_PRIVATE).getBoolean("is_download", true));
    }

    /** The installer reads the package through the app's FileProvider, as a file URI may not leave the app. */
    private void assertHandsOverTheApk(Intent view) throws Exception {
        // The installer must get a content URI with a read grant, and reading that URI back must
        // give exactly the published bytes, which shows that it resolves to the downloaded file.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
    }

    /**
     * Drains the recorded activity starts until it reaches an ACTION_VIEW intent and returns it,
     * or returns null when none is left. Any start it passes over is consumed, so a later call
     * sees only newer starts.
     */
    private Intent nextInstall() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aNewerReleaseIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        archiveSignedBy(OURS);
        acceptTheOffer();
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // peek leaves the intent in the queue, so nextInstall can still take it on the next line.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = nextInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertHandsOverTheApk(install);
        // the completed download's notification opens the installer the same way
        android.app.Notification done = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
        // The notification's PendingIntent must wrap an intent that passes the same content URI
        // and grant checks as the one started directly.
        assertHandsOverTheApk(shadowOf(done.contentIntent).getSavedIntent());
    }

    @Test
    public void onWifiTheShellDownloadsQuietlyAndOffersTheInstallAtItsNextStart() throws Exception {
        archiveSignedBy(OURS);
        // Reports a connected Wi-Fi network, both as the Wi-Fi entry and as the active network. In
        // this state the download below starts without the offer or the mobile-data prompt.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Releases.publish(server, 2, "2.0", "修复若干问题", false, APK);

        Shell.open("admin", "123456");
        TestSupport.waitUntil(() -> apk.length() == APK.length
                && !app.getSharedPreferences("property", Context.MODE_PRIVATE).getBoolean("is_download", true));
        // Runs any work still posted on the main looper, so a dialog or activity start queued
        // after the download is seen before the test asserts that neither happened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertNull(nextInstall());

        // Stands for the shell's next start. The finished download is now offered again, and
        // "update now" has to lead straight to the install intent.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        Shell.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_now));
        assertHandsOverTheApk(nextInstall());
    }

    @Test
    public void aDownloadSignedBySomeoneElseIsNotInstalled() {
        archiveSignedBy(THEIRS);
        acceptTheOffer();
        // Lets any install start that the download could have posted happen before asserting that
        // none did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(nextInstall());
        // Shows the refusal comes from the check itself: the same file and version code give false
        // when the archive's signer differs from the app's.
        assertFalse(new AppUpdateHelper(app).isApkWell(apk.getPath(), 2));
    }
}

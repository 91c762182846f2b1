/*
 * Checks that HomeActivity sends the device position to JS as a locationReport event once location
 * permission is held. setUp grants location up front; the first test denies it again to drive the
 * permission request and its result by hand. awaitReport advances the main looper's clock a second
 * per poll until an event shows, since the position may arrive through a delayed main-thread task.
 */
package com.talleno.propertycloud.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The position HomeActivity reports to JS once it may locate the device. */
@RunWith(RobolectricTestRunner.class)
public class LocationHandleTest {

    @Before
    public void setUp() {
        IntercomTestSupport.server();
        IntercomTestSupport.loginAdmin();
        IntercomTestSupport.grant(IntercomTestSupport.LOCATION_PERMISSIONS);
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    private static void awaitReport(HomeActivity home) {
        TestSupport.waitUntil(() -> {
            // Without moving the paused main looper forward, a delayed task that posts the report
            // would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !IntercomTestSupport.jsEvents(home, "locationReport").isEmpty();
        });
    }

    @Test
    public void withTalkBackGrantedTheShellAsksForLocationAndReportsOnceGranted() {
        // Location is denied while the talk permissions are granted; in that state the shell is
        // expected to ask for location itself.
        shadowOf(IntercomTestSupport.app()).denyPermissions(IntercomTestSupport.LOCATION_PERMISSIONS);
        IntercomTestSupport.grant(IntercomTestSupport.TALK_PERMISSIONS);
        HomeActivity home = IntercomTestSupport.startHome();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(IntercomTestSupport.LOCATION_PERMISSIONS, asked.requestedPermissions);

        // Granted in the shadow app before the result is delivered, so a permission check made
        // from the callback sees it held. The result array has one entry per requested permission.
        IntercomTestSupport.grant(IntercomTestSupport.LOCATION_PERMISSIONS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        awaitReport(home);
    }

    @Test
    public void theDevicePositionGoesToJsAsLocationReport() {
        HomeActivity home = IntercomTestSupport.startHome();
        awaitReport(home);
        List<Object> reports = IntercomTestSupport.jsEvents(home, "locationReport");
        // Exactly one event must be sent, with coordinates matching the environment's position to
        // within 1e-6.
        assertEquals(1, reports.size());
        ReadableMap position = (ReadableMap) reports.get(0);
        assertEquals(39.908722, position.getDouble("latitude"), 1e-6);
        assertEquals(116.397499, position.getDouble("longitude"), 1e-6);
    }
}

/*
 * Robolectric tests of HomeActivity opened for admin by Shell.open: the React root inside main_rn,
 * tab taps and local broadcasts reported to JS as device events, and the double back press. Events
 * come from the current React context's emitted list, filtered by name.
 */
package com.talleno.propertycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shell of a logged-in user with a unit: its React root, tab bar, events to JS and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private App app;
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
        // Each test starts from a fresh shell logged in as admin against the fake server.
        home = Shell.open("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private ReactRootView root() {
        return (ReactRootView) ((android.view.ViewGroup) home.findViewById(R.id.main_rn)).getChildAt(0);
    }

    /**
     * Keeps the emitted order, so the last entries are the newest events of that name.
     */
    private List<DeviceEventManagerModule.EmittedEvent> events(String name) {
        List<DeviceEventManagerModule.EmittedEvent> found = new ArrayList<>();
        for (DeviceEventManagerModule.EmittedEvent e : root().getReactInstanceManager()
                .getCurrentReactContext().getEmittedEvents()) {
            if (e.getName().equals(name)) {
                found.add(e);
            }
        }
        return found;
    }

    @Test
    public void shellShowsTheReactAppWithTheUserAndSendsTabTapsToJs() {
        assertEquals("CommunityProperty", root().getJSModuleName());
        assertTrue(root().getAppProperties().getString("userInfo").contains("\"userAccount\":\"admin\""));

        // tv_location must send index 1 and tv_add index 100, checked on the last two mainTableMsg
        // events.
        home.findViewById(R.id.tv_location).performClick();
        home.findViewById(R.id.tv_add).performClick();
        List<DeviceEventManagerModule.EmittedEvent> taps = events("mainTableMsg");
        assertEquals(1, ((ReadableMap) taps.get(taps.size() - 2).getData()).getInt("index"));
        assertEquals(100, ((ReadableMap) taps.get(taps.size() - 1).getData()).getInt("index"));
    }

    @Test
    public void broadcastsAreHandedOnToJs() {
        // Saving the unchanged user info is enough to emit one userInfoUpdateNotify.
        ProviderModule.getDataManager(app).saveUserInfo(ProviderModule.getDataManager(app).getUserInfo());
        assertEquals(1, events("userInfoUpdateNotify").size());

        Intent auth = new Intent("com.talleno.propertycloud.change.AUTH");
        auth.putExtra("id", "5001");
        auth.putExtra("status", 2);
        // sendBroadcastSync delivers before returning, so the event is already emitted when read
        // below.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(auth);
        ReadableMap task = (ReadableMap) events("taskStatusUpdateNotify").get(0).getData();
        // The extras id and status reach JS renamed as businessId and stateType.
        assertEquals("5001", task.getString("businessId"));
        assertEquals(2, task.getInt("stateType"));
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesToTheHomeScreen() {
        // Clears earlier starts so the next started activity can only come from the back presses.
        shadowOf(app).clearNextStartedActivities();
        home.onBackPressed();
        // The first press only shows the exit tip.
        assertEquals(app.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The second press, made at once, starts an intent in the HOME category.
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        // Runs the tasks the presses left on the main looper before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Checks that NetworkManager.messageClick starts RoundCheckActivity for event type 8 but not for
 * type 3, and that the React page it hosts gets the logged-in session. The test logs in, sends
 * both events, follows the start, reads the launch properties of the page's ReactRootView and then
 * closes the page's loading dialog through JavaScript.
 */
package com.talleno.propertycloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableNativeMap;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The patrol page that NetworkManager.messageClick opens for a patrol mission (event type 8). */
@RunWith(RobolectricTestRunner.class)
public class RoundCheckActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Builds the map the JavaScript side would pass: the type chooses the page, and for a patrol
     * event the id comes back as the missionId property.
     */
    private static WritableNativeMap event(int type, String id) {
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("eventType", type);
        params.putString("eventId", id);
        return params;
    }

    @Test
    public void aPatrolMessageOpensTheMissionsPageWithTheSession() {
        App app = (App) RuntimeEnvironment.getApplication();
        HomeActivity home = Shell.open("admin", "123456");
        // Clears the starts made while the shell opened, so the null check below sees only what
        // the type 3 event did.
        shadowOf(app).clearNextStartedActivities();
        Shell.call(home, "NetworkManager", "messageClick", event(3, "N1"));
        assertNull(shadowOf(app).getNextStartedActivity());

        Shell.call(home, "NetworkManager", "messageClick", event(8, "M100"));
        RoundCheckActivity page = Shell.follow(RoundCheckActivity.class);
        ViewGroup content = page.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("CommunityProperty", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        DataManager dataManager = ProviderModule.getDataManager(app);
        assertEquals("roundCheckDetail", props.getString("keyPage"));
        assertEquals("M100", props.getString("missionId"));
        // The token must equal the one login saved, read back through the same DataManager.
        assertEquals(dataManager.getToken(), props.getString("token"));
        assertEquals("2001", props.getString("unitId"));
        // The function list must include patrol_sign_up; only membership is checked, so other
        // entries and their order do not matter.
        assertTrue(props.getStringArrayList("funcArr").contains("patrol_sign_up"));

        // The page shows the loading dialog until its JavaScript has what it needs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calls closeLoading through the page's own root view, as its JavaScript would once it has
        // loaded; the dialog checked before and after is the latest one shown.
        root.getReactInstanceManager().invokeReactMethod("NetworkManager", "closeLoading");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Exercises the "NavigationManager" calls that HomeActivity carries out. These are showing and
 * hiding the tab bar and its content margin, starting an activity of this app from a class name
 * and an option map, and loading a second React bundle into the content frame. That bundle
 * receives events meant for it, and it is left either when its own JS asks or when a user-info
 * broadcast arrives. The main looper is idled after each call whose effect is posted.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.visual.WyOutCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** "NavigationManager" (MultiModule): JS's navigation, carried out by HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MultiModuleTest {
    private Application app;
    private RnHost rn;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        rn = RnHost.start("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void showTabbarHidesAndShowsHomesTabs() {
        // subpanel is the tab bar and main_rn is the React content above it; both must exist
        // before the calls.
        View tabs = rn.home.findViewById(R.id.subpanel);
        View content = rn.home.findViewById(R.id.main_rn);

        rn.call("NavigationManager", "showTabbar", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tabs.getVisibility());
        // With the tabs gone, the content's bottom margin drops to 0. With them shown, it equals
        // main_tab_height.
        assertEquals(0, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);

        rn.call("NavigationManager", "showTabbar", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.main_tab_height),
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
    }

    @Test
    public void startNativeComponentOpensTheActionInThisApp() {
        // Holds an int, a string, a boolean and a nested map. Only the first three become extras,
        // and the map is left out.
        Map<String, Object> options = new HashMap<>();
        options.put("roomId", 1203);
        options.put("roomName", "1栋1203");
        options.put("video", true);
        options.put("extra", Collections.singletonMap("ignored", "map"));
        rn.call("NavigationManager", "startNativeComponent", "com.talleno.propertycloud.visual.WyOutCallActivity", options);

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is limited to this app's package and started as a new task. The package
        // manager resolves it to WyOutCallActivity.
        assertEquals(app.getPackageName(), intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1203, intent.getIntExtra("roomId", 0));
        assertEquals("1栋1203", intent.getStringExtra("roomName"));
        assertTrue(intent.getBooleanExtra("video", false));
        assertFalse(intent.hasExtra("extra"));
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WyOutCallActivity.class.getName(), target.activityInfo.name);
    }

    /** The root the shell shows in its content frame. */
    private View shown() {
        return ((ViewGroup) rn.home.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Arguments: module name, bundle path, key page and params. The bundle path "app/other" is
     * loaded as the asset "app/other.bundle".
     */
    private ReactRootView startOtherApp() {
        rn.call("NavigationManager", "startComponent", "OtherApp", "app/other", "somePage", Collections.singletonMap("a", 1));
        shadowOf(Looper.getMainLooper()).idle();
        return (ReactRootView) shown();
    }

    /**
     * Counts events with the given name in a manager's current context. This shows which bundle an
     * event reached.
     */
    private static int events(ReactInstanceManager manager, String name) {
        int found = 0;
        for (DeviceEventManagerModule.EmittedEvent e : manager.getCurrentReactContext().getEmittedEvents()) {
            found += e.getName().equals(name) ? 1 : 0;
        }
        return found;
    }

    @Test
    public void startComponentShowsAnotherBundleUntilItIsLeft() {
        ReactRootView other = startOtherApp();
        assertEquals("OtherApp", other.getJSModuleName());
        assertEquals("app/other.bundle", other.getReactInstanceManager().getBundleAssetName());
        assertEquals("somePage", other.getAppProperties().getString("keyPage"));
        // The number 1 in params comes back as the double 1.0, the type JS numbers take.
        assertEquals(1.0, other.getAppProperties().getBundle("params").getDouble("a"), 0);
        assertEquals(ProviderModule.getDataManager(app).getUserInfoJsonStr(), other.getAppProperties().getString("userInfo"));
        // While the other bundle is shown, the tab bar is out of the view tree.
        assertNull(rn.home.findViewById(R.id.subpanel));

        ReactInstanceManager otherManager = other.getReactInstanceManager();
        // The event is addressed by module name. It must reach the other bundle's context and none
        // must reach the home manager.
        rn.call("NavigationManager", "bundleTransmitInfo", "OtherApp", "refresh", Collections.singletonMap("id", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        DeviceEventManagerModule.EmittedEvent sent = otherManager.getCurrentReactContext().getEmittedEvents().get(0);
        assertEquals("refresh", sent.getName());
        assertEquals("7", ((ReadableMap) sent.getData()).getString("id"));
        assertEquals(0, events(rn.manager, "refresh"));

        // The other bundle's JS leaves it.
        otherManager.invokeReactMethod("NavigationManager", "backLastBundle", (Object) null);
        assertEquals(R.id.panel, shown().getId());
        assertTrue(rn.home.findViewById(R.id.subpanel).isShown());
        // Leaving tears down the other bundle's context and detaches the manager from its root
        // view.
        assertNull(otherManager.getCurrentReactContext());
        assertNull(other.getReactInstanceManager());

        // A user-info update leaves it too.
        startOtherApp();
        // A local broadcast with this exact action closes the other bundle as well. The home
        // bundle is then told once with "userInfoUpdateNotify".
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.talleno.propertycloudy.update.userInfo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.panel, shown().getId());
        assertEquals(1, events(rn.manager, "userInfoUpdateNotify"));
    }
}

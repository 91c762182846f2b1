package com.talleno.propertycloud.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.community.manufacturer_push.helper.RegisterPushCallBackHelper;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.CallNotifiManager;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.visual.WyInCallActivity;
import com.talleno.propertycloud.visual.WyInDoorCallActivity;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphonePreferences;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PushEndpoints;
import stubserver.StubServer;
import stubserver.mina.MinaPushServer;

/**
 * The logged-in start of the push and intercom tests: the admin user (bound phone, unit 2001) as
 * LoginActivity keeps it, the process-wide MINA helpers and PushCallBackImpl injected from this
 * test's graph, HomeActivity started (it opens both MINA channels), the talk-back service started
 * from the intent the app sent. reset() undoes what a test left running.
 */
public final class IntercomTestSupport {
    /**
     * Granted by startWithCallService before HomeActivity starts.
     */
    public static final String[] TALK_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static ActivityController<HomeActivity> sHome;
    private static ServiceController<WyLinphoneService> sService;
    private static StubServer sServer;

    private IntercomTestSupport() {
    }

    /** The stand-in server with its push part (MINA server, door calls) fresh for this test. */
    public static StubServer server() {
        // Kept so that push() and mina() reach this server; server() must run in a test before
        // either of them.
        sServer = TestSupport.server();
        PushEndpoints.of(sServer).reset();
        return sServer;
    }

    public static PushEndpoints push() {
        return PushEndpoints.of(sServer);
    }

    public static MinaPushServer mina() {
        return push().mina();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as admin and keeps the unit of the answer, as LoginActivity does. */
    public static User loginAdmin() {
        User user = TestSupport.login("admin", "123456");
        // The unit goes into the DataManager as it does after a real login, before HomeActivity
        // reads it.
        ProviderModule.getDataManager(app()).saveUnitInfo(user.getUnitModel());
        // Comes after the login, so the singletons get the graph that holds this session.
        injectSingletons();
        return user;
    }

    /** The process-wide helpers get this test's graph objects. */
    public static void injectSingletons() {
        // These singletons outlive each test's App; without this they would keep an earlier test's
        // graph objects.
        App.getInjectGraph().inject(MinaTcpClientHelper.getInstance());
        App.getInjectGraph().inject(MinaIcocTcpClientHelper.getInstance());
        App.getInjectGraph().inject(PushCallBackImpl.getInstance());
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Starts the launcher activity with the user logged in. */
    public static HomeActivity startHome() {
        return startHome(new Intent(app(), HomeActivity.class));
    }

    public static HomeActivity startHome(Intent intent) {
        // Kept in sHome so that reset() can tear the activity down.
        sHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return sHome.get();
    }

    /** The payloads of the events of this name that HomeActivity's React root sent to JS, oldest first. */
    public static List<Object> jsEvents(HomeActivity home, String name) {
        // Expects the React root to be the first child of main_rn.
        ReactRootView root = (ReactRootView) ((ViewGroup) home.findViewById(R.id.main_rn)).getChildAt(0);
        List<Object> found = new ArrayList<>();
        for (DeviceEventManagerModule.EmittedEvent e
                : root.getReactInstanceManager().getCurrentReactContext().getEmittedEvents()) {
            if (name.equals(e.getName())) {
                found.add(e.getData());
            }
        }
        return found;
    }

    /** Waits until the user's device on the channel has logged in to the MINA server; its id. */
    public static String awaitOnline(String channel, String userId) {
        final MinaPushServer mina = mina();
        // The device id appears when the device logs in; it is checked for null before the online
        // flag.
        TestSupport.waitUntil(() -> mina.deviceId(channel, userId) != null && mina.isOnline(mina.deviceId(channel, userId)));
        return mina.deviceId(channel, userId);
    }

    /** Creates the talk-back service from the start intent the app sent (startForegroundService). */
    public static WyLinphoneService startCallService() {
        // Takes the intent off the queue; a second call reads the next started service.
        Intent started = shadowOf(app()).getNextStartedService();
        if (started == null) {
            throw new AssertionError("the app started no service");
        }
        // Only onCreate runs here; the service is created from the exact intent the app sent.
        sService = Robolectric.buildService(WyLinphoneService.class, started).create();
        return sService.get();
    }

    /**
     * The logged-in start with the talk-back permissions granted: HomeActivity started, the call
     * service it asked for running with the SIP account registered, the main channel online.
     */
    public static User startWithCallService() {
        User user = loginAdmin();
        // Granted before startHome, so HomeActivity's start already sees them.
        grant(TALK_PERMISSIONS);
        startHome();
        startCallService();
        awaitOnline(PushEndpoints.MAIN, user.getUserId());
        // One account in LinphonePreferences means the SIP account has been set up.
        TestSupport.waitUntil(() -> LinphonePreferences.instance().getAccountCount() == 1);
        return user;
    }

    /**
     * Stops the MINA clients, the talk-back service and HomeActivity, and clears the area's
     * process-wide statics (call screens, call notifications, vendor token and callback,
     * TalkBackApi) that Robolectric would carry into the next test.
     */
    public static void reset() {
        // The push clients are closed before the service and activity they serve are torn down.
        MinaTcpClientHelper.getInstance().closeClient();
        MinaIcocTcpClientHelper.getInstance().closeClient();
        if (sService != null) {
            // Skips a service the test already stopped.
            if (WyLinphoneService.isRunning()) {
                sService.destroy();
            }
            sService = null;
        }
        if (sHome != null) {
            // Skips an activity the test already destroyed.
            if (!sHome.get().isDestroyed()) {
                sHome.pause().stop().destroy();
            }
            sHome = null;
        }
        // Field names are looked up by reflection, so renaming these statics fails at run time,
        // not at compile time.
        ReflectionHelpers.setStaticField(WyInCallActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(WyInDoorCallActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(CallNotifiManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(PushCallBackImpl.class, "token", null);
        // Drops the vendor push callback along with the token cleared above.
        RegisterPushCallBackHelper.registerPushCallback(null);
        TalkBackApi old = ReflectionHelpers.getStaticField(TalkBackApi.class, "instance");
        if (old != null) {
            // A thread still waiting for the service would otherwise set up accounts later.
            ReflectionHelpers.setField(old, "mContext", null);
            ReflectionHelpers.setStaticField(TalkBackApi.class, "instance", null);
        }
    }
}

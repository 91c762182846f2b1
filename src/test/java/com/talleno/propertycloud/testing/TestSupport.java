package com.talleno.propertycloud.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.data.APIModules;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.talleno.lib.helper.Utils;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server on the port that the app's host strings name, and a
 * wait that runs the main looper until an answer from a background thread has been handled.
 */
public final class TestSupport {
    /** The port of the pref_default_host_* strings. */
    public static final int PORT = 18080;
    /**
     * One server for the whole run; a server that failed to start is never kept here.
     */
    private static StubServer sServer;

    private TestSupport() {
    }

    /** The server, started once for the test run, its data and records fresh for each test. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            // Another test run on this machine may hold the port for a while: wait for it.
            long end = System.currentTimeMillis() + 600_000;
            while (sServer == null) {
                StubServer server = new StubServer(PORT);
                try {
                    server.start();
                    sServer = server;
                } catch (java.io.IOException e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException(e);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        throw new IllegalStateException(interrupted);
                    }
                }
            }
        }
        // Reset on every call, the first included, so each test starts from the server's fresh
        // data.
        sServer.reset();
        stubserver.PushEndpoints.of(sServer).reset();
        return sServer;
    }

    /**
     * Robolectric makes a new App for each test but keeps static fields: drops the process-wide
     * managers after a test so that the next test's App builds its own. Singletons that hold an
     * injected manager (the MINA helpers, PushCallBackImpl) are injected again by the tests that
     * use them.
     */
    public static void resetAppState() {
        // Runs what the test left queued, such as ButterKnife's click debounce reset.
        shadowOf(Looper.getMainLooper()).idle();
        // The shell opens both push connections and the talk-back singletons (TalkBackApi keeps
        // the App it was made with): they would go on into later tests.
        IntercomTestSupport.reset();
        // LocalBroadcastManager is a process-wide singleton too: receivers of screens a test left
        // open would get the next test's broadcasts.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // Nulled so that ProviderModule builds new managers for the next test's App.
        ProviderModule.sDataManager = null;
        ProviderModule.sConfigManager = null;
        ProviderModule.sFragmentFactory = null;
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        // 20_000 ms; the check runs about every 10 ms, with the looper advanced in between.
        long end = System.currentTimeMillis() + 20_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                // The looper's clock moves with the real time waited, so delayed posts come due.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // Runs whatever became due when the condition first held.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            // A timeout is passed on as it is; other exceptions from the condition are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's own UserService and keeps the user as LoginActivity does. */
    public static User login(String account, String password) {
        DataManager dataManager = ProviderModule.getDataManager(App.getAppContext());
        // Built from the app's own module and ConfigManager, so the request goes to the host the
        // app is set to.
        UserService service = new APIModules().provideUserService(
                ProviderModule.getConfigManager(App.getAppContext()),
                new OkHttpClient(), CustomGsonConverter.create(new Gson()));
        // The password is encrypted as the app does it; toBlocking holds the test thread until the
        // answer comes.
        BaseResponse<User> response = service.login(account, Utils.encryptPassword(password)).toBlocking().first();
        dataManager.saveUserInfo(response.getData());
        return response.getData();
    }
}

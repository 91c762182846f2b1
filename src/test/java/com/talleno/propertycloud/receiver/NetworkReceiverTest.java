/*
 * Broadcasts connectivity changes carrying a Wi-Fi NetworkInfo and checks that HomeActivity passes
 * loss on to JS as NetworkClose and return as NetworkOpen. setUp logs in and starts home for each
 * test, and tearDown stops it. Counting events after each broadcast shows one event per change.
 */
package com.talleno.propertycloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Connectivity changes that HomeActivity passes on to JS. */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        IntercomTestSupport.server();
        IntercomTestSupport.loginAdmin();
        home = IntercomTestSupport.startHome();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    /**
     * CONNECTED maps to DetailedState CONNECTED and any other state to DISCONNECTED; type Wi-Fi,
     * subtype 0, isAvailable true.
     */
    private void connectivity(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        IntercomTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Idling delivers the broadcast to the receiver, and runs what it posts, before the event
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void losingAndRegainingTheNetworkIsToldToJs() {
        connectivity(NetworkInfo.State.DISCONNECTED);
        // A count of exactly 1 also shows that starting home sent no NetworkClose of its own.
        assertEquals(1, IntercomTestSupport.jsEvents(home, "NetworkClose").size());
        connectivity(NetworkInfo.State.CONNECTED);
        assertEquals(1, IntercomTestSupport.jsEvents(home, "NetworkOpen").size());
    }
}

package com.talleno.propertycloud.mina.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.PushEndpoints;
import stubserver.mina.MinaPushServer;

/** The two MINA push channels as HomeActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class MinaPushTest {
    private MinaPushServer mina;
    private User user;

    @Before
    public void setUp() {
        IntercomTestSupport.server();
        mina = IntercomTestSupport.mina();
        user = IntercomTestSupport.loginAdmin();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    @Test
    public void bothChannelsLogInAndEachPushReachesItsHandlerAndIsAcked() throws Exception {
        final List<Intent> hangUps = new ArrayList<>();
        LocalBroadcastManager.getInstance(IntercomTestSupport.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hangUps.add(intent);
            }
        }, new IntentFilter("com.talleno.propertycloud.visual.hang.up"));
        IntercomTestSupport.startHome();
        String main = IntercomTestSupport.awaitOnline(PushEndpoints.MAIN, user.getUserId());
        String icoc = IntercomTestSupport.awaitOnline(PushEndpoints.ICOC, user.getUserId());

        String hangUp = mina.push(main, "{\"typeC\":4517,\"cmd\":3,\"callId\":\"c1\"}");
        assertNotNull(mina.awaitAck(hangUp, 5000));
        TestSupport.waitUntil(() -> hangUps.size() == 1);

        IntercomTestSupport.grant(IntercomTestSupport.TALK_PERMISSIONS);
        String calling = mina.push(icoc, "{\"msgType\":21,\"cmd\":\"icoc_calling\",\"unitCode\":\"2002\"}");
        MinaPushServer.Ack ack = mina.awaitAck(calling, 5000);
        assertEquals(icoc, ack.getDeviceId());
        assertEquals(MinaPushServer.STATE_DELIVERED, ack.getState());
        TestSupport.waitUntil(() -> shadowOf(IntercomTestSupport.app()).peekNextStartedService() != null);
        assertEquals("com.talleno.robot.visualintercom.WyLinphoneService",
                shadowOf(IntercomTestSupport.app()).getNextStartedService().getAction());
    }
}

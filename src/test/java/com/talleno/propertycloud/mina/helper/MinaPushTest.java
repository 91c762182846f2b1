/*
 * Runs HomeActivity against a MINA push server in the test process and checks both channels it
 * opens, MAIN and ICOC, for one logged-in user. setUp starts the HTTP test server, then the push
 * server, then logs in; the user's id picks each channel's device id. Tests wait for a channel to
 * come online, push JSON through the server and wait for the acks. The last test speaks the login
 * line over a raw socket to check how it is signed.
 */
package com.talleno.propertycloud.mina.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.visalintercom.utils.SettingsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
        // Hang-up pushes are expected as local broadcasts with this action; the receiver collects
        // each one it gets.
        final List<Intent> hangUps = new ArrayList<>();
        LocalBroadcastManager.getInstance(IntercomTestSupport.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hangUps.add(intent);
            }
        }, new IntentFilter("com.talleno.propertycloud.visual.hang.up"));
        IntercomTestSupport.startHome();
        // awaitOnline returns a channel's device id once it has logged in; pushes are addressed by
        // that id.
        String main = IntercomTestSupport.awaitOnline(PushEndpoints.MAIN, user.getUserId());
        String icoc = IntercomTestSupport.awaitOnline(PushEndpoints.ICOC, user.getUserId());

        // This main-channel message must be acked and turned into exactly one hang-up broadcast.
        String hangUp = mina.push(main, "{\"typeC\":4517,\"cmd\":3,\"callId\":\"c1\"}");
        assertNotNull(mina.awaitAck(hangUp, 5000));
        TestSupport.waitUntil(() -> hangUps.size() == 1);

        // Granted before the calling push arrives; the checks that follow expect the call service
        // to start.
        IntercomTestSupport.grant(IntercomTestSupport.TALK_PERMISSIONS);
        String calling = mina.push(icoc, "{\"msgType\":21,\"cmd\":\"icoc_calling\",\"unitCode\":\"2002\"}");
        // The ack must come from the ICOC device and report the delivered state.
        MinaPushServer.Ack ack = mina.awaitAck(calling, 5000);
        assertEquals(icoc, ack.getDeviceId());
        assertEquals(MinaPushServer.STATE_DELIVERED, ack.getState());
        TestSupport.waitUntil(() -> shadowOf(IntercomTestSupport.app()).peekNextStartedService() != null);
        assertEquals("com.talleno.robot.visualintercom.WyLinphoneService",
                shadowOf(IntercomTestSupport.app()).getNextStartedService().getAction());
        // The push's unitCode must be saved as the unit id in the intercom settings.
        assertEquals("2002", SettingsUtils.getUnitId(IntercomTestSupport.app()));
    }

    @Test
    public void command10004ClosesTheChannelForGood() throws Exception {
        IntercomTestSupport.startHome();
        String main = IntercomTestSupport.awaitOnline(PushEndpoints.MAIN, user.getUserId());
        // The logged-out main device must go offline and still be offline 3 s later, so no
        // reconnect follows, while the ICOC channel stays online.
        assertTrue(mina.logout(main));
        assertTrue(mina.awaitOffline(main, 5000));
        Thread.sleep(3000);
        assertFalse(mina.isOnline(main));
        assertTrue(mina.isOnline(mina.deviceId(PushEndpoints.ICOC, user.getUserId())));
    }

    @Test
    public void pushesKeptWhileOfflineAreAckedAtLoginAndACachedCallOpensNoScreen() throws Exception {
        // The account is opened and a ring is queued before HomeActivity starts, so the push waits
        // for the channel's first login.
        mina.openAccount(PushEndpoints.MAIN, user.getUserId());
        PushEndpoints.DoorCall call = IntercomTestSupport.push().ring(user.getUserId(), "20_01_01_01");
        IntercomTestSupport.startHome();
        // The waiting push is acked at login, yet no out-call screen may start and no receiver is
        // recorded for the call.
        assertNotNull(mina.awaitAck(call.getPushId(), 5000));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(IntercomTestSupport.app()).getNextStartedActivity()) != null) {
            assertNotEquals("com.talleno.propertycloud.visual.WyOutCallActivity", started.getAction());
        }
        assertNull(call.getReceivedBy());
    }

    @Test
    public void loginIsSignedWithTheAccountKeyAndRefusedWithAnother() throws Exception {
        // The server must be running before accounts are opened and the raw socket connects to its
        // port.
        mina.ensureStarted();
        MinaPushServer.Account account = mina.openAccount(PushEndpoints.MAIN, user.getUserId());
        String other = mina.openAccount(PushEndpoints.MAIN, "someone-else").getPrivateKey();
        // A token signed with another account's private key is refused with 401; signed with the
        // account's own key, it gets code 0.
        assertEquals(401, login(account.getId(), PushUtils.encryptHMAC(account.getToken(), other)));
        assertEquals(0, login(account.getId(), PushUtils.encryptHMAC(account.getToken(), account.getPrivateKey())));
    }

    /** The code of the server's answer to a login line sent over a plain socket. */
    private int login(String uid, String signature) throws Exception {
        // The 5 s read timeout makes a silent server fail the test rather than hang it.
        try (Socket socket = new Socket("localhost", mina.getPort())) {
            socket.setSoTimeout(5000);
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // One newline-terminated JSON line with command 1, request id 1 and the uid and signed
            // token as params; only the first reply line is read, for its code.
            out.write("{\"command\":1,\"rId\":1,\"param\":{\"uid\":\"" + uid + "\",\"token\":\"" + signature + "\"}}\n");
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            return new JSONObject(in.readLine()).getInt("code");
        }
    }
}

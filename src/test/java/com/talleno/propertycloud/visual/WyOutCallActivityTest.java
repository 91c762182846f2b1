/*
 * Tests the out-call screen that a door station push opens for the logged-in staff member, using
 * the push endpoints, the MINA link and the Linphone core that the intercom support sets up.
 * awaitStartedActivity waits for an intent with the out-call action, and callScreen then builds
 * that activity from the queued intent, so tests call them in that order. The tests cover door
 * opening before and during the call, dialling the door, hang-up from either end, a repeated push
 * of one call and the notification left behind when the screen stops. tearDown resets intercom and
 * app state after each test.
 */
package com.talleno.propertycloud.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.CallMessage;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import stubserver.PushEndpoints;
import stubserver.StubServer;

/** A door station calls the staff member through a MINA push: the out-call screen. */
@RunWith(RobolectricTestRunner.class)
public class WyOutCallActivityTest {
    private static final String DOOR = "20_01_01_01";
    /**
     * The intent action the app uses for the call screen. Started intents are matched on this
     * action, and the component is checked only through package-manager resolution.
     */
    private static final String ACTION = "com.talleno.propertycloud.visual.WyOutCallActivity";
    private ActivityController<WyOutCallActivity> controller;
    private PushEndpoints push;
    private User user;
    private StubServer server;

    @Before
    public void setUp() {
        server = IntercomTestSupport.server();
        push = IntercomTestSupport.push();
        user = IntercomTestSupport.startWithCallService();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    /** The call screen the app opened, null when none; started by the manifest's resolution. */
    private WyOutCallActivity callScreen() {
        Intent next;
        // Drains the started-activity queue. Intents with other actions are consumed and dropped.
        // The first call-screen intent must resolve through the package manager to
        // WyOutCallActivity before it is built.
        while ((next = shadowOf(IntercomTestSupport.app()).getNextStartedActivity()) != null) {
            if (ACTION.equals(next.getAction())) {
                ResolveInfo target = IntercomTestSupport.app().getPackageManager().resolveActivity(next, 0);
                assertEquals(WyOutCallActivity.class.getName(), target.activityInfo.name);
                // The controller is kept in a field so a test can drive later lifecycle steps, as
                // the notification test does with pause and stop.
                controller = Robolectric.buildActivity(WyOutCallActivity.class, next).setup();
                return controller.get();
            }
        }
        return null;
    }

    private void awaitStartedActivity() {
        // Polls with peek so the call-screen intent stays queued for callScreen. Any other intent
        // at the head of the queue is removed, and polling goes on.
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(IntercomTestSupport.app()).peekNextStartedActivity();
            if (next != null && !ACTION.equals(next.getAction())) {
                shadowOf(IntercomTestSupport.app()).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
    }

    /**
     * Advances the main looper's clock by millis, running every posted or delayed task that falls
     * due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void doorCallPushOpensTheScreenThatDialsOpensTheDoorAndHangsUp() throws Exception {
        PushEndpoints.DoorCall call = push.ring(user.getUserId(), DOOR);
        // The push must be acknowledged over MINA within 5000 ms before the test looks for the
        // screen.
        assertNotNull(IntercomTestSupport.mina().awaitAck(call.getPushId(), 5000));
        awaitStartedActivity();
        WyOutCallActivity screen = callScreen();
        assertEquals("1栋1单元门口机", ((TextView) screen.findViewById(R.id.tv_title_door_name)).getText().toString());
        // The server records who received the call, and the test expects that to be the user's
        // bound phone.
        TestSupport.waitUntil(() -> user.getBindPhone().equals(call.getReceivedBy()));

        // Opening the door before answering is expected to reach the server, seen as the call's
        // door-opened flag.
        screen.findViewById(R.id.opendoor_layout).performClick();
        TestSupport.waitUntil(() -> call.isDoorOpened());

        // Answering dials the door over SIP: the remote user name is the door's account, and the
        // display name carries the call id.
        screen.findViewById(R.id.iv_jieting).performClick();
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall dialled = lc.getCurrentCall();
        assertEquals(DOOR, dialled.getRemoteAddress().getUserName());
        assertEquals(call.getCallId(), dialled.getRemoteAddress().getDisplayName());
        lc.remoteAnswer(dialled);
        // 300 ms of looper time passes after the remote answer. During the call, the same door
        // button then sends the DTMF digits 0 and #, and the microphone is left unmuted.
        idle(300);
        screen.findViewById(R.id.opendoor_layout).performClick();
        assertEquals(Arrays.asList('0', '#'), dialled.getSentDtmfs());
        assertFalse(lc.isMicMuted());

        screen.findViewById(R.id.iv_hang_up).performClick();
        assertEquals(0, lc.getCallsNb());
        assertTrue(screen.isFinishing());
        TestSupport.waitUntil(() -> call.isShutdown());
        // The call ends once: the server hears of the hang-up once.
        idle(100);
        // The looper idle and the real sleep give any second shutdown request, whether posted or
        // sent from another thread, time to arrive before the count is taken. Exactly one is
        // expected.
        Thread.sleep(300);
        assertEquals(1, server.requests().stream()
                .filter(r -> r.path().endsWith("/shutdown")).count());
    }

    @Test
    public void farEndHangingUpClosesTheScreenAndTellsTheServer() {
        PushEndpoints.DoorCall call = push.ring(user.getUserId(), DOOR);
        awaitStartedActivity();
        WyOutCallActivity screen = callScreen();
        screen.findViewById(R.id.iv_jieting).performClick();
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall dialled = lc.getCurrentCall();
        lc.remoteAnswer(dialled);
        // A hang-up from the door after answering must close the screen and still report the
        // shutdown to the server.
        lc.remoteHangUp(dialled);
        idle(0);
        assertTrue(screen.isFinishing());
        TestSupport.waitUntil(() -> call.isShutdown());
    }

    @Test
    public void aRepeatedPushOfTheSameCallOpensNoSecondScreen() throws Exception {
        String main = IntercomTestSupport.mina().deviceId(PushEndpoints.MAIN, user.getUserId());
        // A raw MINA action with a fixed callId, pushed twice to the user's main device so both
        // pushes name the same call.
        String action = "{\"typeC\":4517,\"cmd\":1,\"callId\":\"same1\",\"sipAccount\":\"" + DOOR + "\"}";
        IntercomTestSupport.mina().push(main, action);
        awaitStartedActivity();
        assertNotNull(callScreen());
        String again = IntercomTestSupport.mina().push(main, action);
        // The second push is acknowledged, yet after idling no new call-screen intent is queued.
        assertNotNull(IntercomTestSupport.mina().awaitAck(again, 5000));
        idle(100);
        assertNull(callScreen());
    }

    @Test
    public void leavingTheScreenPostsANotificationThatReopensTheCall() throws Exception {
        PushEndpoints.DoorCall call = push.ring(user.getUserId(), DOOR);
        awaitStartedActivity();
        callScreen();
        NotificationManager notifications = IntercomTestSupport.app().getSystemService(NotificationManager.class);
        // Notification 520 is absent while the screen is shown, and it appears once the controller
        // pauses and stops the screen.
        assertNull(shadowOf(notifications).getNotification(520));
        controller.pause().stop();
        Notification back = shadowOf(notifications).getNotification(520);
        // Sending its content intent starts the call screen again, carrying the same call id in
        // the out_call_info extra.
        back.contentIntent.send();
        idle(0);
        Intent reopened = shadowOf(IntercomTestSupport.app()).getNextStartedActivity();
        assertEquals(ACTION, reopened.getAction());
        assertEquals(call.getCallId(), ((CallMessage) reopened.getSerializableExtra("out_call_info")).getCallId());
    }
}

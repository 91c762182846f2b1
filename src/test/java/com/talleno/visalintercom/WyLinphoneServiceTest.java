/*
 * Exercises the call service as startWithCallService brings it up, driving the Linphone core
 * directly: receiveCall simulates an incoming call. nextScreen skips started activities outside
 * the visual package to reach the call screen. The tests check that a door station account opens
 * WyInCallActivity and an indoor unit account opens WyInDoorCallActivity. They also check that a
 * second call during an active one is released, that connectivity broadcasts change reachability
 * and registration, and that the keep-alive alarm's pending intent can be sent more than once.
 */
package com.talleno.visalintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.visual.WyInCallActivity;
import com.talleno.propertycloud.visual.WyInDoorCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Arrays;

/** The talk-back service as HomeActivity starts it: incoming calls and connectivity. */
@RunWith(RobolectricTestRunner.class)
public class WyLinphoneServiceTest {
    private LinphoneCore lc;

    @Before
    public void setUp() {
        IntercomTestSupport.server();
        IntercomTestSupport.startWithCallService();
        lc = LinphoneManager.getLc();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    private Intent nextScreen() {
        Intent next = shadowOf(IntercomTestSupport.app()).getNextStartedActivity();
        // An intent with no component also ends the loop and is returned as it is, as is null when
        // the queue runs out.
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().startsWith("com.talleno.propertycloud.visual.")) {
            next = shadowOf(IntercomTestSupport.app()).getNextStartedActivity();
        }
        return next;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aDoorStationCallIsTakenAndItsScreenNamesTheDoorAnswersOpensAndHangsUp() {
        // The call is taken without a tap: it is already StreamsRunning, but the microphone stays
        // muted until the answer button is pressed.
        LinphoneCall call = lc.receiveCall("20_01_01_012");
        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());
        assertTrue(lc.isMicMuted());
        Intent screenIntent = nextScreen();
        assertEquals(WyInCallActivity.class.getName(), screenIntent.getComponent().getClassName());
        WyInCallActivity screen = Robolectric.buildActivity(WyInCallActivity.class, screenIntent).setup().get();
        // The door name is filled in asynchronously, so it is polled. The unit and building labels
        // are then read directly.
        TestSupport.waitUntil(() -> "1栋1单元侧门门口机".equals(text(screen, R.id.tv_title_door_name)));
        assertEquals("阳光花园", text(screen, R.id.tv_title_unit));
        assertEquals("01栋01单元", text(screen, R.id.tv_title_build));

        screen.findViewById(R.id.iv_jieting).performClick();
        assertFalse(lc.isMicMuted());
        // 600 ms of looper time passes after answering. Pressing the door button then sends DTMF 0
        // and # on the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(R.id.opendoor_layout).performClick();
        assertEquals(Arrays.asList('0', '#'), call.getSentDtmfs());

        screen.findViewById(R.id.iv_hang_up).performClick();
        assertEquals(0, lc.getCallsNb());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anIndoorUnitCallOpensTheIndoorScreenAndASecondCallIsDeclined() {
        lc.receiveCall("20_01_03_01_0502");
        Intent screenIntent = nextScreen();
        assertEquals(WyInDoorCallActivity.class.getName(), screenIntent.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WyInDoorCallActivity.class, screenIntent).setup().get().isFinishing());
        // With the indoor call active, an arriving door station call is released once the looper
        // runs, leaving one call.
        LinphoneCall second = lc.receiveCall("20_01_01_01");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LinphoneCall.State.CallReleased, second.getState());
        assertEquals(1, lc.getCallsNb());
    }

    @Test
    public void connectivityChangesReachLinphone() {
        // A broadcast flagged with no connectivity makes Linphone unreachable and drops
        // registration to None. A plain broadcast then restores reachability and RegistrationOk.
        IntercomTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lc.isNetworkReachable());
        assertEquals(LinphoneCore.RegistrationState.RegistrationNone, lc.getDefaultProxyConfig().getState());

        IntercomTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lc.isNetworkReachable());
        assertEquals(LinphoneCore.RegistrationState.RegistrationOk, lc.getDefaultProxyConfig().getState());
    }

    @Test
    public void theKeepAliveAlarmReachesItsReceiverEachTimeItRepeats() throws Exception {
        AlarmManager alarms = IntercomTestSupport.app().getSystemService(AlarmManager.class);
        PendingIntent keepAlive = null;
        // The keep-alive alarm is the repeating one whose saved intent targets KeepAliveHandler.
        // If none matches, keepAlive stays null and the first send throws.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.interval > 0 && KeepAliveHandler.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                keepAlive = alarm.operation;
            }
        }
        // The first send must go through, and the second is expected to succeed as well.
        keepAlive.send();
        // A one-shot intent is cancelled by its first delivery, and the second throws.
        keepAlive.send();
    }
}

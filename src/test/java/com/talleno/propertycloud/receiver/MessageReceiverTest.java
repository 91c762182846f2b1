/*
 * Sends broadcasts shaped like JPush's to the app's package and checks the app's response. A
 * received typeC 1004 takes both MINA channels offline and shows a dialog with the alert text.
 * Confirming that dialog logs out, clears the tray, opens LoginActivity and finishes home. A
 * received 4008 reaches JS as a NotificationMsg, an empty extra emits nothing, and opening a 1004
 * starts WelcomeActivity. setUp logs in admin and starts HomeActivity for each test; tearDown
 * stops the clients and activity and resets app state.
 */
package com.talleno.propertycloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.WelcomeActivity;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.PushEndpoints;
import stubserver.mina.MinaPushServer;

/** JPush notifications as JPush delivers them to the manifest's MessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    /**
     * The logged-in admin, whose user id finds its devices on the MINA server.
     */
    private User user;
    private HomeActivity home;

    @Before
    public void setUp() {
        IntercomTestSupport.server();
        user = IntercomTestSupport.loginAdmin();
        home = IntercomTestSupport.startHome();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    /**
     * Uses notification id 7, the same id the logout test posts to the tray, so that notification
     * is the one the app should clear.
     */
    private static void notify(String action, String extra) {
        // setPackage makes the broadcast explicit to this app, so the manifest's MessageReceiver
        // gets it.
        Intent jpush = new Intent(action).setPackage(IntercomTestSupport.app().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.TITLE", "物业云")
                .putExtra("cn.jpush.android.ALERT", "您的账号已在其他设备登录")
                .putExtra("cn.jpush.android.EXTRA", extra);
        IntercomTestSupport.app().sendBroadcast(jpush);
        // Runs the receiver and the work it posts before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedLogoutClosesBothChannelsAndReturnsToLogin() throws Exception {
        MinaPushServer mina = IntercomTestSupport.mina();
        // Both channels must be logged in before the broadcast, or the offline waits below would
        // prove nothing.
        String main = IntercomTestSupport.awaitOnline(PushEndpoints.MAIN, user.getUserId());
        String icoc = IntercomTestSupport.awaitOnline(PushEndpoints.ICOC, user.getUserId());

        NotificationManager tray = IntercomTestSupport.app().getSystemService(NotificationManager.class);
        // A notification is placed in the tray first, so the size of 0 checked later shows that
        // logout removed it.
        tray.notify(7, new Notification.Builder(IntercomTestSupport.app(), "jpush").setContentTitle("物业云").build());
        notify("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"typeC\":\"1004\",\"title\":\"下线通知\"}");
        // Each channel gets up to 5000 ms to drop its connection.
        assertTrue(mina.awaitOffline(main, 5000));
        assertTrue(mina.awaitOffline(icoc, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在其他设备登录", shadowOf(dialog).getMessage().toString());
        // Logout finishes only when the positive button is pressed; idling then runs what that
        // click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ProviderModule.getDataManager(IntercomTestSupport.app()).isLogin());
        assertEquals(0, shadowOf(tray).size());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aReceivedTaskNotificationGoesToJsMarkedAsReceived() {
        notify("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"typeC\":\"4008\",\"id\":\"88\"}");
        List<Object> sent = IntercomTestSupport.jsEvents(home, "NotificationMsg");
        // The list is oldest first, so the last entry is the one this broadcast caused.
        ReadableMap data = (ReadableMap) sent.get(sent.size() - 1);
        // isReceive is "1" for a notification that was received rather than opened.
        assertEquals("1", data.getString("isReceive"));
        assertEquals("{\"typeC\":\"4008\",\"id\":\"88\"}", data.getString("extra"));
    }

    @Test
    public void aReceivedNotificationWithAnEmptyExtraIsLeftAlone() {
        // Counted before sending, since the count is compared rather than assumed empty; the empty
        // extra must add nothing.
        int sent = IntercomTestSupport.jsEvents(home, "NotificationMsg").size();
        notify("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "");
        assertEquals(sent, IntercomTestSupport.jsEvents(home, "NotificationMsg").size());
    }

    @Test
    public void openingALogoutNotificationStartsAfresh() {
        notify("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"typeC\":\"1004\"}");
        // The start is read from the application's shadow rather than home's, because opening the
        // notification starts WelcomeActivity through the application.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(IntercomTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }
}

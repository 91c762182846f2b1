/*
 * Checks three paths of the vendor push integration. The first is a device token gathered on first
 * start reaching the server once a user logs in; the other two carry a tapped notification's ext
 * payload into HomeActivity, one starting the out-call screen and one sending a JS event. Each
 * test sets the manufacturer on the shadow build before the app reads it. setUp routes traffic to
 * the test server and injects the app's singletons; tearDown resets them and app state.
 */
package com.talleno.propertycloud.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.community.manufacturer_push.helper.PushHelper;
import com.community.manufacturer_push.helper.RegisterPushCallBackHelper;
import com.facebook.react.bridge.ReadableMap;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.models.bean.CallMessage;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import stubserver.Request;
import stubserver.StubServer;

/** Vendor push: the device token, call wake-ups and notification taps. */
@RunWith(RobolectricTestRunner.class)
public class PushCallBackImplTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = IntercomTestSupport.server();
        IntercomTestSupport.injectSingletons();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    /**
     * Returns the first logged request to the token-registration path that carries a deviceToken
     * parameter, or null if there is none yet; requests to that path without the parameter are
     * passed over.
     */
    private Request tokenRegistration() {
        for (Request r : server.requests()) {
            if (r.path().endsWith("/app/push/devicetoken/register") && r.param("deviceToken") != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Takes the next started activity, fails unless it names the expected class, then builds it
     * and runs setup; asSubclass means expected must be an Activity type.
     */
    private <T> T follow(Class<T> expected) {
        Intent next = shadowOf(IntercomTestSupport.app()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return expected.cast(Robolectric.buildActivity(expected.asSubclass(android.app.Activity.class), next).setup().get());
    }

    @Test
    public void theVendorTokenFromTheFirstStartIsRegisteredWithTheServerAfterLogin() {
        ShadowBuild.setManufacturer("Xiaomi");
        // With nobody logged in, starting home leads to LoginActivity, which follow checks.
        Robolectric.buildActivity(HomeActivity.class).setup();
        LoginActivity login = follow(LoginActivity.class);
        // Clicks the OK button in each dialog fragment whose view has one, so the login form
        // underneath can be used; idling the looper afterwards lets the dismissals run.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_ok) != null) {
                f.getView().findViewById(R.id.tv_ok).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // Login completes asynchronously and then starts HomeActivity again, which is followed so
        // the token registration can be sent.
        TestSupport.waitUntil(() -> ProviderModule.getDataManager(login).isLogin());
        follow(HomeActivity.class);

        TestSupport.waitUntil(() -> tokenRegistration() != null);
        Request r = tokenRegistration();
        // The sent token must equal the one the helper stored under the lowercase manufacturer
        // key; the alias sent and the alias stored must both be the account's phone number.
        assertEquals(PushHelper.getToken(login, "xiaomi"), r.param("deviceToken"));
        assertEquals("Xiaomi", r.param("manufacturer"));
        assertEquals("13800000001", r.param("alias"));
        assertEquals("13800000001", PushHelper.getAlias(login));
    }

    @Test
    public void aTappedHuaweiCallNotificationOpensTheOutCallScreen() {
        ShadowBuild.setManufacturer("HUAWEI");
        // The push callback is registered before home starts, so the ext extra has a handler to
        // reach.
        RegisterPushCallBackHelper.registerPushCallback(PushCallBackImpl.getInstance());
        IntercomTestSupport.loginAdmin();
        // cmd 1 with a callId and SIP account is the payload the test expects to open the out-call
        // screen.
        String ext = "{\"cmd\":1,\"callId\":\"v1\",\"sipAccount\":\"20_01_01_01\",\"deviceName\":\"1栋1单元门口机\"}";
        IntercomTestSupport.startHome(new Intent(IntercomTestSupport.app(), HomeActivity.class).putExtra("ext", ext));
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = null;
        // Drains every started activity and keeps the last one with the out-call action; other
        // screens started on the way are ignored.
        for (Intent i; (i = shadowOf(IntercomTestSupport.app()).getNextStartedActivity()) != null; ) {
            if ("com.talleno.propertycloud.visual.WyOutCallActivity".equals(i.getAction())) {
                call = i;
            }
        }
        assertNotNull(call);
        // The callId from the payload must arrive inside the CallMessage extra.
        assertEquals("v1", ((CallMessage) call.getSerializableExtra("out_call_info")).getCallId());
    }

    @Test
    public void aTappedOppoNotificationGoesToJs() {
        ShadowBuild.setManufacturer("OPPO");
        RegisterPushCallBackHelper.registerPushCallback(PushCallBackImpl.getInstance());
        IntercomTestSupport.loginAdmin();
        HomeActivity home = IntercomTestSupport.startHome(
                new Intent(IntercomTestSupport.app(), HomeActivity.class).putExtra("ext", "{\"typeC\":\"4008\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The newest NotificationMsg event is checked; its extra field must be the ext string
        // unchanged.
        List<Object> sent = IntercomTestSupport.jsEvents(home, "NotificationMsg");
        ReadableMap data = (ReadableMap) sent.get(sent.size() - 1);
        assertEquals("{\"typeC\":\"4008\"}", data.getString("extra"));
    }
}

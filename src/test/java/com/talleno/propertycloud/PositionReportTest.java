package com.talleno.propertycloud;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import rx.functions.Action1;
import stubserver.Request;
import stubserver.StubServer;

/**
 * HomeActivity's anchor-point callback sends what it is given to the server. Nothing in the app
 * hands it a scan result yet (BleManager is never started), so the test calls it as a scan would.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionReportTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = IntercomTestSupport.server();
        IntercomTestSupport.loginAdmin();
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    private Request report() {
        for (Request r : server.requests()) {
            if (r.path().endsWith("/device/report/position")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aScannedAnchorPointIsReportedToTheServer() {
        HomeActivity home = IntercomTestSupport.startHome();
        Action1<Object> scanned = ReflectionHelpers.getField(home, "mBluetoothCallback");
        scanned.call("AP20010001");
        TestSupport.waitUntil(() -> report() != null);
        JsonObject body = new JsonParser().parse(report().body()).getAsJsonObject();
        assertEquals("AP20010001", body.get("deviceUid").getAsString());
        assertEquals("2001", body.get("unitId").getAsString());
        assertEquals(0, body.get("deviceType").getAsInt());
    }
}

/*
 * Drives HomeActivity under Robolectric with the anchor-point setting on, feeds scan results into
 * the single BLE scan callback it registers, and checks the position reports that reach the test
 * server. setUp points the app at the server, logs in and turns the shadow Bluetooth adapter on
 * before any activity starts. tearDown resets both support layers. reports() re-reads the server's
 * request log on every call, so its count grows as reports arrive asynchronously.
 */
package com.talleno.propertycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.IntercomTestSupport;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Request;
import stubserver.StubServer;

/** The shell of a user with anchor points on scans for them and reports each one it passes. */
@RunWith(RobolectricTestRunner.class)
public class PositionReportTest {
    /** An iBeacon advertisement: flags, then Apple's beacon prefix, uuid, major 1, minor 2, power. */
    private static final byte[] BEACON = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15,
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 0, 1, 0, 2, (byte) 0xc5};
    /** Flags and a short name, no beacon. */
    private static final byte[] PLAIN = {2, 1, 6, 5, 9, 'P', 'h', 'o', 'n'};

    private StubServer server;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        server = IntercomTestSupport.server();
        IntercomTestSupport.loginAdmin();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Enabled before HomeActivity starts, so the shell finds Bluetooth on; the tests then read
        // the scan callbacks from this adapter's LE scanner.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        IntercomTestSupport.reset();
        TestSupport.resetAppState();
    }

    /**
     * Parses the JSON body of every logged request whose path ends in the position-report path, in
     * request order, and passes over all others. The list is rebuilt from the log each time, so it
     * can be polled.
     */
    private List<JsonObject> reports() {
        List<JsonObject> found = new ArrayList<>();
        for (Request r : server.requests()) {
            if (r.path().endsWith("/device/report/position")) {
                found.add(new JsonParser().parse(r.body()).getAsJsonObject());
            }
        }
        return found;
    }

    private ShadowBluetoothLeScanner scanner() {
        return shadowOf(adapter.getBluetoothLeScanner());
    }

    /**
     * Builds a scan result for the device at the given address, with its name set through the
     * shadow, its record parsed from raw advertisement bytes, RSSI -60 and timestamp 0.
     */
    private ScanResult found(String address, String name, byte[] record) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0);
    }

    @Test
    public void theShellReportsTheAnchorPointsItScansAndStopsOnLeaving() throws InterruptedException {
        // Sets the anchor-point preference to 1 before the activity starts; the second test leaves
        // it unset and expects no scan.
        ProviderModule.getDataManager(IntercomTestSupport.app()).setIntegerPre("anchor_point", 1);
        HomeActivity home = IntercomTestSupport.startHome();
        // Exactly one callback shows a single scan was started; the test calls it directly, as the
        // system would on a match.
        assertEquals(1, scanner().getScanCallbacks().size());
        ScanCallback scan = scanner().getScanCallbacks().iterator().next();

        // Each of the first two results must produce one report: a named device whose record has
        // no beacon data, and a plainly named device carrying the beacon record.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found("00:11:22:33:44:01", "MiniBeacon_A17", PLAIN));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found("00:11:22:33:44:02", "Beacon", BEACON));
        // Both reports are awaited before the third result is sent, so the later count checks only
        // the third.
        TestSupport.waitUntil(() -> reports().size() == 2);
        // This device has neither the expected name nor beacon data, so after 300 ms the count
        // must still be 2.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found("00:11:22:33:44:03", "Phone", PLAIN));
        Thread.sleep(300);
        assertEquals(2, reports().size());
        String token = ProviderModule.getDataManager(IntercomTestSupport.app()).getToken();
        // Every report carries the stored token and unit 2001. A deviceType of 0 marks the
        // name-matched device, whose uid is its name; the other device's uid must be the string
        // 65538.
        for (JsonObject report : reports()) {
            assertEquals(token, report.get("token").getAsString());
            assertEquals("2001", report.get("unitId").getAsString());
            int type = report.get("deviceType").getAsInt();
            assertEquals(type == 0 ? "MiniBeacon_A17" : "65538", report.get("deviceUid").getAsString());
        }
        // The two types must differ, so one report of each kind was sent.
        assertTrue(reports().get(0).get("deviceType").getAsInt() != reports().get(1).get("deviceType").getAsInt());

        // Back twice leaves for the launcher's home screen.
        home.onBackPressed();
        // The second press leaves the activity; idling the main looper runs the resulting
        // lifecycle callbacks, after which the scan must be stopped and its callback removed.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void withAnchorPointsOffNoScanStarts() {
        // Without the anchor-point preference, no scan callback is registered.
        IntercomTestSupport.startHome();
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }
}

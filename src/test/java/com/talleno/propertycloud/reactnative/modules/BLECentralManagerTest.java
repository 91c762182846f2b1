/*
 * Runs the "BLECentralManager" module against Robolectric's shadow Bluetooth. A scan is started,
 * two found devices are broadcast, and the main looper's clock is advanced to show that JS is
 * answered only once ten seconds have passed. Only the beacon's name must be listed, and discovery
 * must be stopped by then. The availability checks answer "1" or "0" as strings.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;

/** "BLECentralManager": the patrol beacons found in a ten-second scan. */
@RunWith(RobolectricTestRunner.class)
public class BLECentralManagerTest {
    private Application app;
    private RnHost rn;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Scan and connect permissions are granted before the host starts, so the module's scan is
        // not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        rn = RnHost.start("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Simulates the system's ACTION_FOUND broadcast for a device with the given address and name.
     */
    private void found(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /**
     * Two devices are found, but only "MiniBeacon_2001A" should be answered. At 9 seconds the
     * callback must still be pending, and one more second crosses the 10-second mark, so the
     * answer is returned already called.
     */
    private RnHost.Answer scan() {
        RnHost.Answer answer = new RnHost.Answer();
        rn.call("BLECentralManager", "scanWithTypeRoundCheck", answer);
        found("00:11:22:33:44:01", "MiniBeacon_2001A");
        found("00:11:22:33:44:02", "Mi Band");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(false, answer.called());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return answer;
    }

    @Test
    public void aScanAnswersTheBeaconsFoundInTenSeconds() {
        RnHost.Answer answer = scan();

        assertEquals("[\"MiniBeacon_2001A\"]", answer.arg(0));
        assertEquals(false, BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void aSecondScanListsEachBeaconOnce() {
        scan();
        // The same beacon is found again in the second scan, yet the answer lists it only once.
        RnHost.Answer again = scan();

        assertEquals("[\"MiniBeacon_2001A\"]", again.arg(0));
    }

    @Test
    public void availabilityAnswersOneOrZero() {
        // A disabled adapter makes isBleAvaiable answer "0".
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RnHost.Answer ble = new RnHost.Answer();
        rn.call("BLECentralManager", "isBleAvaiable", ble);
        assertEquals("0", ble.arg(0));

        // The camera check lives on this module too, and a granted permission answers "1".
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RnHost.Answer camera = new RnHost.Answer();
        rn.call("BLECentralManager", "isCameraAvaiable", camera);
        assertEquals("1", camera.arg(0));
    }
}

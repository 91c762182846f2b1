/*
 * Checks that finishing boot starts the talk-back service only when auto start is switched on.
 * boot writes the given text as .linphonerc in the app's files directory, broadcasts
 * BOOT_COMPLETED and idles the main looper. Each test then reads the next started service: with
 * auto_start=1 under [app] it is WyLinphoneService, and with 0 there is none.
 */
package com.talleno.visalintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talleno.propertycloud.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's boot receiver starts the talk-back service when .linphonerc asks for it. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private void boot(String linphonerc) throws Exception {
        // The file is written and closed by try-with-resources before the broadcast, so the
        // receiver sees the full contents when it runs.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), ".linphonerc"))) {
            out.write(linphonerc.getBytes(StandardCharsets.UTF_8));
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the receiver before the test checks for a started service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServiceWhenAutoStartIsOn() throws Exception {
        boot("[app]\nauto_start=1\n");
        assertEquals(WyLinphoneService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootLeavesTheServiceAloneOtherwise() throws Exception {
        boot("[app]\nauto_start=0\n");
        assertNull(shadowOf(app).getNextStartedService());
    }
}

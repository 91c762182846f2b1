/*
 * Calls TakePhotoModule.openIDScan through the React host and follows the scan to its end. It
 * checks the CameraActivity intent the module starts, runs that screen, and hands its result back
 * to HomeActivity. It then checks what reaches JS as idCardImage events. Each test gets a fresh
 * server and a logged-in host in setUp, and app state is reset afterwards. Both tests share
 * openScan, and only the success path writes a photo to the output path before the result is
 * delivered.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Button;

import com.talleno.propertycloud.common.tools.camerascan.CameraActivity;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** "TakePhotoModule": the ID-card scan, whose photo comes back to JS as the idCardImage event. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoModuleTest {
    /**
     * Rebuilt in setUp for every test; it holds HomeActivity and the ReactInstanceManager that the
     * module calls and event reads go through.
     */
    private RnHost rn;

    @Before
    public void setUp() {
        TestSupport.server();
        rn = RnHost.start("admin", "123456");
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no logged-in state or started screen carries
        // into the next one.
        TestSupport.resetAppState();
    }

    /**
     * Returns the request together with its intent, so the caller can later answer exactly this
     * request through receiveResult.
     */
    private ShadowActivity.IntentForResult openScan() {
        rn.call("TakePhotoModule", "openIDScan");
        // Takes the activity that home started for a result; the module is expected to launch the
        // camera through the activity, not the application.
        ShadowActivity.IntentForResult scan = shadowOf(rn.home).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("IDCardFront", scan.intent.getStringExtra("contentType"));
        return scan;
    }

    @Test
    public void theScannedPhotoComesBackShrunkAsAnEvent() throws Exception {
        ShadowActivity.IntentForResult scan = openScan();
        // Built from the very intent the module sent, so the screen gets its outputFilePath and
        // contentType extras; setup() takes it through create, start and resume.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan.intent).setup().get();
        clickTake(camera);
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = result.getStringExtra("path");
        // The result points to the file the module asked for, which is where the module will read
        // the photo from.
        assertEquals(scan.intent.getStringExtra("outputFilePath"), path);
        // The stand-in camera hands over no picture data: the photo a camera would have written.
        Files.copy(RnHost.photo("card.jpg", 3264, 2448).toPath(), new File(path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Must come after the copy: delivering the result makes the module read and shrink the
        // file at path.
        shadowOf(rn.home).receiveResult(scan.intent, Activity.RESULT_OK, result);

        // Exactly one event, so a single scan must not emit twice.
        assertEquals(1, rn.events("idCardImage").size());
        File sent = new File((String) rn.events("idCardImage").get(0));
        // The upper bound is 200 * 1024 = 204800 bytes; the source JPEG of 3264 x 2448 noisy
        // pixels is far larger.
        assertTrue(sent.length() > 0 && sent.length() <= 200 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are allocated; a file that
        // fails to decode leaves outWidth at -1, which the next check rejects.
        BitmapFactory.decodeFile(sent.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outWidth < 3264);
    }

    @Test
    public void aCancelledScanSendsNoEvent() {
        ShadowActivity.IntentForResult scan = openScan();
        // A cancel carries no data intent, as a user backing out of the camera would produce.
        shadowOf(rn.home).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);

        assertTrue(rn.events("idCardImage").isEmpty());
    }

    /** Presses the screen's one button, "拍照". */
    private static void clickTake(CameraActivity camera) {
        // Child 0 of the content frame is the root of the screen's layout; the cast fails if that
        // root is not a ViewGroup.
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        // Only direct children of that root are searched, and every Button found is clicked.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof Button) {
                screen.getChildAt(i).performClick();
            }
        }
    }
}

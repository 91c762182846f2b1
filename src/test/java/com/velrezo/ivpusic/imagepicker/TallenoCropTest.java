/*
 * Tests image cropping in two ways. One checks that the React Native host registers a
 * TallenoCropView manager that creates TallenoCropView. The others check that TallenoCropActivity
 * crops each image of its "images" extra in turn, or returns the images untouched on back. photos
 * writes one landscape 800 by 600 image and one portrait 600 by 800 image, so a square crop must
 * trim each along a different side. waitFor pumps the looper until a condition holds or fails the
 * test.
 */
package com.velrezo.ivpusic.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The "TallenoCropView" view of JS and its crop screen. */
@RunWith(RobolectricTestRunner.class)
public class TallenoCropTest {

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private static ArrayList<ImageModel> photos() {
        ArrayList<ImageModel> images = new ArrayList<>();
        images.add(new ImageModel(Uri.fromFile(RnHost.photo("front.jpg", 800, 600)).toString()));
        images.add(new ImageModel(Uri.fromFile(RnHost.photo("side.jpg", 600, 800)).toString()));
        return images;
    }

    /** Runs the main looper, its clock going on, until the condition holds (uCrop lays out late). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 50 ms and sleeps 10 ms of real time so work off the
        // main thread can finish. 200 rounds allow about 10 s of looper time before the final
        // assert fails.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.call());
    }

    @Test
    public void theHostMakesTheCropViewForJs() {
        TestSupport.server();
        RnHost rn = RnHost.start("admin", "123456");
        ViewManager manager = null;
        // The last manager with the matching name is kept. A null result means the host registered
        // none.
        for (ViewManager m : rn.manager.getViewManagers()) {
            if (m.getName().equals("TallenoCropView")) {
                manager = m;
            }
        }
        assertNotNull(manager);
        assertTrue(manager.createView(new ThemedReactContext((ReactApplicationContext) rn.context(), rn.home)) instanceof TallenoCropView);
    }

    /**
     * uCrop decodes and crops real pixels: Robolectric's native graphics, which need java.io
     * opened to them (surefire's argLine). No server here: this sandbox is not the other tests'.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachImageIsCroppedInTurnAndAllComeBack() throws Exception {
        // A ratio of 1.0 is what makes every cropped result square, as the loop at the end checks.
        Intent intent = new Intent().putParcelableArrayListExtra("images", photos()).putExtra("ratio", 1.0)
                .putExtra("rowCount", 3).putExtra("columnCount", 3);
        final TallenoCropActivity crop = Robolectric.buildActivity(TallenoCropActivity.class, intent).setup().get();
        waitFor(() -> crop.menu_crop.isClickable());
        // Marking the first image as cover before cropping is why result 0 comes back with isCover
        // equal to 1.
        crop.menu_cover.performClick();
        crop.menu_crop.performClick();
        // After the first crop, the activity moves to index 1 and titles itself 2/2. The crop
        // button is clickable again once the second image is ready.
        waitFor(() -> crop.index == 1 && crop.menu_crop.isClickable());
        assertEquals("2/2", crop.button_title.getText().toString());
        crop.menu_crop.performClick();
        // After the last crop a completion toast shows. The finish button then sets RESULT_OK with
        // both images and closes the screen.
        waitFor(() -> "截图完成".equals(ShadowToast.getTextOfLatestToast()));
        crop.button_finish.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        ArrayList<ImageModel> result = shadowOf(crop).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(2, result.size());
        assertEquals(1, result.get(0).isCover);
        for (ImageModel image : result) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Only the bounds are decoded. Each cropped file must be square, and its width must
            // equal the imageWidth the activity recorded for it.
            BitmapFactory.decodeFile(Uri.parse(image.cropPath).getPath(), bounds);
            assertEquals(image.imageWidth, bounds.outWidth);
            assertEquals(bounds.outWidth, bounds.outHeight);
        }
        assertTrue(crop.isFinishing());
    }

    @Test
    public void backFromTheAvatarModeReturnsTheUncroppedImagesAsTheyAre() {
        ArrayList<ImageModel> images = photos();
        String side = images.get(1).path;
        // Type 1 with back pressed returns the images uncropped, and each cropPath is the original
        // path, as checked on the second image.
        Intent intent = new Intent().putParcelableArrayListExtra("images", images).putExtra("type", 1);
        TallenoCropActivity crop = Robolectric.buildActivity(TallenoCropActivity.class, intent).setup().get();
        crop.button_back.performClick();

        ArrayList<ImageModel> result = shadowOf(crop).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(2, result.size());
        assertEquals(side, result.get(1).cropPath);
    }
}

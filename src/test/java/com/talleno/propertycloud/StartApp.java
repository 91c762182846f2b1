/*
 * Boots the application the way the launcher would, then builds each activity it goes on to start,
 * in turn, keeping the last as the screen that shows. The test server has to be up first, since
 * the launched screens may call it. The shown window is then measured, laid out and drawn into a
 * bitmap that is written out as a PNG, and the class and file path are printed.
 */
package com.talleno.propertycloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.talleno.propertycloud.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, launches the program from its
 * launcher as Android would, follows the screens it opens, and saves a screenshot of the one that
 * shows to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = Robolectric.buildActivity(launchClass(launch), launch).setup().get();
        Intent next;
        // Each queued start is built and taken through setup, which may queue another; the loop
        // ends when none remain, so shown holds the frontmost screen.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            shown = Robolectric.buildActivity(launchClass(next), next).setup().get();
        }
        TestSupport.waitUntil(() -> true);
        View root = shown.getWindow().getDecorView();
        // The decor view is measured with exact 720×1280 specs and laid out before drawing;
        // otherwise it would keep zero size and draw nothing into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // ARGB_8888 keeps full colour and alpha; PNG is lossless, so the quality of 100 has no
        // effect on the output.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Shown: " + shown.getClass().getName() + "; screenshot: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchClass(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's component, so every intent followed here
        // must name an explicit component.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}

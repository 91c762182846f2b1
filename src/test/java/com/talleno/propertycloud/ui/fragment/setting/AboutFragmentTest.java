/*
 * Opens the about page through Shell.call on AppReactModule.pushToAbout and checks the version it
 * shows and the update check behind rl_about_version. One test expects the already-latest toast
 * with the progress dialog closed. The other pauses and stops the page before the answer comes and
 * expects the progress dialog to close anyway.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The about page that AppReactModule.pushToAbout opens, and its update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void showsTheVersionAndFindsNothingNewer() {
        HomeActivity home = Shell.open("admin", "123456");
        Shell.call(home, "AppReactModule", "pushToAbout");
        AboutFragment about = Shell.followDetail(AboutFragment.class);
        assertEquals("1.0", ((TextView) about.getView().findViewById(R.id.tv_about_version)).getText().toString());

        Shell.click(about.getView().findViewById(R.id.rl_about_version));
        // The toast is polled because the check's answer comes back later than the click.
        TestSupport.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog at this point is the progress dialog of the check, so it must be
        // hidden once the answer is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResultThatArrivesAfterTheUserLeftStillClosesTheProgressDialog() {
        HomeActivity home = Shell.open("admin", "123456");
        Shell.call(home, "AppReactModule", "pushToAbout");
        // Builds DetailActivity from the intent pushToAbout started, instead of using
        // Shell.followDetail, so the test keeps the controller it needs to pause and stop the
        // page.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        detail.get().findViewById(R.id.rl_about_version).performClick();
        // The progress dialog is open before the answer arrives. This is the dialog that must
        // still close after the page has been paused and stopped.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.pause().stop();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Checks the privacy consent that LoginActivity shows with no user logged in, and the agreement
 * pages its text links to. Agreeing stores showPrivacyProtocol as false and moves on to the
 * permission dialog; declining finishes the activity and stores nothing. Each test builds
 * LoginActivity directly with Robolectric and finds the dialogs among its fragments, while
 * tearDown resets the process-wide managers so the next test's App builds its own.
 */
package com.talleno.propertycloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.widgets.PermissionApplyDialog;
import com.talleno.propertycloud.common.widgets.PrivacyProtocolDialog;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run privacy consent on the login page, and the agreement pages it links to. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private App app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Idles the main looper first so that a dialog fragment the activity committed is attached
     * before the search; answers the first fragment of the class, or null when none is shown,
     * which the second half of the first test relies on.
     */
    private static <T extends Fragment> T shown(LoginActivity login, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void agreeingIsKeptAndLeadsToThePermissionDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrivacyProtocolDialog dialog = shown(login, PrivacyProtocolDialog.class);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        // The read defaults to true when the key is unset, so false here proves that agreeing
        // stored the choice.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("showPrivacyProtocol", true));
        assertNotNull(shown(login, PermissionApplyDialog.class));

        // A second LoginActivity reads the stored choice and must not show the consent again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(null, shown(again, PrivacyProtocolDialog.class));
    }

    @Test
    public void decliningClosesTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shown(login, PrivacyProtocolDialog.class).getDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(login.isFinishing());
        // With the same default of true, this shows that declining stored no false value, so the
        // consent would come back on the next start.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("showPrivacyProtocol", true));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView info = login.findViewById(R.id.tv_info);
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.getText().length(), ClickableSpan.class);
        // The text carries exactly two clickable links; clicking the second one must start
        // PrivacyProtocolActivity.
        assertEquals(2, links.length);
        links[1].onClick(info);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), next.getComponent().getClassName());
        PrivacyProtocolActivity page = Robolectric.buildActivity(PrivacyProtocolActivity.class, next).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_privacy_protocol)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected page follows the protocol_type extra the link put on the intent: 1 gives
        // agreement.html, and any other value (0 when the extra is missing) gives
        // appUserProtocol.html. Only the part after the last slash is compared, so the host is not
        // checked.
        assertEquals(next.getIntExtra("protocol_type", 0) == 1 ? "agreement.html" : "appUserProtocol.html",
                url.substring(url.lastIndexOf('/') + 1));
    }
}

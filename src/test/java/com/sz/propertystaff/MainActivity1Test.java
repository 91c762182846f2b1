/*
 * Robolectric tests that the account wy2 ends up in MainActivity1, once by logging in through
 * LoginActivity and once by launching HomeActivity while already logged in, with the
 * CommunityProperty React module in both cases.
 */
package com.sz.propertystaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.react.ReactRootView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home of a platform-version-2 user, opened by LoginActivity and by HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    private App app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
        Shell.injectSingletons();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private static ReactRootView root(Activity activity) {
        // The React root is taken as the first child of the activity's content view.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aVersionTwoLoginOpensThisHomeWhoseModulesOpenTheNativeScreens() {
        // Opened with no logged-in user, the launcher is expected to start LoginActivity.
        Robolectric.buildActivity(HomeActivity.class).setup();
        LoginActivity login = Shell.follow(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText("wy2");
        ((EditText) login.findViewById(R.id.et_password)).setText("wy2pass");
        // Clicks login with the protocol box ticked and the wy2 credentials filled in.
        login.findViewById(R.id.bt_login).performClick();
        // Login completes asynchronously, so the test waits for the data manager to report a
        // session.
        TestSupport.waitUntil(() -> ProviderModule.getDataManager(app).isLogin());

        MainActivity1 home = Shell.follow(MainActivity1.class);
        assertTrue(login.isFinishing());
        assertEquals("CommunityProperty", root(home).getJSModuleName());
        // userInfo reaches JS as a JSON string and must contain the logged-in account.
        assertTrue(root(home).getAppProperties().getString("userInfo").contains("\"userAccount\":\"wy2\""));

        // Calls the native AppReactModule method as JS would; it must open PhoneBindFragment as a
        // detail screen.
        root(home).getReactInstanceManager().invokeReactMethod("AppReactModule", "pushToBindTelPhone");
        Shell.followDetail(PhoneBindFragment.class);
    }

    @Test
    public void theLauncherSendsALoggedInVersionTwoUserHere() {
        TestSupport.login("wy2", "wy2pass");
        org.robolectric.android.controller.ActivityController<HomeActivity> launcher =
                Robolectric.buildActivity(HomeActivity.class).setup();
        // Here the launcher itself must forward to MainActivity1 and finish.
        MainActivity1 next = Shell.followSkipping(MainActivity1.class);
        assertTrue(launcher.get().isFinishing());
        // Tearing the finished launcher down must not disturb the new home, which is checked next.
        launcher.pause().stop().destroy();
        assertEquals("CommunityProperty", root(next).getJSModuleName());
    }
}

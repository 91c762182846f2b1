/*
 * Drives the start path through real activities. Each test builds HomeActivity, takes the intent
 * it starts with follow(), and checks what DataManager keeps and which React module the shell's
 * root view loads. Password login goes through unit choice in CityFragment to the root
 * "CommunityProperty" with getLoginMode false. Code login, after switching to the second tab, goes
 * to "CommunityProperty_Epidemic" with getLoginMode true. The failure cases check the toast from
 * the server or the field's own error.
 */
package com.talleno.propertycloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.facebook.react.ReactRootView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start path: launcher, login, unit choice, shell and the epidemic mode. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private App app;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
        Shell.injectSingletons();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private DataManager dataManager() {
        return ProviderModule.getDataManager(app);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private LoginActivity loginPage() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        return follow(LoginActivity.class);
    }

    private void submit(LoginActivity login, String account, String password) {
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void launcherWithoutLoginOpensTheLoginPage() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        follow(LoginActivity.class);
        // The launcher sends an unsigned user to the login page and finishes itself, so pressing
        // back does not return to it.
        assertTrue(home.isFinishing());
    }

    @Test
    public void passwordLoginReachesUnitChoiceThenTheShell() {
        LoginActivity login = loginPage();
        submit(login, "staff", "staff888");
        // Login finishes off the test's call, so the test polls DataManager until it reports a
        // signed-in user.
        TestSupport.waitUntil(() -> dataManager().isLogin());
        // The account and the password travel in the form body; the URL carries neither.
        stubserver.Request sent = server.requests().get(0);
        // Index 0 is the first request the server recorded, which here is the login form. Only the
        // account field is compared; the text after password= is not checked.
        assertTrue(sent.query().isEmpty());
        assertTrue(sent.body().startsWith("userAccount=staff&password="));

        DetailActivity detail = follow(DetailActivity.class);
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.detail_container_fl);
        assertTrue(fragment instanceof CityFragment);
        ListView units = detail.findViewById(R.id.lv_city);
        TestSupport.waitUntil(() -> units.getAdapter() != null && units.getAdapter().getCount() > 0);

        // Picks the first unit. Choosing a unit saves its id and then opens the shell, so the test
        // waits for a non-empty unit id before following.
        units.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> !dataManager().getUnitId().isEmpty());
        HomeActivity home = follow(HomeActivity.class);
        assertEquals("CommunityProperty", findRoot(home).getJSModuleName());
        assertFalse(dataManager().getLoginMode());
    }

    private static ReactRootView findRoot(Activity activity) {
        return findRoot(activity.getWindow().getDecorView());
    }

    /**
     * A depth-first search of the view tree that returns the first ReactRootView it meets, or null
     * when the tree has none.
     */
    private static ReactRootView findRoot(android.view.View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = findRoot(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = loginPage();
        submit(login, "staff", "wrong");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast text must equal the desc the server sent for a failed login. The user stays
        // signed out, no screen is opened, and the button is enabled again for another attempt.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(dataManager().isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
    }

    @Test
    public void emptyAccountShowsTheCodesOwnMessage() {
        LoginActivity login = loginPage();
        submit(login, "", "staff888");
        // An empty account is stopped before any request: the field shows the app's own error and
        // the server records nothing.
        assertEquals(app.getString(R.string.account_msg_empty_name),
                ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void codeLoginReachesTheEpidemicRoot() {
        LoginActivity login = loginPage();
        login.findViewById(R.id.ll_tab2).performClick();
        // Runs the work that the tab click posted before the form is filled, so the login goes out
        // in code mode.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        submit(login, "ncov01", "code2020");
        TestSupport.waitUntil(() -> dataManager().isLogin());
        assertTrue(dataManager().getLoginMode());
        HomeActivity home = follow(HomeActivity.class);
        assertEquals("CommunityProperty_Epidemic", findRoot(home).getJSModuleName());
    }
}

package com.talleno.propertycloud.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.ui.activity.DetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The shell as the screens' tests reach it: a logged-in HomeActivity whose React instance lets a
 * test call a module's @ReactMethod as JavaScript would, and the screens that opens.
 */
public final class Shell {
    private Shell() {
    }

    /** Logs in and opens the shell; the account must have a unit. */
    public static HomeActivity open(String account, String password) {
        // Saves no unit; the account's unit must already be known.
        TestSupport.login(account, password);
        // Must come before HomeActivity starts the push clients.
        injectSingletons();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The shell starts the push clients, singletons made once per JVM: they get this test's graph
     * objects, or they would answer with an earlier test's session (a 403 that logs this one out).
     */
    public static void injectSingletons() {
        App.getInjectGraph().inject(MinaTcpClientHelper.getInstance());
        App.getInjectGraph().inject(MinaIcocTcpClientHelper.getInstance());
        App.getInjectGraph().inject(PushCallBackImpl.getInstance());
    }

    /** Calls moduleName.methodName(args) through the shell's React instance. */
    public static void call(HomeActivity home, String moduleName, String methodName, Object... args) {
        manager(home).invokeReactMethod(moduleName, methodName, args);
    }

    public static ReactInstanceManager manager(HomeActivity home) {
        ViewGroup main = home.findViewById(R.id.main_rn);
        // Expects the React root to be the first child of main_rn.
        return ((ReactRootView) main.getChildAt(0)).getReactInstanceManager();
    }

    /** Builds the activity that the last start asked for, after checking its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        // Takes the start off the queue; a second follow reads the next one.
        Intent next = shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Like follow, passing over other starts before it (such as a permission request). */
    public static <T extends Activity> T followSkipping(Class<T> expected) {
        Intent next;
        // Starts before the match are consumed and dropped; starts after it stay queued.
        while ((next = shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Starts without a component, such as implicit intents, are passed over.
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(expected, next).setup().get();
            }
        }
        throw new AssertionError(expected.getName() + " was not opened");
    }

    /** Follows a DetailActivity start and answers the fragment it installed. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F followDetail(Class<F> expected) {
        DetailActivity detail = follow(DetailActivity.class);
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.detail_container_fl);
        assertNotNull("no fragment installed", shown);
        // The exact class is required; a subclass fails.
        assertEquals(expected, shown.getClass());
        return (F) shown;
    }

    /** Clicks a view, then runs the main looper so that the click debounce is reset. */
    public static void click(View view) {
        view.performClick();
        // Without the idle, the next click on a debounced view would be ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

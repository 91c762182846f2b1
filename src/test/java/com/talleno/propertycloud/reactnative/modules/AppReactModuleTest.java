/*
 * Drives the "AppReactModule" native module the way JS would, through an RnHost started with an
 * account, and checks what each call leaves behind. Navigation calls are checked by popping the
 * next started DetailActivity and reading the fragment request it carries. Session calls are
 * checked through the DataManager, the started login or home intent and the latest toast. The
 * avatar test follows the whole path: the picker dialog, the image selector's result, the upload
 * to the stub server and the stored image URL. tearDown resets app state after every test, so
 * stored user data does not reach the next test.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.fragment.car.CarFormFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.ui.fragment.setting.AboutFragment;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;
import com.velrezo.ivpusic.imagepicker.ImageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.StubServer;

/** "AppReactModule": native screens, the session and the avatar, as JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppReactModuleTest {
    /**
     * Gives the base URL and the recorded requests that the avatar test compares against.
     */
    private StubServer server;
    private Application app;
    private RnHost rn;
    private DataManager dataManager;

    /**
     * The stub server is set up before the host is started with its account and password.
     * dataManager is the instance ProviderModule hands out, and the module's calls are expected to
     * change it.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        rn = RnHost.start("admin", "123456");
        dataManager = ProviderModule.getDataManager(app);
    }

    /**
     * Runs after failing tests too, so later tests start from reset app state.
     */
    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /** The fragment request of the DetailActivity that was opened. */
    private Request nextDetail() {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // navigation. The order of these calls must follow the order of the module calls. With
        // nothing started it returns null and the test fails on getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The "target" extra is the Request parcelable that names the fragment class and holds its
        // extras.
        return intent.getParcelableExtra("target");
    }

    @Test
    public void navigationOpensTheNativeScreens() {
        // The three arguments arrive as qualityId, extra_mask_data and extra_mask_face. Each
        // boolean default below is the opposite of the expected value, so an extra that was never
        // set fails the assertion.
        rn.call("AppReactModule", "gotoHouseAuthDetailPage", "q-17", true, false);
        Request house = nextDetail();
        assertEquals(HouseDetailFragment.class.getName(), house.getClassName());
        assertEquals("q-17", house.getStringExtra("qualityId"));
        assertTrue(house.getBooleanExtra("extra_mask_data", false));
        assertFalse(house.getBooleanExtra("extra_mask_face", true));

        rn.call("AppReactModule", "gotoParkingReportDetailPage", "park-3");
        Request park = nextDetail();
        assertEquals(CarFormFragment.class.getName(), park.getClassName());
        assertEquals("park-3", park.getStringExtra("parkId"));

        // These calls take no arguments, so only the fragment class is checked.
        rn.call("AppReactModule", "switchUnitArea");
        assertEquals(CityFragment.class.getName(), nextDetail().getClassName());
        rn.call("AppReactModule", "pushToBindTelPhone");
        assertEquals(PhoneBindFragment.class.getName(), nextDetail().getClassName());
        rn.call("AppReactModule", "pushToAbout");
        assertEquals(AboutFragment.class.getName(), nextDetail().getClassName());
    }

    @Test
    public void getToLogInClearsTheUserAndOpensLogin() {
        rn.call("AppReactModule", "getToLogIn");

        assertFalse(dataManager.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Besides the login screen, the home activity itself must be finishing.
        assertTrue(rn.home.isFinishing());
    }

    @Test
    public void villageGetToLogInAndToastSaysWhy() {
        rn.call("AppReactModule", "villageGetToLogInAndToast");

        assertFalse(dataManager.isLogin());
        // Same as getToLogIn, plus a toast with exactly this text.
        assertEquals("您的账号认证已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAppAndCacheUpdates() {
        rn.call("AppReactModule", "exitApp");
        Intent home = shadowOf(app).getNextStartedActivity();
        // exitApp sends the user to the launcher with ACTION_MAIN and CATEGORY_HOME.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        rn.call("AppReactModule", "bindTelNumber", "13900000009");
        rn.call("AppReactModule", "userImageUpdate", "http://localhost:18080/img/a.png");
        rn.call("AppReactModule", "updateNativePermissions", "[\"patrol\",\"meter\"]");
        // Dropping the cached manager makes ProviderModule supply the manager again. The three
        // values are then checked through reread, not through the instance the calls changed.
        ProviderModule.sDataManager = null;
        DataManager reread = ProviderModule.getDataManager(app);
        assertEquals("13900000009", reread.getUserInfo().getBindPhone());
        assertEquals("http://localhost:18080/img/a.png", reread.getUserInfo().getImage());
        assertEquals("[\"patrol\",\"meter\"]", reread.getNativePermission());
    }

    @Test
    public void updataImageUploadsThePickedPhotoAsTheAvatar() {
        // With the camera granted, updataImage goes straight to the picker dialog. The last test
        // covers the denied case.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File photo = RnHost.photo("avatar.jpg", 1200, 1200);
        rn.call("AppReactModule", "updataImage");
        // The dialog is shown by posted work, so the main looper must run before it can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment picker = (DialogFragment) rn.home.getSupportFragmentManager().findFragmentByTag("selectPic");
        ListView choices = picker.getDialog().findViewById(R.id.lvSelections);
        // The item at position 1 is the one that starts MultiImageSelectorActivity.
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(rn.home).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<ImageModel> picked = new ArrayList<>();
        picked.add(new ImageModel(photo.getPath()));
        // Hands the "select_result" list back as if the selector returned one picked photo.
        shadowOf(rn.home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        String access = server.getBaseUrl() + "/img/";
        // The upload and profile update finish off the main thread, so this polls until the stored
        // image URL points at the stub's "/img/" path.
        TestSupport.waitUntil(() -> dataManager.getUserInfo().getImage().startsWith(access));
        // Only one upload happens in this test, so the first key of the stub's upload map is the
        // avatar's key.
        String key = RnHost.uploads(server).keySet().iterator().next();
        assertEquals(access + key, dataManager.getUserInfo().getImage());
        // The last request to the server carries the same URL as "image", so the profile update
        // comes after the upload.
        assertEquals(access + key, server.requests().get(server.requests().size() - 1).param("image"));
        assertEquals(app.getString(R.string.header_mine_upimgsucces), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updataImageWithoutTheCameraAsksForItFirst() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        rn.call("AppReactModule", "updataImage");
        shadowOf(Looper.getMainLooper()).idle();

        // With the camera denied, the module asks for it with request code 4096 and never adds the
        // picker dialog.
        assertEquals(4096, shadowOf(rn.home).getLastRequestedPermission().requestCode);
        assertNull(rn.home.getSupportFragmentManager().findFragmentByTag("selectPic"));
    }
}

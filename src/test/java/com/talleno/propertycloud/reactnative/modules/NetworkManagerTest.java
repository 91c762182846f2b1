/*
 * Tests the JS proxy "NetworkManager" against the stub server, with a host started for a logged-in
 * account. request() builds the map JS sends: a URL, a way ("0" goes out as GET, "1" with a JSON
 * body under "tienMap") and parameters that include the session token. send() waits until the
 * module answers. Each answer has an error slot and a result slot, and "" fills the unused one.
 * The tests cover photos uploaded before a sign-in, extend-param lists, offline and failed cases,
 * and the counters, flags and screens JS reaches through the same module.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import com.facebook.react.bridge.PromiseImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.CommonWebViewActivity;
import com.talleno.propertycloud.ui.activity.RoundCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubserver.Request;
import stubserver.StubServer;

/** The JS proxy "NetworkManager": requests to the server and the helpers JS calls beside them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    /**
     * Paths under the switch API prefix. TIME_FORMAT both formats checkTime and goes to the module
     * as timeBaseFormat, so the module parses the time with the same pattern.
     */
    static final String SWITCH = "yihao01-ecommunity-api/outapi/switchapi/";
    static final String SIGN_IN = SWITCH + "patrolService/patrolSignIn";
    static final String CHECKPOINT = SWITCH + "wygl/patrolmanagement/checkpointrecord";
    static final String METER = SWITCH + "property/buildingroom/meter/upload";
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private StubServer server;
    private Application app;
    private RnHost rn;
    private DataManager dataManager;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        rn = RnHost.start("admin", "123456");
        dataManager = ProviderModule.getDataManager(app);
        // Injects dependencies into the SpfUtlls singleton before any module call reads it.
        App.getInjectGraph().inject(SpfUtlls.getInstance());
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /** The map JS builds for one request; params are the request's own parameters. */
    private Map<String, Object> request(String url, String way, Object... params) {
        Map<String, Object> p = new HashMap<>();
        p.put("token", dataManager.getToken());
        for (int i = 0; i < params.length; i += 2) {
            p.put((String) params[i], params[i + 1]);
        }
        Map<String, Object> m = new HashMap<>();
        m.put("requestUrl", url);
        m.put("way", way);
        m.put("parameters", p);
        return m;
    }

    /**
     * The module answers off the calling thread, so this blocks until the callback has run.
     */
    private RnHost.Answer send(Map<String, Object> map) {
        RnHost.Answer answer = new RnHost.Answer();
        rn.call("NetworkManager", "request", map, answer);
        TestSupport.waitUntil(answer::called);
        return answer;
    }

    /**
     * The answer argument must be JSON text; anything other than a String fails the cast.
     */
    private static JsonObject json(Object text) {
        return new JsonParser().parse((String) text).getAsJsonObject();
    }

    /**
     * Scans every recorded request and keeps the last whose path ends with pathEnd, so a repeated
     * call yields its newest request.
     */
    private Request last(String pathEnd) {
        Request found = null;
        for (Request r : server.requests()) {
            if (r.path().endsWith(pathEnd)) {
                found = r;
            }
        }
        assertNotNull("the server got no " + pathEnd, found);
        return found;
    }

    /**
     * Formats to whole seconds in the default time zone, which drops the milliseconds. For
     * ago(300000) the module therefore measures at least 300000 ms since the check.
     */
    private static String ago(long ms) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(System.currentTimeMillis() - ms));
    }

    @Test
    public void checkpointRecordGoesOutAsGetWithTheTimeSinceTheCheck() {
        // checkTime is five minutes back. The module turns it into elapsed milliseconds, and the
        // test accepts 300000 to 359999.
        RnHost.Answer a = send(request(CHECKPOINT, "0", "missionId", "5001", "pointId", "6002",
                "checkTime", ago(5 * 60_000), "timeBaseFormat", TIME_FORMAT));

        assertEquals("", a.arg(0));
        JsonObject data = json(a.arg(1)).getAsJsonObject("data");
        assertEquals("地下车库入口", data.get("pointName").getAsString());
        // These values are the stub server's reply for point 6002.
        assertEquals(1, data.get("done").getAsInt());
        Request r = last("/checkpointrecord");
        assertEquals("GET", r.method());
        long ms = Long.parseLong(r.param("milliseconds"));
        assertTrue("milliseconds " + ms, ms >= 5 * 60_000 && ms < 6 * 60_000);
    }

    @Test
    public void aRepeatedCheckpointIsPassedBackAsSuccess() {
        Map<String, Object> map = request(CHECKPOINT, "0", "missionId", "5001", "pointId", "6001",
                "checkTime", ago(60_000), "timeBaseFormat", TIME_FORMAT);
        send(map);
        // The same map is sent twice. The second reply carries code "400", yet the error slot
        // stays "" and the reply is passed back as the result.
        RnHost.Answer again = send(map);

        assertEquals("", again.arg(0));
        assertEquals("400", json(again.arg(1)).get("code").getAsString());
    }

    @Test
    public void meterUploadIsPostedAndAnsweredWithItsQueryTime() {
        // reading is a double. The callBackKey value comes back as the answer's "queryTime",
        // beside the stub's usage of 10.0.
        Map<String, Object> map = request(METER, "1", "roomId", "7001", "reading", 130.5);
        map.put("callBackKey", "2026-12");
        RnHost.Answer a = send(map);

        assertEquals("", a.arg(0));
        JsonObject answer = json(a.arg(1));
        assertEquals("2026-12", answer.get("queryTime").getAsString());
        assertEquals(10.0, answer.getAsJsonObject("data").get("usage").getAsDouble(), 0.0001);
        JsonObject body = new JsonParser().parse(last("/meter/upload").body()).getAsJsonObject();
        // A posted body carries "device" as "android", with JS's parameters under "tienMap".
        assertEquals("android", body.get("device").getAsString());
        assertEquals(130.5, body.getAsJsonObject("tienMap").get("reading").getAsDouble(), 0);
    }

    @Test
    public void signInPhotosAreUploadedBeforeTheRequest() {
        File photo = RnHost.photo("sign.jpg", 1600, 1200);
        // hasImageToUpload makes the module upload the local photo first and only then send the
        // sign-in.
        Map<String, Object> map = request(SIGN_IN, "1", "missionId", "5001");
        map.put("hasImageToUpload", Collections.singletonMap("qnTokenParams", Collections.singletonMap("biz", "common")));
        map.put("images", Arrays.asList("file:" + photo.getPath(), "http://elsewhere/already.png"));
        map.put("imageParamerNames", "signImages");
        RnHost.Answer a = send(map);

        assertEquals("", a.arg(0));
        JsonArray images = json(a.arg(1)).getAsJsonObject("data").getAsJsonArray("images");
        // data.images holds exactly one entry, the access URL of the single upload.
        assertEquals(1, images.size());
        String key = RnHost.uploads(server).keySet().iterator().next();
        assertEquals(server.getBaseUrl() + "/img/" + key, images.get(0).getAsString());
        assertTrue(key.startsWith("wuyejia/property/2001/"));
    }

    @Test
    public void aSignInWithoutItsImagesGetsTheServersRefusal() {
        // No images are given, so the stub refuses with 422. The error JSON goes in the first slot
        // and its desc is also shown as a toast.
        Map<String, Object> map = request(SIGN_IN, "1", "missionId", "5001");
        map.put("hasImageToUpload", Collections.singletonMap("qnTokenParams", Collections.singletonMap("biz", "common")));
        RnHost.Answer a = send(map);

        JsonObject error = json(a.arg(0));
        assertEquals("422", error.get("code").getAsString());
        assertEquals("请拍摄签到照片", error.get("desc").getAsString());
        assertEquals("", a.arg(1));
        assertEquals("请拍摄签到照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extendParamsAreUploadedAndSentAsJsonLists() {
        File photo = RnHost.photo("point.jpg", 800, 600);
        Map<String, Object> withPhoto = new HashMap<>();
        withPhoto.put("parameters", new HashMap<>(Collections.singletonMap("pointId", "6001")));
        withPhoto.put("images", Collections.singletonList("file:" + photo.getPath()));
        withPhoto.put("paramsNameStr", "complaintsStr");
        Map<String, Object> plain = new HashMap<>();
        plain.put("parameters", new HashMap<>(Collections.singletonMap("remark", "正常")));
        plain.put("paramsNameStr", "complaintEXSStr");
        Map<String, Object> extend = new HashMap<>();
        extend.put("paramsArray", Arrays.asList(withPhoto, plain));
        extend.put("hasImageToUpload", Collections.singletonMap("imageParamerNames", "pointImages"));
        Map<String, Object> map = request(SIGN_IN, "1", "missionId", "5001");
        map.put("extendParams", extend);
        RnHost.Answer a = send(map);

        assertEquals("", a.arg(0));
        JsonObject tien = new JsonParser().parse(last("/patrolSignIn").body()).getAsJsonObject().getAsJsonObject("tienMap");
        JsonObject point = new JsonParser().parse(tien.get("complaintsStr").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        String key = RnHost.uploads(server).keySet().iterator().next();
        // Each entry arrives as a JSON list in a string. Uploaded URLs are joined with a trailing
        // comma, so one photo gives "url,".
        assertEquals(server.getBaseUrl() + "/img/" + key + ",", point.get("pointImages").getAsString());
        JsonObject other = new JsonParser().parse(tien.get("complaintEXSStr").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("正常", other.get("remark").getAsString());
        // An entry without images still gets the image field, set to "".
        assertEquals("", other.get("pointImages").getAsString());
    }

    @Test
    public void aSignInWhosePhotoCannotBeUploadedAnswersCodeMinusOne() throws Exception {
        File photo = RnHost.photo("offline.jpg", 800, 600);
        Map<String, Object> map = request(SIGN_IN, "1", "missionId", "5001");
        map.put("hasImageToUpload", Collections.singletonMap("qnTokenParams", Collections.singletonMap("biz", "common")));
        map.put("images", Collections.singletonList("file:" + photo.getPath()));
        map.put("imageParamerNames", "signImages");
        // With the server stopped the upload fails. The finally block restarts it, so tearDown and
        // later tests have it again.
        server.stop();
        RnHost.Answer a;
        try {
            a = send(map);
        } finally {
            server.start();
        }

        assertEquals(-1, json(a.arg(0)).get("code").getAsInt());
        assertEquals("", a.arg(1));
    }

    @Test
    public void anOfflineSignInWithExtendParamsAnswersCodeMinusOneAtOnce() {
        // With no active network, a sign-in with extendParams is answered with code -1 before
        // anything reaches the server; the request count stays the same.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Map<String, Object> extend = new HashMap<>();
        extend.put("paramsArray", Collections.emptyList());
        extend.put("hasImageToUpload", Collections.singletonMap("imageParamerNames", "pointImages"));
        Map<String, Object> map = request(SIGN_IN, "1", "missionId", "5001");
        map.put("extendParams", extend);
        int asked = server.requests().size();
        RnHost.Answer a = send(map);

        assertEquals(-1, json(a.arg(0)).get("code").getAsInt());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aPathTheServerLacksAnswersCodeMinusOne() {
        // The stub has no handler for this path. The module answers code -1, and the recorded path
        // shows the URL was sent with a leading slash.
        RnHost.Answer a = send(request(SWITCH + "no/such/api", "0"));

        assertEquals(-1, json(a.arg(0)).get("code").getAsInt());
        assertEquals("", a.arg(1));
        assertEquals("/yihao01-ecommunity-api/outapi/switchapi/no/such/api", server.requests().get(server.requests().size() - 1).path());
    }

    @Test
    public void userInfoTaskCountersAndIntegersForJs() {
        RnHost.Answer info = new RnHost.Answer();
        rn.call("NetworkManager", "getUserInfo", info);
        JsonObject user = json(info.arg(1));
        assertEquals("阳光花园", user.get("unitName").getAsString());
        assertEquals("admin", user.get("userAccount").getAsString());

        // The async and plain counters are kept apart: 3 is read back alone, and the unfinished
        // total is 3 + 2 = 5. Setting them also emits "unfinishedTaskNumberChanged".
        rn.call("NetworkManager", "setUploadTaskNumberAsync", 3);
        rn.call("NetworkManager", "setUploadTaskNumber", 2);
        assertEquals(3, ((PromiseImpl) rn.call("NetworkManager", "getUploadTaskNumberAsync")).getValue());
        assertEquals(5, ((PromiseImpl) rn.call("NetworkManager", "getAllUnFinishedTaskNumber", new HashMap<>())).getValue());
        assertFalse(rn.events("unfinishedTaskNumberChanged").isEmpty());

        Map<String, Object> get = Collections.<String, Object>singletonMap("key", "anchor_point");
        // An unset key reads as 0. After it is set to 1 it reads 1, and the native flag reads the
        // same stored value.
        assertEquals(0, ((PromiseImpl) rn.call("NetworkManager", "uintForKeyOfCurrentUser", get)).getValue());
        Map<String, Object> set = new HashMap<>();
        set.put("key", "anchor_point");
        set.put("value", 1);
        rn.call("NetworkManager", "setUIntForKeyOfCurrentUser", set);
        assertEquals(1, ((PromiseImpl) rn.call("NetworkManager", "uintForKeyOfCurrentUser", get)).getValue());
        // JS's key is the one the native side reads.
        assertTrue(ProviderModule.getDataManager(app).isAnchorPoint());

        // After a login as another account the total is 0, so the counters are kept per user.
        TestSupport.login("staff", "staff888");
        assertEquals(0, ((PromiseImpl) rn.call("NetworkManager", "getAllUnFinishedTaskNumber", new HashMap<>())).getValue());
    }

    @Test
    public void networkStatusAndPermissionChecks() {
        RnHost.Answer online = new RnHost.Answer();
        rn.call("NetworkManager", "currentNetworkStatus", online);
        // Online answers "1" through the callback; with no active network the promise form answers
        // "0".
        assertEquals("1", online.arg(0));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("0", ((PromiseImpl) rn.call("NetworkManager", "currentNetworkStatusAsync")).getValue());

        // A denied camera answers "0" in the second slot and asks for the permission with request
        // code 7878. Once it is granted the answer is "1".
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        RnHost.Answer denied = new RnHost.Answer();
        rn.call("NetworkManager", "isOpenCameraPermission", denied);
        assertEquals("0", denied.arg(1));
        assertEquals(7878, shadowOf(rn.home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RnHost.Answer granted = new RnHost.Answer();
        rn.call("NetworkManager", "isOpenCameraPermission", granted);
        assertEquals("1", granted.arg(1));
    }

    @Test
    public void screensAndHelpersJsOpens() {
        Map<String, Object> message = new HashMap<>();
        // eventType 8 opens the patrol detail in RoundCheckActivity for the given eventId, passed
        // on as missionId.
        message.put("eventType", 8);
        message.put("eventId", "5001");
        rn.call("NetworkManager", "messageClick", message);
        Intent patrol = shadowOf(app).getNextStartedActivity();
        assertEquals(RoundCheckActivity.class.getName(), patrol.getComponent().getClassName());
        assertEquals("roundCheckDetail", patrol.getStringExtra("keyPage"));
        assertEquals("5001", patrol.getStringExtra("missionId"));

        // With true, the file opens in CommonWebViewActivity with its URL passed through
        // unchanged.
        rn.call("NetworkManager", "openFile", "http://localhost/docs/rules.pdf", true);
        Intent file = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("http://localhost/docs/rules.pdf", file.getStringExtra("url"));

        rn.call("NetworkManager", "phoneCall", "13800000002");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so it needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        rn.call("NetworkManager", "refreshUnreadMsg");
        assertEquals(1, rn.events("refreshUnreadMsg").size());

        rn.call("NetworkManager", "showLoading");
        // The dialog opened by showLoading is the same one closeLoading must dismiss.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        rn.call("NetworkManager", "closeLoading");
        assertFalse(loading.isShowing());

        rn.call("NetworkManager", "logErrorMsg", Collections.singletonMap("desc", "上传失败"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        // The promise resolves to true for the flashlight call.
        assertEquals(true, ((PromiseImpl) rn.call("NetworkManager", "operFlashLight", true)).getValue());
    }
}

/*
 * Tests the "ImageUpload" module with a token fetched from the stub server's image centre, the
 * same way JS fetches it before calling. Each call is answered with an error string, "" on success
 * and "error" on refusal, and a native array of the uploaded keys. The tests cover skipping paths
 * that are already hosted, stamping watermark text into the file, key prefixes by type, a video
 * sent in blocks, and a token the server rejects.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.bridge.ReadableNativeArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import stubserver.Request;
import stubserver.StubServer;

/** "ImageUpload": uploads with a token JS got from the image centre. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {
    private StubServer server;
    private Application app;
    private RnHost rn;
    /**
     * The "data" object of the getTokenAndDomain answer; token(), domain() and access() read its
     * fields.
     */
    private JsonObject center;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        rn = RnHost.start("admin", "123456");
        center = tokenAndDomain();
    }

    /** The image centre's answer, fetched as JS fetches it before calling the module. */
    private JsonObject tokenAndDomain() {
        // A direct OkHttp POST with the same JSON body JS sends. An IOException is rethrown
        // unchecked, so setUp needs no throws clause.
        try {
            String body = new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                    .url(server.getBaseUrl() + "/yihao01-img-center/outapi/oss/getTokenAndDomain")
                    .post(RequestBody.create(MediaType.parse("application/json"),
                            "{\"biz\":\"persistent\",\"businessSystem\":\"wuyeapp\",\"clientId\":\"10010\"}"))
                    .build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        return center.get("uploadToken").getAsString();
    }

    private String domain() {
        return center.get("domain").getAsString();
    }

    private String access() {
        return center.get("accessDomain").getAsString();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Only valid on success; after an error arg(1) is "", not an array, and the cast would fail.
     */
    private static List<Object> keys(RnHost.Answer answer) {
        return ((ReadableNativeArray) answer.arg(1)).toArrayList();
    }

    @Test
    public void uploadImageWithTokenAnswersTheUploadedKeys() {
        File photo = RnHost.photo("report.jpg", 1024, 768);
        RnHost.Answer answer = new RnHost.Answer();
        // The second path already starts with the access domain, so only the local file is
        // uploaded. The answer holds one key, the same one the stub recorded. An empty watermark
        // text and type "1" give the "wuyejia/property/2001/" prefix.
        rn.call("ImageUpload", "uploadImageWithToken", token(), domain(), access(),
                Arrays.asList("file:" + photo.getPath(), access() + "earlier.png"), "", "1", answer);

        assertEquals("", answer.arg(0));
        assertEquals(Collections.singletonList(RnHost.uploads(server).keySet().iterator().next()), keys(answer));
        assertTrue(((String) keys(answer).get(0)).startsWith("wuyejia/property/2001/"));
    }

    @Test
    public void aWatermarkedUploadIsStampedInPlaceAndKeyedByType() throws Exception {
        File photo = RnHost.photo("patrol.jpg", 1024, 768);
        byte[] before = Files.readAllBytes(photo.toPath());
        RnHost.Answer answer = new RnHost.Answer();
        // With watermark text and type "2", the key moves to "wuye/app/wy/" and ends in ".png",
        // and the file's own bytes change on disk.
        rn.call("ImageUpload", "uploadImageWithToken", token(), domain(),
                access(), Collections.singletonList("file:" + photo.getPath()), "王管理 1号门岗", "2", answer);

        assertEquals("", answer.arg(0));
        String key = (String) keys(answer).get(0);
        assertTrue(key, key.startsWith("wuye/app/wy/") && key.endsWith(".png"));
        assertFalse(Arrays.equals(before, Files.readAllBytes(photo.toPath())));
    }

    @Test
    public void aVideoGoesUpInBlocks() throws Exception {
        File video = new File(app.getCacheDir(), "round.mp4");
        // 1200 KiB of random bytes, seeded with 7 so every run writes the same content. The first
        // 12 bytes become an MP4 ftyp header.
        byte[] data = new byte[1200 * 1024];
        new Random(7).nextBytes(data);
        System.arraycopy("\0\0\0\u0018ftypmp42".getBytes("ISO-8859-1"), 0, data, 0, 12);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(data);
        }
        RnHost.Answer answer = new RnHost.Answer();
        rn.call("ImageUpload", "uploadVideoWithToken", token(), domain(),
                access(), Collections.singletonList("file:" + video.getPath()), "1", answer);

        assertEquals("", answer.arg(0));
        String key = (String) keys(answer).get(0);
        assertTrue(key, key.startsWith("wuyejia/property/2001/") && key.endsWith(".mp4"));
        Request last = server.requests().get(server.requests().size() - 1);
        // The last request completes the block upload, and its path carries the whole size: 1200 ×
        // 1024 = 1228800.
        assertTrue(last.path(), last.path().startsWith("/mkfile/" + data.length));
    }

    @Test
    public void aRefusedTokenAnswersError() {
        File photo = RnHost.photo("late.jpg", 640, 480);
        // The token's three colon-separated parts are kept, but the middle one is swapped, so the
        // server refuses the upload. The answer is "error" with "" in place of keys.
        String[] parts = token().split(":");
        RnHost.Answer answer = new RnHost.Answer();
        rn.call("ImageUpload", "uploadImageWithToken", parts[0] + ":forged:" + parts[2], domain(), access(),
                Collections.singletonList("file:" + photo.getPath()), "", "1", answer);

        assertEquals("error", answer.arg(0));
        assertEquals("", answer.arg(1));
    }
}

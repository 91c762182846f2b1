/*
 * Uploads photos through UploadImageToQnUtils against the test server and inspects the bytes that
 * arrived. uploader() builds one whose listener stores the returned URLs and domain on success and
 * fails the test on failure, and the tests poll until urls is set. bounds() reads only an image's
 * width and height, without decoding pixels, to check how each upload was resized.
 */
package com.talleno.propertycloud.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.StubServer;

/** Image upload: a token and domain from the image centre, then each image shrunk and put to Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageToQnUtilsTest {
    private StubServer server;
    private Application app;
    private List<String> urls;
    private String domain;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private UploadImageToQnUtils uploader() {
        return new UploadImageToQnUtils(app).setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> imageUrl, String mDomain) {
                urls = imageUrl;
                domain = mDomain;
            }

            @Override
            public void onFailedcallBack() {
                throw new AssertionError("upload failed");
            }
        });
    }

    private static BitmapFactory.Options bounds(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        return options;
    }

    @Test
    public void imagesAreShrunkUploadedAndAnsweredInTheirOrder() {
        File wide = RnHost.photo("wide.jpg", 2400, 1800);
        File tall = RnHost.photo("tall.jpg", 300, 400);
        // A 2400×1800 photo and a 300×400 one, passed in that order; the large one is expected to
        // be shrunk and the small one left at its width.
        uploader().uploadImage("common", Arrays.asList(wide, tall), "token", "0");
        TestSupport.waitUntil(() -> urls != null);

        assertEquals(server.getBaseUrl(), domain);
        Map<String, byte[]> uploads = RnHost.uploads(server);
        assertEquals(2, urls.size());
        // Each returned URL is the base URL, then /img/, then an upload key; removing that prefix
        // gives the key under which the uploaded bytes are stored.
        String access = server.getBaseUrl() + "/img/";
        byte[] first = uploads.get(urls.get(0).substring(access.length()));
        byte[] second = uploads.get(urls.get(1).substring(access.length()));
        // The first upload must be at most 200 KB and narrower than 2400 px, yet still wider than
        // tall, while the second keeps its 300 px width; URLs therefore come back in input order.
        assertTrue(first.length <= 200 * 1024 && bounds(first).outWidth < 2400);
        assertTrue(bounds(first).outWidth > bounds(first).outHeight);
        assertEquals(300, bounds(second).outWidth);
        assertTrue(urls.get(0).startsWith(access + "wuyejia/property/2001/"));
    }

    @Test
    public void theSingleFileCallAsksForItsTokenByForm() {
        uploader().uploadImage("talkback", "door-7", RnHost.photo("door.jpg", 640, 480), "{}");
        TestSupport.waitUntil(() -> urls != null);

        assertEquals(1, urls.size());
        // The token request is the second-to-last request, made just before the single upload; its
        // form body must carry the quoted businessSystem value, with the quotes URL-encoded as
        // %27.
        Request token = server.requests().get(server.requests().size() - 2);
        assertEquals("/yihao01-img-center/outapi/oss/getTokenAndDomain", token.path());
        assertTrue(token.body(), token.body().contains("businessSystem=%27wuyeapp%27"));
    }
}

package com.talleno.propertycloud.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.Request;
import stubserver.StubServer;

/**
 * The React Native host as the program builds it, for calling the native modules as JS would: a
 * logged-in user, HomeActivity started, and the ReactInstanceManager of its root view.
 */
public final class RnHost {
    public final HomeActivity home;
    public final ReactInstanceManager manager;

    private RnHost(HomeActivity home, ReactInstanceManager manager) {
        this.home = home;
        this.manager = manager;
    }

    /** Logs the account in (its unit already chosen) and opens the home shell. */
    public static RnHost start(String account, String password) {
        // Saves no unit, unlike IntercomTestSupport.loginAdmin; the account's unit must already be
        // chosen.
        TestSupport.login(account, password);
        // Process-wide helpers HomeActivity starts keep the graph of the test that made them.
        App.getInjectGraph().inject(MinaTcpClientHelper.getInstance());
        App.getInjectGraph().inject(MinaIcocTcpClientHelper.getInstance());
        App.getInjectGraph().inject(PushCallBackImpl.getInstance());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Searches the whole decor view rather than assuming where the root sits.
        ReactRootView root = findRoot(home.getWindow().getDecorView());
        if (root == null) {
            throw new AssertionError("HomeActivity shows no React root");
        }
        // Drains every recorded start, so the test's first getNextStartedActivity is one it
        // caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened on the way in are not the test's
        }
        return new RnHost(home, root.getReactInstanceManager());
    }

    /** A JPEG of w x h noisy pixels (large, as camera photos are) in the app's cache. */
    public static File photo(String name, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // w * h ints: 4000 x 3000 is 12,000,000 ints, about 48 MB.
        int[] pixels = new int[w * h];
        // Seeded from the name: the same name always gives the same pixels.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced opaque and RGB is random 24-bit noise, which keeps the JPEG large
            // even at quality 100.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The files the server took as Qiniu form uploads, by key, in the order they came. */
    public static Map<String, byte[]> uploads(StubServer server) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Request r : server.requests()) {
            // Only form uploads, which are POSTs to the root path, are taken.
            if (r.method().equals("POST") && r.path().equals("/")) {
                String type = r.header("Content-Type");
                // Nine is the length of "boundary="; quotes are dropped and "--" is prefixed.
                // boundary="xyz" gives "--xyz".
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                // ISO-8859-1 maps each byte to one char and back, so the file bytes come through
                // the string split unchanged.
                String text = new String(r.bytes(), StandardCharsets.ISO_8859_1);
                String key = null;
                byte[] file = null;
                for (String part : text.split(boundary)) {
                    // Pieces without a header/body gap, such as the preamble and the closing "--",
                    // are skipped.
                    int body = part.indexOf("\r\n\r\n");
                    if (body < 0) {
                        continue;
                    }
                    // +4 skips the blank line after the headers; -2 drops the CRLF before the next
                    // boundary.
                    String data = part.substring(body + 4, part.length() - 2);
                    if (part.contains("name=\"key\"")) {
                        key = data;
                    } else if (part.contains("name=\"file\"")) {
                        file = data.getBytes(StandardCharsets.ISO_8859_1);
                    }
                }
                // A later upload with the same key replaces the bytes but keeps the key's first
                // position.
                files.put(key, file);
            }
        }
        return files;
    }

    /** Calls module.method(args...) as JS would. */
    public Object call(String module, String method, Object... args) {
        return manager.invokeReactMethod(module, method, args);
    }

    public ReactContext context() {
        return manager.getCurrentReactContext();
    }

    /** The payloads of the events named name that native code sent to JS. */
    public List<Object> events(String name) {
        List<Object> found = new ArrayList<>();
        for (DeviceEventManagerModule.EmittedEvent e : context().getEmittedEvents()) {
            if (e.getName().equals(name)) {
                found.add(e.getData());
            }
        }
        return found;
    }

    private static ReactRootView findRoot(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = findRoot(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A JS callback that keeps the arguments of its (first) call. */
    public static final class Answer implements Callback {
        /**
         * Volatile so that called() can read it without the lock while arg() waits.
         */
        private volatile Object[] args;
        private int calls;

        @Override
        public synchronized void invoke(Object... args) {
            calls++;
            // Later calls are only counted; their arguments are not kept.
            if (this.args == null) {
                this.args = args;
            }
        }

        public boolean called() {
            return args != null;
        }

        public synchronized int calls() {
            return calls;
        }

        /** Argument i of the first call; waits on the main looper until the call came. */
        public Object arg(int i) {
            // Fails after the twenty seconds that waitUntil allows.
            TestSupport.waitUntil(this::called);
            return args[i];
        }
    }
}

// Stand-in for the app's MINA push server (which cannot be had here): a small TCP server on
// localhost that speaks the lines the app's MinaTcpClient / MinaIcocTcpClient speak. UTF-8 text
// lines, one JSON object each; "0x16" is a heartbeat request, answered "0x18".
// It issues push accounts (device id, private key, token) for the HTTP account endpoints, checks
// a login (command 1) against the HMAC-SHA256 signature of the account's token, answers it with
// the account's unacknowledged pushes, sends the pushes it is told to send, closes a device's
// connection with command 10004, and keeps every acknowledgement (command 3) it receives.
package stubserver.mina;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.service.SimpleIoProcessorPool;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioProcessor;
import org.apache.mina.transport.socket.nio.NioSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class MinaPushServer {
    /** Client to server: log in with {uid, token}. */
    public static final int LOGIN = 1;
    /** Server to client: a push, {id, tagsStr, action}. */
    public static final int PUSH = 2;
    /** Client to server: the state of a push, {id, uid, tagsStr, state, time}. */
    public static final int STATE = 3;
    /** Server to client: log out and do not reconnect. */
    public static final int LOGOUT = 10004;
    /** The state a client reports for a push it has handled. */
    public static final int STATE_DELIVERED = 2;

    public static final String HEARTBEAT_REQUEST = "0x16";
    public static final String HEARTBEAT_RESPONSE = "0x18";

    /** Answer codes. */
    static final int OK = 0;
    static final int BAD_REQUEST = 400;
    static final int NOT_LOGGED_IN = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;

    /** The token type of the accounts (RegisterInfo.type): HMAC-SHA256 over the token. */
    public static final int TOKEN_TYPE_HMAC_SHA256 = 1;
    /** Seconds of quiet after which a client sends a heartbeat (RegisterInfo.keepAliveTimeInterval). */
    public static final int KEEP_ALIVE_SECONDS = 60;

    private static final String DEVICE = "device";
    private static final int MAX_LINE = 1024 * 1024;

    /** A push account: what the HTTP account endpoints hand out. */
    public static final class Account {
        private final String channel;
        private final String owner;
        private final String id;
        private final String privateKey;
        private final String token;

        Account(String channel, String owner, String id, String privateKey, String token) {
            this.channel = channel;
            this.owner = owner;
            this.id = id;
            this.privateKey = privateKey;
            this.token = token;
        }

        public String getChannel() {
            return channel;
        }

        public String getOwner() {
            return owner;
        }

        /** The device id, the uid of the login and of every acknowledgement. */
        public String getId() {
            return id;
        }

        /** Base64 HMAC key. */
        public String getPrivateKey() {
            return privateKey;
        }

        /** Base64 data the client signs to log in. */
        public String getToken() {
            return token;
        }
    }

    /** One acknowledgement (command 3) as a client sent it. */
    public static final class Ack {
        private final String deviceId;
        private final String pushId;
        private final String tagsStr;
        private final int state;
        private final String time;

        Ack(String deviceId, String pushId, String tagsStr, int state, String time) {
            this.deviceId = deviceId;
            this.pushId = pushId;
            this.tagsStr = tagsStr;
            this.state = state;
            this.time = time;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getPushId() {
            return pushId;
        }

        public String getTagsStr() {
            return tagsStr;
        }

        public int getState() {
            return state;
        }

        /** As the client wrote it, "yyyy-MM-dd HH:mm:ss". */
        public String getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "Ack{" + deviceId + " " + pushId + " state=" + state + " time=" + time + "}";
        }
    }

    private static final class Push {
        final String id;
        final String deviceId;
        final String tagsStr;
        final String action;

        Push(String id, String deviceId, String tagsStr, String action) {
            this.id = id;
            this.deviceId = deviceId;
            this.tagsStr = tagsStr;
            this.action = action;
        }

        JsonObject param() {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            if (tagsStr != null) {
                p.addProperty("tagsStr", tagsStr);
            }
            p.addProperty("action", action);
            return p;
        }
    }

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    /** key channel + "/" + owner. */
    private final Map<String, Account> accountsByOwner = new HashMap<>();
    private final Map<String, Account> accountsById = new HashMap<>();
    private final Map<String, IoSession> online = new HashMap<>();
    /** Pushes not yet acknowledged as delivered, per device, oldest first. */
    private final Map<String, LinkedHashMap<String, Push>> unacked = new HashMap<>();
    private final Map<String, Push> pushes = new HashMap<>();
    private final List<Ack> acks = new ArrayList<>();
    private final Map<String, Integer> heartbeats = new HashMap<>();
    private int nextPushId = 1;
    private int nextRId = 1;

    private NioSocketAcceptor acceptor;
    private ExecutorService executor;

    /** @param port the port to listen on, 0 for any free port */
    public MinaPushServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        if (acceptor != null) {
            throw new IllegalStateException("already started");
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-mina");
                t.setDaemon(true);
                return t;
            }
        });
        acceptor = new NioSocketAcceptor(executor, new SimpleIoProcessorPool<NioSession>(NioProcessor.class, executor));
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8);
        codec.setDecoderMaxLineLength(MAX_LINE);
        codec.setEncoderMaxLineLength(MAX_LINE);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        acceptor.setReuseAddress(true);
        acceptor.setHandler(new Handler());
        try {
            acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        } catch (IOException e) {
            acceptor.dispose();
            acceptor = null;
            executor.shutdownNow();
            throw e;
        }
    }

    /** Starts the server unless it runs already. */
    public synchronized void ensureStarted() throws IOException {
        if (acceptor == null) {
            start();
        }
    }

    public synchronized void stop() {
        if (acceptor != null) {
            for (IoSession s : acceptor.getManagedSessions().values()) {
                s.closeNow();
            }
            acceptor.unbind();
            acceptor.dispose();
            acceptor = null;
            executor.shutdownNow();
            executor = null;
            online.clear();
            notifyAll();
        }
    }

    /** The port it listens on (the requested one before start). */
    public synchronized int getPort() {
        return acceptor != null ? ((InetSocketAddress) acceptor.getLocalAddress()).getPort() : requestedPort;
    }

    /** The host name the accounts name (RegisterInfo.host). */
    public String getHost() {
        return "localhost";
    }

    /** Closes every connection and forgets accounts, pushes and acknowledgements. */
    public synchronized void reset() {
        for (IoSession s : online.values()) {
            s.closeNow();
        }
        online.clear();
        accountsByOwner.clear();
        accountsById.clear();
        unacked.clear();
        pushes.clear();
        acks.clear();
        heartbeats.clear();
        notifyAll();
    }

    // ------------------------------------------------------------------ accounts

    /** The owner's account on the channel, made on first use with a new key and token. */
    public synchronized Account openAccount(String channel, String owner) {
        String key = channel + "/" + owner;
        Account a = accountsByOwner.get(key);
        if (a == null) {
            String id;
            do {
                id = "d" + new BigInteger(40, random).toString(16);
            } while (accountsById.containsKey(id));
            a = new Account(channel, owner, id, randomBase64(32), randomBase64(24));
            accountsByOwner.put(key, a);
            accountsById.put(id, a);
        }
        return a;
    }

    /** The device id of the owner's account on the channel, or null when none was opened. */
    public synchronized String deviceId(String channel, String owner) {
        Account a = accountsByOwner.get(channel + "/" + owner);
        return a == null ? null : a.getId();
    }

    private String randomBase64(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * The login signature of an account: HMAC-SHA256 keyed by the decoded private key over the
     * decoded token, read as a signed big-endian number and written in base 32.
     */
    public static String sign(String token, String privateKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getMimeDecoder().decode(privateKey), "HmacSHA256"));
            return new BigInteger(mac.doFinal(Base64.getMimeDecoder().decode(token))).toString(32);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ pushes

    /** Sends a push (command PUSH) whose action is the given JSON text; returns its id. */
    public String push(String deviceId, String action) {
        return push(deviceId, PUSH, action, null);
    }

    /**
     * Sends the push now if the device is logged in, and keeps it until it is acknowledged: a
     * device that is offline gets it in the answer to its next login. Returns the push id.
     */
    public synchronized String push(String deviceId, int command, String action, String tagsStr) {
        if (!accountsById.containsKey(deviceId)) {
            throw new IllegalArgumentException("no such device: " + deviceId);
        }
        if (command == LOGIN || command == STATE || command == LOGOUT) {
            throw new IllegalArgumentException("not a push command: " + command);
        }
        Push p = new Push("p" + (nextPushId++), deviceId, tagsStr, action);
        pushes.put(p.id, p);
        LinkedHashMap<String, Push> queue = unacked.get(deviceId);
        if (queue == null) {
            queue = new LinkedHashMap<>();
            unacked.put(deviceId, queue);
        }
        queue.put(p.id, p);
        IoSession s = online.get(deviceId);
        if (s != null) {
            JsonObject line = new JsonObject();
            line.addProperty("rId", nextRId++);
            line.addProperty("command", command);
            line.add("param", p.param());
            s.write(gson.toJson(line));
        }
        return p.id;
    }

    /** Tells the device to log out (command 10004); it closes its connection and stays away. */
    public synchronized boolean logout(String deviceId) {
        IoSession s = online.get(deviceId);
        if (s == null) {
            return false;
        }
        JsonObject line = new JsonObject();
        line.addProperty("rId", nextRId++);
        line.addProperty("command", LOGOUT);
        line.add("param", new JsonObject());
        s.write(gson.toJson(line));
        return true;
    }

    public synchronized boolean isOnline(String deviceId) {
        return online.containsKey(deviceId);
    }

    /** Waits until the device is logged in (true) or the time is up (false). */
    public synchronized boolean awaitOnline(String deviceId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!online.containsKey(deviceId)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** Waits until the device is no longer logged in (true) or the time is up (false). */
    public synchronized boolean awaitOffline(String deviceId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (online.containsKey(deviceId)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** Every acknowledgement received, oldest first. */
    public synchronized List<Ack> acks() {
        return new ArrayList<>(acks);
    }

    /** Waits for the first acknowledgement of the push; null when none came in time. */
    public synchronized Ack awaitAck(String pushId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Ack a : acks) {
                if (a.getPushId().equals(pushId)) {
                    return a;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    /** The ids of the device's pushes not yet acknowledged as delivered, oldest first. */
    public synchronized List<String> unacknowledged(String deviceId) {
        LinkedHashMap<String, Push> queue = unacked.get(deviceId);
        return queue == null ? new ArrayList<String>() : new ArrayList<>(queue.keySet());
    }

    /** The heartbeat requests the device has sent. */
    public synchronized int heartbeats(String deviceId) {
        Integer n = heartbeats.get(deviceId);
        return n == null ? 0 : n;
    }

    // ------------------------------------------------------------------ protocol

    private final class Handler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) {
            String line = message.toString().trim();
            if (line.isEmpty()) {
                return;
            }
            synchronized (MinaPushServer.this) {
                if (HEARTBEAT_REQUEST.equals(line)) {
                    String device = (String) session.getAttribute(DEVICE);
                    if (device != null) {
                        Integer n = heartbeats.get(device);
                        heartbeats.put(device, n == null ? 1 : n + 1);
                    }
                    session.write(HEARTBEAT_RESPONSE);
                    return;
                }
                if (HEARTBEAT_RESPONSE.equals(line)) {
                    return;
                }
                handleRequest(session, line);
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            synchronized (MinaPushServer.this) {
                String device = (String) session.getAttribute(DEVICE);
                if (device != null && online.get(device) == session) {
                    online.remove(device);
                    MinaPushServer.this.notifyAll();
                }
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }

    private void handleRequest(IoSession session, String line) {
        JsonObject request;
        try {
            JsonElement e = new JsonParser().parse(line);
            if (!e.isJsonObject()) {
                answer(session, 0, BAD_REQUEST, "not a JSON object", null);
                return;
            }
            request = e.getAsJsonObject();
        } catch (RuntimeException e) {
            answer(session, 0, BAD_REQUEST, "not JSON", null);
            return;
        }
        int rId = intOf(request, "rId", 0);
        int command = intOf(request, "command", -1);
        JsonObject param = request.has("param") && request.get("param").isJsonObject()
                ? request.getAsJsonObject("param") : new JsonObject();
        String device = (String) session.getAttribute(DEVICE);
        if (command == LOGIN) {
            login(session, rId, param);
        } else if (device == null) {
            answer(session, rId, NOT_LOGGED_IN, "not logged in", null);
            session.closeOnFlush();
        } else if (command == STATE) {
            state(session, device, rId, param);
        } else {
            answer(session, rId, BAD_REQUEST, "unknown command " + command, null);
        }
    }

    private void login(IoSession session, int rId, JsonObject param) {
        Account a = accountsById.get(stringOf(param, "uid"));
        String token = stringOf(param, "token");
        if (a == null || token == null || !token.equals(sign(a.getToken(), a.getPrivateKey()))) {
            answer(session, rId, NOT_LOGGED_IN, "login refused", null);
            session.closeOnFlush();
            return;
        }
        IoSession earlier = online.put(a.getId(), session);
        if (earlier != null && earlier != session) {
            earlier.removeAttribute(DEVICE);
            earlier.closeNow();
        }
        session.setAttribute(DEVICE, a.getId());
        JsonArray list = new JsonArray();
        LinkedHashMap<String, Push> queue = unacked.get(a.getId());
        if (queue != null) {
            for (Push p : queue.values()) {
                list.add(p.param());
            }
        }
        JsonObject data = new JsonObject();
        data.add("pushList", list);
        answer(session, rId, OK, null, data);
        notifyAll();
    }

    private void state(IoSession session, String device, int rId, JsonObject param) {
        String pushId = stringOf(param, "id");
        Push p = pushId == null ? null : pushes.get(pushId);
        if (!device.equals(stringOf(param, "uid"))) {
            answer(session, rId, FORBIDDEN, "uid is not this device", null);
            return;
        }
        if (p == null || !p.deviceId.equals(device)) {
            answer(session, rId, NOT_FOUND, "no such push", null);
            return;
        }
        int state = intOf(param, "state", -1);
        acks.add(new Ack(device, pushId, stringOf(param, "tagsStr"), state, stringOf(param, "time")));
        if (state == STATE_DELIVERED) {
            LinkedHashMap<String, Push> queue = unacked.get(device);
            if (queue != null) {
                queue.remove(pushId);
            }
        }
        answer(session, rId, OK, null, null);
        notifyAll();
    }

    private void answer(IoSession session, int rId, int code, String desc, JsonObject data) {
        JsonObject line = new JsonObject();
        line.addProperty("rId", rId);
        line.addProperty("code", code);
        if (desc != null) {
            line.addProperty("desc", desc);
        }
        if (data != null) {
            line.add("data", data);
        }
        session.write(gson.toJson(line));
    }

    private static String stringOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name, int fallback) {
        try {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

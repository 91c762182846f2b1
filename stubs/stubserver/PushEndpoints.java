// Stand-in for the app's backend (see StubServer): the endpoints of push and the door intercom.
// The push account endpoints of both channels open an account on the MINA push server stand-in
// (stubserver.mina.MinaPushServer, started on first use) and answer its host, port and keys; the
// talk-back config endpoint checks the request signature and answers the SIP server of a known
// unit; the call endpoints (receive, opendoor, shutdown) act on the door calls rung through ring();
// the door and unit lookups of the incoming-call screens, the vendor push token registration and
// the anchor-point position report are answered from the "push" part of data.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import stubserver.mina.MinaPushServer;

public final class PushEndpoints {
    /** Channels of MinaPushServer accounts: the main push channel and the ICOC channel. */
    public static final String MAIN = "main";
    public static final String ICOC = "icoc";

    /** typeC of a door call push (CallMessageReceiver). */
    public static final int TYPE_CALL = 4517;

    static final String COMMUNITY = "/yihao01-ecommunity-api/outapi/";
    static final String CALL_APP = COMMUNITY + "wuyeplus/call/app/";

    private static final Map<StubServer, PushEndpoints> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StubServer, PushEndpoints>());

    /** A door call rung to a staff member: what the call endpoints were told about it. */
    public static final class DoorCall {
        private final String callId;
        private final String userId;
        private final String sipAccount;
        private final String pushId;
        private String receivedBy;
        private boolean doorOpened;
        private boolean shutdown;

        DoorCall(String callId, String userId, String sipAccount, String pushId) {
            this.callId = callId;
            this.userId = userId;
            this.sipAccount = sipAccount;
            this.pushId = pushId;
        }

        public String getCallId() {
            return callId;
        }

        public String getUserId() {
            return userId;
        }

        /** The door station's SIP account the app is to dial. */
        public String getSipAccount() {
            return sipAccount;
        }

        /** The id of the push that carried the call. */
        public String getPushId() {
            return pushId;
        }

        /** The call account (bound phone) that reported receiving the call, or null. */
        public synchronized String getReceivedBy() {
            return receivedBy;
        }

        public synchronized boolean isDoorOpened() {
            return doorOpened;
        }

        public synchronized boolean isShutdown() {
            return shutdown;
        }
    }

    private final StubServer server;
    private final MinaPushServer mina = new MinaPushServer(0);
    private final JsonObject seed;
    private final Map<String, DoorCall> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private PushEndpoints(StubServer server) {
        this.server = server;
        JsonElement push = StubData.readSeed().get("push");
        seed = push != null && push.isJsonObject() ? push.getAsJsonObject() : new JsonObject();
    }

    static void register(StubServer server) {
        final PushEndpoints p = new PushEndpoints(server);
        INSTANCES.put(server, p);
        server.route("GET", COMMUNITY + "wuyeplus/push/account/get", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return p.pushAccount(MAIN, p.server.session(r.param("token")).userId);
            }
        });
        server.route("GET", "/user/wuyeplus/pushaccount/get", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                String userId = r.param("userId");
                if (!p.isKnownUser(userId)) {
                    throw new StubServer.Failure(StubServer.NOT_FOUND, "用户不存在");
                }
                return p.pushAccount(ICOC, userId);
            }
        });
        server.route("GET", COMMUNITY + "visibletalk/app/unit/config/newversion", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return p.talkBackConfig(r);
            }
        });
        for (final String action : new String[]{"receive", "opendoor", "shutdown"}) {
            server.route("GET", CALL_APP + action, new StubServer.Endpoint() {
                public JsonElement answer(Request r) throws StubServer.Failure {
                    p.callAction(action, r);
                    return null;
                }
            });
        }
        server.route("GET", COMMUNITY + "switchapi/roomPad/vtname/get", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                JsonObject door = p.door(r.param("roomno"));
                if (door == null) {
                    throw new StubServer.Failure(StubServer.NOT_FOUND, "设备不存在");
                }
                return door.get("deviceName");
            }
        });
        server.route("GET", COMMUNITY + "switchapi/property/queryUnitInfoByUnitId", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                JsonObject unit = p.server.data.unit(r.param("id"));
                if (unit == null) {
                    throw new StubServer.Failure(StubServer.NOT_FOUND, "小区不存在");
                }
                return unit.deepCopy();
            }
        });
        server.route("GET", COMMUNITY + "switchapi/app/push/devicetoken/register", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                p.registerDeviceToken(r);
                return null;
            }
        });
        server.route("POST", COMMUNITY + "device/report/position", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return p.reportPosition(StubServer.body(r));
            }
        });
    }

    /** The push endpoints of a server, for tests: its MINA server and its door calls. */
    public static PushEndpoints of(StubServer server) {
        PushEndpoints p = INSTANCES.get(server);
        if (p == null) {
            throw new IllegalArgumentException("PushEndpoints not registered on this server");
        }
        return p;
    }

    /** The MINA push server the account endpoints name. */
    public MinaPushServer mina() {
        return mina;
    }

    /** Forgets door calls and the MINA server's accounts, pushes and acknowledgements. */
    public synchronized void reset() {
        calls.clear();
        mina.reset();
    }

    /**
     * The door station with this SIP account calls the user: a door call push (typeC 4517, cmd 1)
     * goes to the user's main channel, which must have been opened by the account endpoint.
     */
    public synchronized DoorCall ring(String userId, String sipAccount) {
        JsonObject door = door(sipAccount);
        if (door == null) {
            throw new IllegalArgumentException("no door station " + sipAccount + " in data.json push.doors");
        }
        String deviceId = mina.deviceId(MAIN, userId);
        if (deviceId == null) {
            throw new IllegalStateException("user " + userId + " has no main push account yet");
        }
        String callId = "call" + new BigInteger(40, random).toString(16);
        JsonObject action = new JsonObject();
        action.addProperty("typeC", TYPE_CALL);
        action.addProperty("cmd", 1);
        action.addProperty("callId", callId);
        action.addProperty("sipAccount", sipAccount);
        action.addProperty("buildingName", StubServer.string(door, "buildingName"));
        action.addProperty("deviceName", StubServer.string(door, "deviceName"));
        String pushId = mina.push(deviceId, action.toString());
        DoorCall call = new DoorCall(callId, userId, sipAccount, pushId);
        calls.put(callId, call);
        return call;
    }

    public synchronized DoorCall call(String callId) {
        return calls.get(callId);
    }

    // ------------------------------------------------------------------ endpoints

    private JsonElement pushAccount(String channel, String userId) throws StubServer.Failure {
        try {
            mina.ensureStarted();
        } catch (IOException e) {
            throw new StubServer.Failure("500", "推送服务不可用: " + e.getMessage());
        }
        MinaPushServer.Account a = mina.openAccount(channel, userId);
        JsonObject o = new JsonObject();
        o.addProperty("host", mina.getHost());
        o.addProperty("port", mina.getPort());
        o.addProperty("privateKey", a.getPrivateKey());
        o.addProperty("id", a.getId());
        o.addProperty("token", a.getToken());
        o.addProperty("type", MinaPushServer.TOKEN_TYPE_HMAC_SHA256);
        o.addProperty("keepAliveTimeInterval", MinaPushServer.KEEP_ALIVE_SECONDS);
        return o;
    }

    private boolean isKnownUser(String userId) {
        if (StubServer.isEmpty(userId)) {
            return false;
        }
        JsonObject root = StubData.readSeed();
        for (String list : new String[]{"accounts", "ncovAccounts"}) {
            JsonElement e = root.get(list);
            if (e != null && e.isJsonArray()) {
                for (JsonElement a : e.getAsJsonArray()) {
                    if (userId.equals(StubServer.string(a.getAsJsonObject(), "userId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The SIP server of the unit. The request is signed: sign is the MD5 (lower-case hex) of every
     * other query parameter, sorted by name, joined as name=value with "&".
     */
    private JsonElement talkBackConfig(Request r) throws StubServer.Failure {
        String sign = r.param("sign");
        Map<String, String> signed = new TreeMap<>(r.query());
        signed.remove("sign");
        if (sign == null || !sign.equalsIgnoreCase(signParams(signed))) {
            throw new StubServer.Failure(StubServer.WRONG_LOGIN, "签名错误");
        }
        if (!"wuyeApp".equals(r.param("deviceType"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "设备类型错误");
        }
        if (server.data.unit(r.param("unitId")) == null) {
            throw new StubServer.Failure(StubServer.NOT_FOUND, "小区不存在");
        }
        JsonElement voip = seed.get("voip");
        if (voip == null || !voip.isJsonObject()) {
            throw new StubServer.Failure(StubServer.NOT_FOUND, "小区未配置对讲服务");
        }
        return voip.deepCopy();
    }

    static String signParams(Map<String, String> sorted) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * receive: the staff member's app got the call; opendoor: open the door before talking;
     * shutdown: hang up. Only the user the call was rung to, with the bound phone as call account,
     * may act on it; an ended call can be neither received nor opened, and hanging up twice is
     * harmless.
     */
    private synchronized void callAction(String action, Request r) throws StubServer.Failure {
        StubData.Account a = server.session(r.param("token"));
        if (!"1".equals(r.param("type"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "呼叫类型错误");
        }
        DoorCall call = StubServer.isEmpty(r.param("callId")) ? null : calls.get(r.param("callId"));
        if (call == null) {
            throw new StubServer.Failure(StubServer.NOT_FOUND, "呼叫不存在");
        }
        if (!call.userId.equals(a.userId)) {
            throw new StubServer.Failure(StubServer.TOKEN_INVALID, "该呼叫不属于当前用户");
        }
        if (StubServer.isEmpty(a.bindPhone) || !a.bindPhone.equals(r.param("callAccount"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "呼叫账号错误");
        }
        synchronized (call) {
            if ("shutdown".equals(action)) {
                call.shutdown = true;
                return;
            }
            if (call.shutdown) {
                throw new StubServer.Failure(StubServer.BAD_REQUEST, "通话已结束");
            }
            if ("receive".equals(action)) {
                call.receivedBy = a.bindPhone;
            } else {
                call.doorOpened = true;
            }
        }
    }

    private JsonObject door(String sipAccount) {
        JsonElement doors = seed.get("doors");
        if (sipAccount == null || doors == null || !doors.isJsonArray()) {
            return null;
        }
        for (JsonElement e : doors.getAsJsonArray()) {
            if (sipAccount.equals(StubServer.string(e.getAsJsonObject(), "sipAccount"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A vendor push token of the logged-in user; appKey must be one the server knows. */
    private void registerDeviceToken(Request r) throws StubServer.Failure {
        StubData.Account a = server.session(r.param("token"));
        if (!a.userId.equals(r.param("userId"))) {
            throw new StubServer.Failure(StubServer.TOKEN_INVALID, "用户与登录凭证不符");
        }
        if (!contains(seed.get("appKeys"), r.param("appKey"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "应用标识错误");
        }
        if (StubServer.isEmpty(r.param("deviceToken"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "设备令牌不能为空");
        }
        if (StubServer.isEmpty(r.param("manufacturer"))) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "厂商不能为空");
        }
    }

    /** An anchor point (deviceType 0 a beacon, 1 a scanned code) seen in a unit of the user. */
    private JsonElement reportPosition(JsonObject body) throws StubServer.Failure {
        StubData.Account a = server.session(StubServer.string(body, "token"));
        String unitId = StubServer.string(body, "unitId");
        if (!server.data.mayUse(a, unitId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "您没有该小区的权限");
        }
        String type = StubServer.string(body, "deviceType");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "设备类型错误");
        }
        String sn = StubServer.string(body, "deviceUid");
        JsonElement points = seed.get("anchorPoints");
        if (points != null && points.isJsonArray()) {
            for (JsonElement e : points.getAsJsonArray()) {
                JsonObject point = e.getAsJsonObject();
                if (sn.equals(StubServer.string(point, "sn")) && unitId.equals(StubServer.string(point, "unitId"))) {
                    JsonObject o = new JsonObject();
                    o.add("anchorPointEnable", point.get("anchorPointEnable"));
                    return o;
                }
            }
        }
        throw new StubServer.Failure(StubServer.NOT_FOUND, "锚点不存在");
    }

    private static boolean contains(JsonElement list, String value) {
        if (value == null || list == null || !list.isJsonArray()) {
            return false;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}

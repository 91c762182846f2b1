// Stand-in for the app's backend (the property-cloud HTTP APIs, which cannot be had here): a small
// HTTP server on localhost that answers the app's start-path calls from the data in data.json.
// It checks accounts and MD5 passwords, issues a token on login and checks it on calls that send
// one, and keeps chosen units and bound phones in memory. Every answer is the envelope
// BaseResponse {code, desc, data}: code "200" is success, "403" a missing or invalid token, other
// codes a failure whose desc the app shows.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** Path parts of the app's base URLs (APIModules + ConfigManager). */
    static final String USER = "/yihao01-ecommunity-api/outapi/switchapi/user/";
    static final String PROPERTY = "/yihao01-ecommunity-api/outapi/switchapi/property/";
    static final String NCOV = "/yihao01-govconverge-center/outapi/ncov/pass/app/";
    static final String APP = "/yihao01-app-api/app/";

    static final String OK = "200";
    static final String BAD_REQUEST = "400";
    static final String WRONG_LOGIN = "401";
    static final String TOKEN_INVALID = "403";
    static final String NOT_FOUND = "404";

    private final int requestedPort;
    final StubData data = new StubData();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes for every path under a prefix ("/mkblk/" ...), tried when no path matches exactly. */
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;

    /** A failure answer thrown out of an endpoint. */
    static final class Failure extends Exception {
        final String code;

        Failure(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Endpoint {
        JsonElement answer(Request request) throws Failure;
    }

    /** An endpoint whose answer is a file's bytes (a download), not JSON. */
    interface FileEndpoint {
        byte[] answer(Request request) throws Failure;
    }

    private static final class Route {
        final String method;
        final Endpoint endpoint;
        /** Answered as the endpoint's JSON itself, not in the envelope (e.g. Qiniu's upload host). */
        final boolean raw;
        /** Set for a download: answered as these bytes of this type. */
        final FileEndpoint file;
        final String fileType;

        Route(String method, Endpoint endpoint, boolean raw) {
            this(method, endpoint, raw, null, null);
        }

        Route(String method, Endpoint endpoint, boolean raw, FileEndpoint file, String fileType) {
            this.method = method;
            this.endpoint = endpoint;
            this.raw = raw;
            this.file = file;
            this.fileType = fileType;
        }
    }

    /** @param port the port to listen on, 0 for any free port */
    public StubServer(int port) {
        this.requestedPort = port;
        route("POST", USER + "login", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                Map<String, String> form = parseQuery(r.body());
                return login(StubData.MODE_PASSWORD, form.get("userAccount"), form.get("password"));
            }
        });
        route("POST", NCOV + "login", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                JsonObject body = body(r);
                return login(StubData.MODE_CODE, string(body, "account"), string(body, "password"));
            }
        });
        route("GET", USER + "getIdentifyCode", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return getIdentifyCode(session(r.param("token")), r.param("telephone"));
            }
        });
        route("GET", USER + "bindTelephone", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return bindTelephone(session(r.param("token")), r.param("telephone"), r.param("identifyCode"));
            }
        });
        route("POST", PROPERTY + "unitsAsUnitNameLetter", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return unitsAsUnitNameLetter(session(string(body(r), "token")));
            }
        });
        route("POST", PROPERTY + "lastFocusUnits", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return StubData.toArray(data.recentUnits(session(string(body(r), "token"))));
            }
        });
        route("GET", PROPERTY + "saveLastUnitIdData", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return saveLastUnitIdData(session(r.param("token")), r.param("unitId"));
            }
        });
        route("GET", PROPERTY + "findUnitListWithRight", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                StubData.Account a = session(r.param("token"));
                return findUnitListWithRight(a, r.param("cityCode"),
                        number(r.param("pageNo"), "pageNo"), number(r.param("pageSize"), "pageSize"));
            }
        });
        route("GET", PROPERTY + "findUnitListByUnitName", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                return findUnitListByUnitName(session(r.param("token")), r.param("cityCode"), r.param("name"));
            }
        });
        route("GET", APP + "getVersion", new Endpoint() {
            public JsonElement answer(Request r) throws Failure {
                JsonObject version = data.version(number(r.param("appType"), "appType"));
                if (version == null) {
                    throw new Failure(NOT_FOUND, "没有该应用的版本信息");
                }
                return version.deepCopy();
            }
        });
        // Endpoints of the other areas register here, one line each.
        HouseEndpoints.register(this);
        PushEndpoints.register(this);
        RnEndpoints.register(this);
    }

    void route(String method, String path, Endpoint endpoint) {
        routes.put(path, new Route(method, endpoint, false));
    }

    /**
     * A route answered without the envelope: the endpoint's JSON with status 200, a Failure as
     * {"error": desc} with the Failure's code as HTTP status. With prefix set it serves every path
     * that starts with path.
     */
    void routeRaw(String method, String path, boolean prefix, Endpoint endpoint) {
        (prefix ? prefixRoutes : routes).put(path, new Route(method, endpoint, true));
    }

    /**
     * A download route: the endpoint's bytes with the given content type and status 200; a
     * Failure as {"error": desc} with the Failure's code as HTTP status. With prefix set it serves
     * every path that starts with path.
     */
    void routeFile(String method, String path, boolean prefix, String contentType, FileEndpoint endpoint) {
        (prefix ? prefixRoutes : routes).put(path, new Route(method, null, true, endpoint, contentType));
    }

    /** The base URL as the client addressed it (its Host header), else getBaseUrl(). */
    String baseUrl(Request r) {
        String host = r.header("Host");
        return host == null || host.isEmpty() ? getBaseUrl() : "http://" + host;
    }

    StubData data() {
        return data;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port it listens on (the requested one before start). */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** e.g. http://localhost:18080 — what the app's pref_default_host_* strings point at. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Back to the seed data: reloads data.json and forgets tokens, codes and recorded requests. */
    public void reset() {
        data.load();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The identify code last sent to this phone (what the SMS would carry), or null. */
    public String identifyCode(String telephone) {
        return data.identifyCode(telephone);
    }

    // ------------------------------------------------------------------ endpoints

    private JsonElement login(int mode, String account, String password) throws Failure {
        if (isEmpty(account) || isEmpty(password)) {
            throw new Failure(BAD_REQUEST, "账号和密码不能为空");
        }
        StubData.Account a = data.checkPassword(mode, account, password);
        if (a == null) {
            throw new Failure(WRONG_LOGIN, mode == StubData.MODE_CODE ? "账号或授权码错误" : "账号或密码错误");
        }
        return data.user(a, data.newToken(a));
    }

    private JsonElement getIdentifyCode(StubData.Account a, String telephone) throws Failure {
        checkPhone(telephone);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        data.putIdentifyCode(a, telephone, code);
        System.out.println("stubserver: identify code for " + telephone + " is " + code);
        return null;
    }

    private JsonElement bindTelephone(StubData.Account a, String telephone, String code) throws Failure {
        checkPhone(telephone);
        if (isEmpty(code)) {
            throw new Failure(BAD_REQUEST, "请输入验证码");
        }
        if (!data.bindPhone(a, telephone, code)) {
            throw new Failure(BAD_REQUEST, "验证码错误或已失效");
        }
        return null;
    }

    private static void checkPhone(String telephone) throws Failure {
        if (telephone == null || !telephone.matches("1[0-9]{10}")) {
            throw new Failure(BAD_REQUEST, "请输入正确的手机号码");
        }
    }

    /** Every unit the account may work in, ordered by name letter so the app can group them. */
    private JsonElement unitsAsUnitNameLetter(StubData.Account a) {
        List<JsonObject> units = data.unitsOf(a);
        java.util.Collections.sort(units, new java.util.Comparator<JsonObject>() {
            public int compare(JsonObject l, JsonObject r) {
                int c = string(l, "nameHeadLetter").compareToIgnoreCase(string(r, "nameHeadLetter"));
                return c != 0 ? c : string(l, "name").compareTo(string(r, "name"));
            }
        });
        return StubData.toArray(units);
    }

    /** Answers the chosen unit's nature as a number; CityFragment reads it as data. */
    private JsonElement saveLastUnitIdData(StubData.Account a, String unitId) throws Failure {
        if (isEmpty(unitId)) {
            throw new Failure(BAD_REQUEST, "请选择小区");
        }
        JsonObject unit = data.unit(unitId);
        if (unit == null) {
            throw new Failure(NOT_FOUND, "小区不存在");
        }
        if (!data.mayUse(a, unitId)) {
            throw new Failure(BAD_REQUEST, "您没有该小区的权限");
        }
        data.chooseUnit(a, unitId);
        return new JsonPrimitive(unit.get("nature").getAsInt());
    }

    private JsonElement findUnitListWithRight(StubData.Account a, String cityCode, int pageNo, int pageSize)
            throws Failure {
        if (pageNo < 1 || pageSize < 1) {
            throw new Failure(BAD_REQUEST, "分页参数错误");
        }
        List<JsonObject> inCity = new ArrayList<>();
        for (JsonObject u : data.unitsOf(a)) {
            if (isEmpty(cityCode) || cityCode.equals(string(u, "cityCode"))) {
                inCity.add(u);
            }
        }
        long from = (long) (pageNo - 1) * pageSize;
        List<JsonObject> page = from >= inCity.size() ? new ArrayList<JsonObject>()
                : inCity.subList((int) from, (int) Math.min(inCity.size(), from + pageSize));
        return listData(page, inCity.size());
    }

    /** The account's units in the city whose name contains the key, or whose name letters do. */
    private JsonElement findUnitListByUnitName(StubData.Account a, String cityCode, String name) {
        String key = name == null ? "" : name.trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : data.unitsOf(a)) {
            if (!isEmpty(cityCode) && !cityCode.equals(string(u, "cityCode"))) {
                continue;
            }
            if (string(u, "name").contains(key)
                    || string(u, "nameHeadLetter").contains(key.toLowerCase(Locale.ROOT))) {
                found.add(u);
            }
        }
        return listData(found, found.size());
    }

    /** BaseListResponse's data: ListData {list, totalCnt}. */
    static JsonObject listData(List<JsonObject> list, int total) {
        JsonObject o = new JsonObject();
        o.add("list", StubData.toArray(list));
        o.addProperty("totalCnt", total);
        return o;
    }

    StubData.Account session(String token) throws Failure {
        StubData.Account a = data.session(token);
        if (a == null) {
            throw new Failure(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return a;
    }

    static JsonObject body(Request r) throws Failure {
        try {
            JsonElement e = new JsonParser().parse(r.body());
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            // answered below
        }
        throw new Failure(BAD_REQUEST, "请求体不是JSON对象");
    }

    static int number(String value, String name) throws Failure {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Failure(BAD_REQUEST, "参数" + name + "错误");
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(rawPath(exchange.getRequestURI().toString()));
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), readBody(exchange.getRequestBody()), headers);
            synchronized (requests) {
                requests.add(request);
            }
            Route route = routes.get(path);
            if (route == null) {
                String longest = null;
                for (String prefix : prefixRoutes.keySet()) {
                    if (path.startsWith(prefix) && (longest == null || prefix.length() > longest.length())) {
                        longest = prefix;
                    }
                }
                route = longest == null ? null : prefixRoutes.get(longest);
            }
            if (route == null) {
                send(exchange, 404, envelope(NOT_FOUND, "接口不存在: " + path, null));
            } else if (!route.method.equalsIgnoreCase(request.method())) {
                exchange.getResponseHeaders().set("Allow", route.method);
                send(exchange, 405, envelope("405", "请求方法错误, 需要 " + route.method, null));
            } else if (route.raw) {
                exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
                try {
                    if (route.file != null) {
                        sendBytes(exchange, 200, route.fileType, route.file.answer(request));
                        return;
                    }
                    JsonElement answer = route.endpoint.answer(request);
                    send(exchange, 200, answer == null ? new JsonObject() : answer);
                } catch (Failure f) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error", f.getMessage());
                    send(exchange, f.code.matches("[1-6][0-9][0-9]") ? Integer.parseInt(f.code) : 400, error);
                }
            } else {
                JsonObject answer;
                try {
                    answer = envelope(OK, "成功", route.endpoint.answer(request));
                } catch (Failure f) {
                    answer = envelope(f.code, f.getMessage(), null);
                }
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope("500", "服务器内部错误", null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(String code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        sendBytes(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String contentType, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The decoded path of a request target; read from the raw text because URI would take the
     * first segment of "//path" (a host string ending in "/") for a host.
     */
    static String rawPath(String target) {
        int end = target.length();
        for (char c : new char[]{'?', '#'}) {
            int i = target.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return decode(target.substring(0, end).replace("+", "%2B"));
    }

    /** Collapses repeated slashes. */
    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : (path == null ? "" : path).split("/")) {
            if (!segment.isEmpty()) {
                sb.append('/').append(segment);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(name), decode(value));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts on the port given as the first argument (default 18080) and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final StubServer server = new StubServer(port);
        server.start();
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
                stopped.countDown();
            }
        }));
        System.out.println("stubserver: listening on " + server.getBaseUrl());
        stopped.await();
    }
}

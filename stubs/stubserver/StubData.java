// Stand-in for the app's backend (see StubServer): the accounts, units and versions it serves,
// seeded from data.json and changed in memory by the calls (tokens, chosen units, bound phones).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class StubData {
    /** System property naming the seed file; otherwise DEFAULT_FILE relative to the working dir. */
    static final String DATA_PROPERTY = "stubserver.data";
    static final String DEFAULT_FILE = "stubs/stubserver/data.json";
    static final String RESOURCE = "/stubserver/data.json";

    /** Login modes as User.loginMode: 0 password, 1 authorization code. */
    static final int MODE_PASSWORD = 0;
    static final int MODE_CODE = 1;

    static final class Account {
        String userId;
        String userAccount;
        String password;
        String userName;
        String image;
        String bindPhone;
        String wyPlatformVersion;
        /** Units this account may work in; null means every unit. */
        List<String> unitIds;
        String lastUnitId;
        /** Most recently chosen first. */
        List<String> recentUnitIds = new ArrayList<>();
        int loginMode;
    }

    private final Map<String, JsonObject> units = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> codeAccounts = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> versions = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** key = userId + "/" + telephone. */
    private final Map<String, String> identifyCodes = new HashMap<>();
    /** The seed's other top-level objects (one per area), copied so that calls may change them. */
    private final Map<String, JsonObject> areas = new HashMap<>();

    StubData() {
        load();
    }

    /** Forgets every change, session and code and reads the seed file again. */
    synchronized void load() {
        units.clear();
        accounts.clear();
        codeAccounts.clear();
        versions.clear();
        sessions.clear();
        identifyCodes.clear();
        areas.clear();
        JsonObject root = readSeed();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonObject()) {
                areas.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
            }
        }
        for (JsonElement e : array(root, "units")) {
            JsonObject unit = e.getAsJsonObject();
            units.put(unit.get("id").getAsString(), unit);
        }
        for (JsonElement e : array(root, "accounts")) {
            Account a = account(e.getAsJsonObject(), MODE_PASSWORD);
            accounts.put(a.userAccount, a);
        }
        for (JsonElement e : array(root, "ncovAccounts")) {
            Account a = account(e.getAsJsonObject(), MODE_CODE);
            codeAccounts.put(a.userAccount, a);
        }
        for (JsonElement e : array(root, "appVersions")) {
            JsonObject v = e.getAsJsonObject();
            versions.put(v.get("appType").getAsInt(), v);
        }
    }

    static JsonObject readSeed() {
        String configured = System.getProperty(DATA_PROPERTY);
        File file = new File(configured != null ? configured : DEFAULT_FILE);
        try {
            if (file.isFile()) {
                try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r).getAsJsonObject();
                }
            }
            if (configured == null) {
                InputStream in = StubData.class.getResourceAsStream(RESOURCE);
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        return new JsonParser().parse(r).getAsJsonObject();
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub data " + file.getAbsolutePath(), e);
        }
        throw new IllegalStateException("stub data not found: " + file.getAbsolutePath()
                + " (run from the project root or set -D" + DATA_PROPERTY + "=path)");
    }

    private static JsonArray array(JsonObject root, String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (JsonElement item : e.getAsJsonArray()) {
            list.add(item.getAsString());
        }
        return list;
    }

    private static Account account(JsonObject o, int mode) {
        Account a = new Account();
        a.userId = str(o, "userId");
        a.userAccount = str(o, "userAccount");
        a.password = str(o, "password");
        a.userName = str(o, "userName");
        a.image = str(o, "image");
        a.bindPhone = str(o, "bindPhone");
        a.wyPlatformVersion = str(o, "wyPlatformVersion");
        a.unitIds = strings(o, "unitIds");
        a.lastUnitId = str(o, "lastUnitId");
        List<String> recent = strings(o, "recentUnitIds");
        if (recent != null) {
            a.recentUnitIds.addAll(recent);
        }
        a.loginMode = mode;
        return a;
    }

    /** The account whose password matches (given as lowercase hex MD5), or null. */
    synchronized Account checkPassword(int mode, String userAccount, String passwordMd5) {
        Account a = (mode == MODE_CODE ? codeAccounts : accounts).get(userAccount);
        if (a == null || passwordMd5 == null || !StubServer.md5(a.password).equalsIgnoreCase(passwordMd5)) {
            return null;
        }
        return a;
    }

    /** Issues a new token for the account; its earlier token stops working. */
    synchronized String newToken(Account a) {
        sessions.values().remove(a);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return token;
    }

    synchronized Account session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized JsonObject unit(String id) {
        return id == null ? null : units.get(id);
    }

    /** The units the account may work in, in seed order. */
    synchronized List<JsonObject> unitsOf(Account a) {
        List<JsonObject> list = new ArrayList<>();
        if (a.unitIds == null) {
            list.addAll(units.values());
        } else {
            for (String id : a.unitIds) {
                JsonObject u = units.get(id);
                if (u != null) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    synchronized boolean mayUse(Account a, String unitId) {
        return units.containsKey(unitId) && (a.unitIds == null || a.unitIds.contains(unitId));
    }

    synchronized List<JsonObject> recentUnits(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : a.recentUnitIds) {
            JsonObject u = units.get(id);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** Makes the unit the account's current one and puts it first among its recent units. */
    synchronized void chooseUnit(Account a, String unitId) {
        a.lastUnitId = unitId;
        a.recentUnitIds.remove(unitId);
        a.recentUnitIds.add(0, unitId);
    }

    synchronized void putIdentifyCode(Account a, String telephone, String code) {
        identifyCodes.put(a.userId + "/" + telephone, code);
    }

    /** Binds the phone if the code is the one last sent to it for this account; a code is used once. */
    synchronized boolean bindPhone(Account a, String telephone, String code) {
        String key = a.userId + "/" + telephone;
        String sent = identifyCodes.get(key);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        identifyCodes.remove(key);
        a.bindPhone = telephone;
        return true;
    }

    /** The code last sent to this phone (for any account), or null. */
    synchronized String identifyCode(String telephone) {
        String found = null;
        for (Map.Entry<String, String> e : identifyCodes.entrySet()) {
            if (e.getKey().endsWith("/" + telephone)) {
                found = e.getValue();
            }
        }
        return found;
    }

    /**
     * The live data of one area (its top-level object in the seed, empty if none); endpoints change
     * it under its own lock, and load() puts the seed back.
     */
    synchronized JsonObject area(String name) {
        JsonObject o = areas.get(name);
        if (o == null) {
            o = new JsonObject();
            areas.put(name, o);
        }
        return o;
    }

    synchronized JsonObject version(int appType) {
        return versions.get(appType);
    }

    /** The User answer: the account, its current token and its current unit (unitModel). */
    synchronized JsonObject user(Account a, String token) {
        JsonObject unit = a.lastUnitId.isEmpty() ? null : units.get(a.lastUnitId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("token", token);
        o.addProperty("userAccount", a.userAccount);
        o.addProperty("userName", a.userName);
        o.addProperty("image", a.image);
        o.addProperty("bindPhone", a.bindPhone);
        o.addProperty("nature", unit == null ? 0 : unit.get("nature").getAsInt());
        o.addProperty("wyPlatformVersion", a.wyPlatformVersion);
        if (unit != null) {
            o.add("unitModel", unit.deepCopy());
        }
        o.addProperty("loginMode", a.loginMode);
        return o;
    }

    static JsonArray toArray(Collection<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o.deepCopy());
        }
        return array;
    }
}

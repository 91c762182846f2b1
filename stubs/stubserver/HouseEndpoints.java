// Stand-in for the app's backend (see StubServer): the calls of the native screens the shell opens
// — house checks (list, detail, correction, decision), the parking payment report, the unit's
// phone book and the download of a released APK — answered from the "house" object of data.json
// and changed in memory by the decisions, corrections and releases.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HouseEndpoints {

    /** Base of UserinfoModifyService (getCommunityCommon() + "/outapi/property/"). */
    static final String PROPERTY_EDIT = "/yihao01-ecommunity-api/outapi/property/";
    /** Base of CashpayService (getHostAppCommon() + "/park/"). */
    static final String PARK = "/yihao01-ecommunity-api/outapi/switchapi/park/";
    /** Base of WyglService (getHostAppCommon() + "/wygl/"). */
    static final String WYGL = "/yihao01-ecommunity-api/outapi/switchapi/wygl/";

    /** Where released APKs are downloaded (getVersion's downLoadUrl points here). */
    static final String APK = StubServer.APP + "apk/";
    static final String APK_TYPE = "application/vnd.android.package-archive";

    static final String AREA = "house";
    /** Answer to a decision or correction of a check that is decided already. */
    static final String ALREADY_DECIDED = "451";

    /** List tab (findRoomList4Approve status): 1 waiting for a review, 2 reviewed. */
    static final int TAB_WAITING = 1;
    static final int TAB_REVIEWED = 2;
    /** Check states (applyInfo.status): 1 and 3 wait; 5 passed, 6 refused by the property. */
    static final int PASSED = 5;
    static final int REFUSED = 6;
    /** The identity whose pass holds until a date (the app asks the reviewer for that date). */
    static final int TYPE_DATED = 1;
    static final List<Integer> APPLY_TYPES = Arrays.asList(1, 2, 3, 12, 13);
    static final int ID_TYPES = 6;
    static final long DAY = 86400000L;
    static final int MAX_REPORT_DAYS = 31;

    private final StubServer server;

    private HouseEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(final StubServer server) {
        final HouseEndpoints h = new HouseEndpoints(server);
        server.route("GET", StubServer.PROPERTY + "findRoomList4Approve", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return h.findRoomList4Approve(server.session(r.param("token")), r.param("unitId"),
                        StubServer.number(r.param("status"), "status"),
                        StubServer.number(r.param("pageNo"), "pageNo"),
                        StubServer.number(r.param("pageSize"), "pageSize"));
            }
        });
        server.route("GET", StubServer.PROPERTY + "findApplyInfoById", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return h.findApplyInfoById(server.session(r.param("token")), r.param("id"));
            }
        });
        server.route("GET", StubServer.PROPERTY + "approveAppHouseInfo", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                StubData.Account a = server.session(r.param("token"));
                if (!StubServer.isEmpty(r.param("tenantValidDays"))) {
                    StubServer.number(r.param("tenantValidDays"), "tenantValidDays");
                }
                return h.approve(a, r.param("id"), StubServer.number(r.param("status"), "status"),
                        r.param("remark"), r.param("validTimeStr"));
            }
        });
        server.route("POST", PROPERTY_EDIT + "approveAppHouseInfo/edit", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                JsonObject body = StubServer.body(r);
                return h.modifyInfo(server.session(StubServer.string(body, "token")), body);
            }
        });
        server.route("POST", PARK + "getParkPaymentReport", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return h.parkPaymentReport(StubServer.body(r));
            }
        });
        server.route("GET", WYGL + "employee/list", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return h.phoneBook(server.session(r.param("token")), r.param("unitId"));
            }
        });
        server.routeFile("GET", APK, true, APK_TYPE, new StubServer.FileEndpoint() {
            public byte[] answer(Request r) throws StubServer.Failure {
                return h.apk(r.path().substring(APK.length()));
            }
        });
    }

    // ------------------------------------------------------------------ app releases

    /**
     * Releases a newer build of the app type: the version getVersion answers from now on (until
     * reset), with its download at APK + "property-" + version + ".apk".
     */
    static void publish(StubServer server, int appType, int versionCode, String version, String content,
                        boolean force, byte[] apk) {
        if (apk == null || apk.length == 0 || version == null || !version.matches("[0-9A-Za-z._-]+")) {
            throw new IllegalArgumentException("a release needs an APK and a version name");
        }
        synchronized (server.data) {
            JsonObject current = server.data.version(appType);
            if (current == null) {
                throw new IllegalArgumentException("no app of type " + appType);
            }
            if (versionCode <= current.get("versionCode").getAsInt()) {
                throw new IllegalArgumentException("version " + versionCode + " is not newer");
            }
            String name = "property-" + version + ".apk";
            apks(server).addProperty(name, java.util.Base64.getEncoder().encodeToString(apk));
            current.addProperty("versionCode", versionCode);
            current.addProperty("version", version);
            current.addProperty("content", content);
            current.addProperty("forceUpgrade", force ? "1" : "0");
            current.addProperty("downLoadUrl", server.getBaseUrl() + APK + name);
        }
    }

    private static JsonObject apks(StubServer server) {
        JsonObject area = server.data.area(AREA);
        if (!area.has("apks")) {
            area.add("apks", new JsonObject());
        }
        return area.getAsJsonObject("apks");
    }

    private byte[] apk(String name) throws StubServer.Failure {
        synchronized (server.data) {
            JsonElement apk = apks(server).get(name);
            if (apk == null) {
                throw new StubServer.Failure(StubServer.NOT_FOUND, "安装包不存在");
            }
            return java.util.Base64.getDecoder().decode(apk.getAsString());
        }
    }

    // ------------------------------------------------------------------ house checks

    private JsonObject findRoomList4Approve(StubData.Account a, String unitId, int tab, int pageNo, int pageSize)
            throws StubServer.Failure {
        checkUnit(a, unitId);
        if (tab != TAB_WAITING && tab != TAB_REVIEWED) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "审核状态参数错误");
        }
        if (pageNo < 1 || pageSize < 1) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "分页参数错误");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.data) {
            for (JsonElement e : checks()) {
                JsonObject check = e.getAsJsonObject();
                if (unitId.equals(StubServer.string(check, "unitId"))
                        && waiting(apply(check)) == (tab == TAB_WAITING)) {
                    found.add(listItem(check));
                }
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject l, JsonObject r) {
                return Long.compare(r.get("time").getAsLong(), l.get("time").getAsLong());
            }
        });
        long from = (long) (pageNo - 1) * pageSize;
        List<JsonObject> page = from >= found.size() ? new ArrayList<JsonObject>()
                : found.subList((int) from, (int) Math.min(found.size(), from + pageSize));
        return StubServer.listData(page, found.size());
    }

    private JsonObject findApplyInfoById(StubData.Account a, String id) throws StubServer.Failure {
        synchronized (server.data) {
            JsonObject check = check(a, id);
            JsonObject o = new JsonObject();
            o.add("applyInfo", apply(check).deepCopy());
            o.add("houseInfo", house(check).deepCopy());
            return o;
        }
    }

    /** status 1 passes the check, 2 refuses it with the remark as the reason. */
    private JsonElement approve(StubData.Account a, String id, int status, String remark, String validTimeStr)
            throws StubServer.Failure {
        if (status != 1 && status != 2) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "审批状态参数错误");
        }
        synchronized (server.data) {
            JsonObject apply = apply(undecided(check(a, id)));
            if (status == 2) {
                if (remark == null || remark.trim().isEmpty()) {
                    throw new StubServer.Failure(StubServer.BAD_REQUEST, "请填写拒绝原因");
                }
                apply.addProperty("status", REFUSED);
                apply.addProperty("remark3", remark.trim());
                return null;
            }
            if (apply.get("type").getAsInt() == TYPE_DATED) {
                apply.addProperty("validTime", validUntil(validTimeStr).getTime());
            }
            apply.addProperty("status", PASSED);
            return null;
        }
    }

    /** A dated pass ends after now and within five years ("yyyy-MM-dd/HH:mm:ss"). */
    private static Date validUntil(String validTimeStr) throws StubServer.Failure {
        Date until = parse(validTimeStr, "yyyy-MM-dd/HH:mm:ss", "请选择正确的有效期");
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, 5);
        if (!until.after(new Date()) || until.after(latest.getTime())) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "请选择正确的有效期");
        }
        return until;
    }

    /** The reviewer's corrections of an undecided check (ModifyInfoRequest). */
    private JsonElement modifyInfo(StubData.Account a, JsonObject body) throws StubServer.Failure {
        String applyName = StubServer.string(body, "applyName").trim();
        if (applyName.isEmpty()) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "姓名不能为空");
        }
        Integer applyType = optionalInt(body, "applyType");
        if (applyType != null && !APPLY_TYPES.contains(applyType)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "身份类型错误");
        }
        Integer applyIdType = optionalInt(body, "applyIdType");
        Integer ownerIdType = optionalInt(body, "ownerIdType");
        if (applyIdType != null && (applyIdType < 0 || applyIdType > ID_TYPES)
                || ownerIdType != null && (ownerIdType < 1 || ownerIdType > ID_TYPES)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "证件类型错误");
        }
        String ownerPhone = body.has("ownerPhone") ? StubServer.string(body, "ownerPhone").trim() : null;
        if (ownerPhone != null && !ownerPhone.matches("1[0-9]{10}")) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "请输入正确的手机号码");
        }
        synchronized (server.data) {
            JsonObject check = undecided(check(a, StubServer.string(body, "applyId")));
            JsonObject apply = apply(check);
            JsonObject house = house(check);
            if (body.has("ownerId") && !StubServer.string(body, "ownerId").equals(StubServer.string(house, "id"))) {
                throw new StubServer.Failure(StubServer.BAD_REQUEST, "业主信息不符");
            }
            if (ownerPhone != null && house.has("authStatu") && house.get("authStatu").getAsInt() == 1
                    && !ownerPhone.equals(StubServer.string(house, "telephone"))) {
                throw new StubServer.Failure(StubServer.BAD_REQUEST, "业主电话已认证，不能修改");
            }
            apply.addProperty("name", applyName);
            if (applyType != null) {
                apply.addProperty("type", applyType);
            }
            if (applyIdType != null) {
                apply.addProperty("idtype", applyIdType);
            }
            copy(body, "applyIdCode", apply, "idcode");
            copy(body, "ownerName", house, "name");
            if (ownerPhone != null) {
                house.addProperty("telephone", ownerPhone);
            }
            if (ownerIdType != null) {
                house.addProperty("idType", ownerIdType);
            }
            copy(body, "ownerIdCode", house, "idCode");
            return null;
        }
    }

    private static Integer optionalInt(JsonObject body, String name) throws StubServer.Failure {
        return body.has(name) && !body.get(name).isJsonNull()
                ? StubServer.number(StubServer.string(body, name), name) : null;
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from.has(name) && !from.get(name).isJsonNull()) {
            to.addProperty(as, StubServer.string(from, name).trim());
        }
    }

    private JsonArray checks() {
        JsonElement e = server.data.area(AREA).get("checks");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The check, if it exists and lies in a unit the account may work in. */
    private JsonObject check(StubData.Account a, String id) throws StubServer.Failure {
        if (StubServer.isEmpty(id)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "缺少认证申请编号");
        }
        for (JsonElement e : checks()) {
            JsonObject check = e.getAsJsonObject();
            if (id.equals(StubServer.string(check, "id"))) {
                if (!server.data.mayUse(a, StubServer.string(check, "unitId"))) {
                    throw new StubServer.Failure(StubServer.BAD_REQUEST, "您没有该小区的权限");
                }
                return check;
            }
        }
        throw new StubServer.Failure(StubServer.NOT_FOUND, "认证申请不存在");
    }

    private static JsonObject undecided(JsonObject check) throws StubServer.Failure {
        if (!waiting(apply(check))) {
            throw new StubServer.Failure(ALREADY_DECIDED, "该申请已处理，请刷新列表");
        }
        return check;
    }

    private static boolean waiting(JsonObject apply) {
        int status = apply.get("status").getAsInt();
        return status == 1 || status == 3;
    }

    private static JsonObject apply(JsonObject check) {
        return check.getAsJsonObject("applyInfo");
    }

    private static JsonObject house(JsonObject check) {
        return check.getAsJsonObject("houseInfo");
    }

    /** QualityItem: the row of the review list. */
    private static JsonObject listItem(JsonObject check) {
        JsonObject apply = apply(check);
        JsonObject o = new JsonObject();
        o.addProperty("id", StubServer.string(check, "id"));
        o.addProperty("status", apply.get("status").getAsInt());
        o.addProperty("buildingName", StubServer.string(apply, "buildingName"));
        o.addProperty("roomName", StubServer.string(apply, "roomName"));
        o.addProperty("name", StubServer.string(apply, "name"));
        o.addProperty("type", apply.get("type").getAsInt());
        o.addProperty("time", apply.get("time").getAsLong());
        return o;
    }

    private void checkUnit(StubData.Account a, String unitId) throws StubServer.Failure {
        if (StubServer.isEmpty(unitId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "请选择小区");
        }
        if (server.data.unit(unitId) == null) {
            throw new StubServer.Failure(StubServer.NOT_FOUND, "小区不存在");
        }
        if (!server.data.mayUse(a, unitId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "您没有该小区的权限");
        }
    }

    // ------------------------------------------------------------------ parking report

    /** ChargeForm of a car park over [beginDateTime, endDateTime], at most 31 days. */
    private JsonObject parkPaymentReport(JsonObject body) throws StubServer.Failure {
        String teamId = StubServer.string(body, "teamId");
        Date begin = parse(StubServer.string(body, "beginDateTime"), "yyyy-MM-dd HH:mm:ss", "查询时间格式错误");
        Date end = parse(StubServer.string(body, "endDateTime"), "yyyy-MM-dd HH:mm:ss", "查询时间格式错误");
        if (begin.after(end)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "开始时间不能晚于结束时间");
        }
        if ((end.getTime() - begin.getTime()) / DAY > MAX_REPORT_DAYS) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "查询范围不得超过31天");
        }
        synchronized (server.data) {
            JsonObject park = park(teamId);
            BigDecimal[] monthly = sums();
            BigDecimal[] temp = sums();
            JsonElement payments = park.get("payments");
            for (JsonElement e : payments != null && payments.isJsonArray() ? payments.getAsJsonArray() : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                Date time = parse(StubServer.string(p, "time"), "yyyy-MM-dd HH:mm:ss", "缴费记录时间错误");
                if (time.before(begin) || time.after(end)) {
                    continue;
                }
                BigDecimal[] kind = "monthly".equals(StubServer.string(p, "kind")) ? monthly : temp;
                int channel = Arrays.asList("alipay", "weixin", "cash").indexOf(StubServer.string(p, "channel"));
                BigDecimal amount = p.get("amount").getAsBigDecimal();
                kind[channel < 0 ? 3 : channel] = kind[channel < 0 ? 3 : channel].add(amount);
            }
            JsonObject o = new JsonObject();
            o.addProperty("parkName", StubServer.string(park, "parkName"));
            o.addProperty("chargeAccount", money(total(monthly).add(total(temp))));
            put(o, "monthly", monthly);
            put(o, "temp", temp);
            return o;
        }
    }

    private JsonObject park(String teamId) throws StubServer.Failure {
        if (StubServer.isEmpty(teamId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "请选择停车场");
        }
        JsonElement parks = server.data.area(AREA).get("parks");
        for (JsonElement e : parks != null && parks.isJsonArray() ? parks.getAsJsonArray() : new JsonArray()) {
            if (teamId.equals(StubServer.string(e.getAsJsonObject(), "teamId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(StubServer.NOT_FOUND, "停车场不存在");
    }

    /** alipay, weixin, cash, other. */
    private static BigDecimal[] sums() {
        return new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
    }

    private static BigDecimal total(BigDecimal[] sums) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal s : sums) {
            total = total.add(s);
        }
        return total;
    }

    private static void put(JsonObject o, String kind, BigDecimal[] sums) {
        o.addProperty(kind + "Account", money(total(sums)));
        o.addProperty(kind + "Online", money(sums[0].add(sums[1])));
        o.addProperty(kind + "Alipay", money(sums[0]));
        o.addProperty(kind + "Weixin", money(sums[1]));
        o.addProperty(kind + "Cash", money(sums[2]));
        o.addProperty(kind + "Other", money(sums[3]));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Date parse(String text, String pattern, String error) throws StubServer.Failure {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text == null ? "" : text.trim());
        } catch (ParseException e) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, error);
        }
    }

    // ------------------------------------------------------------------ phone book

    /** The unit's phone book, by group: [{deptName, list: [{name, telephone, image}]}]. */
    private JsonArray phoneBook(StubData.Account a, String unitId) throws StubServer.Failure {
        checkUnit(a, unitId);
        synchronized (server.data) {
            JsonElement books = server.data.area(AREA).get("phoneBooks");
            JsonElement book = books != null && books.isJsonObject() ? books.getAsJsonObject().get(unitId) : null;
            return book != null && book.isJsonArray() ? book.getAsJsonArray().deepCopy() : new JsonArray();
        }
    }
}

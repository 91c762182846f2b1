// Stand-in for the app's backend (see StubServer): the list calls of the message and need tabs
// that have no other endpoint — a unit's system messages, its repairs/suggestions, its work orders
// of one type (complaints) and its comments — answered page by page, newest first, from the
// "need" object of data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class NeedEndpoints {

    /** Base of NoticeHelper (getHostAppCommon() + "/notice/"). */
    static final String NOTICE = "/yihao01-ecommunity-api/outapi/switchapi/notice/";
    /** Base of CommentApi (getHostAppCommon() + "/comment/"). */
    static final String COMMENT = "/yihao01-ecommunity-api/outapi/switchapi/comment/";

    static final String AREA = "need";
    /** Work-order types (projectTypeId): 1 repair, 2 suggestion, 3 complaint. */
    static final int REPAIR = 1;
    static final int COMPLAINT = 3;

    private final StubServer server;

    private NeedEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(final StubServer server) {
        final NeedEndpoints n = new NeedEndpoints(server);
        server.route("GET", NOTICE + "getSystemMessageList", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return n.page(r, "systemMessages", "createTime", -1);
            }
        });
        server.route("GET", NOTICE + "getSuggestionList", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return n.page(r, "tasks", "submittime", 0);
            }
        });
        server.route("GET", NOTICE + "getTaskList", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                int type = StubServer.number(r.param("projectTypeId"), "projectTypeId");
                if (type < REPAIR || type > COMPLAINT) {
                    throw new StubServer.Failure(StubServer.BAD_REQUEST, "工单类型参数错误");
                }
                return n.page(r, "tasks", "submittime", type);
            }
        });
        server.route("GET", COMMENT + "getAnswerList", new StubServer.Endpoint() {
            public JsonElement answer(Request r) throws StubServer.Failure {
                return n.page(r, "answers", "createDate", -1);
            }
        });
    }

    /**
     * One page of the unit's entries of a list, newest first by timeField. type -1 takes every
     * entry, 0 the repairs and suggestions (every type but complaints), another the work orders of
     * that projectTypeId.
     */
    private JsonObject page(Request r, String list, final String timeField, int type) throws StubServer.Failure {
        StubData.Account a = server.session(r.param("token"));
        String unitId = r.param("unitId");
        int pageNo = StubServer.number(r.param("pageNo"), "pageNo");
        int pageSize = StubServer.number(r.param("pageSize"), "pageSize");
        if (StubServer.isEmpty(unitId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "请选择小区");
        }
        if (server.data.unit(unitId) == null) {
            throw new StubServer.Failure(StubServer.NOT_FOUND, "小区不存在");
        }
        if (!server.data.mayUse(a, unitId)) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "您没有该小区的权限");
        }
        if (pageNo < 1 || pageSize < 1) {
            throw new StubServer.Failure(StubServer.BAD_REQUEST, "分页参数错误");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.data) {
            JsonElement all = server.data.area(AREA).get(list);
            JsonArray entries = all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
            for (JsonElement e : entries) {
                JsonObject o = e.getAsJsonObject();
                if (!unitId.equals(StubServer.string(o, "unitId"))) {
                    continue;
                }
                int t = o.has("projectTypeId") ? o.get("projectTypeId").getAsInt() : 0;
                if (type == -1 || type == 0 && t != COMPLAINT || type > 0 && t == type) {
                    found.add(o);
                }
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject l, JsonObject r) {
                return Long.compare(r.get(timeField).getAsLong(), l.get(timeField).getAsLong());
            }
        });
        long from = (long) (pageNo - 1) * pageSize;
        List<JsonObject> page = from >= found.size() ? new ArrayList<JsonObject>()
                : found.subList((int) from, (int) Math.min(found.size(), from + pageSize));
        return StubServer.listData(page, found.size());
    }
}

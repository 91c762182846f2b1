// Stand-in for the app's backend (see StubServer): one HTTP request as the stub server received it,
// kept so that tests can check what the app sent.
package stubserver;

import java.util.Collections;
import java.util.Map;

public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final String body;

    Request(String method, String path, Map<String, String> query, String body) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.body = body;
    }

    /** HTTP method, e.g. "GET". */
    public String method() {
        return method;
    }

    /** Decoded path with each segment trimmed and repeated slashes collapsed. */
    public String path() {
        return path;
    }

    /** Decoded query parameters (the last value wins for a repeated name). */
    public Map<String, String> query() {
        return query;
    }

    /** One query parameter, or null. */
    public String param(String name) {
        return query.get(name);
    }

    /** Request body as UTF-8 text ("" when there is none). */
    public String body() {
        return body;
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
    }
}

// Stand-in for the app's backend (see StubServer): one HTTP request as the stub server received it,
// kept so that tests can check what the app sent.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final String body;
    private final byte[] bytes;
    private final Map<String, String> headers;

    Request(String method, String path, Map<String, String> query, String body) {
        this(method, path, query, body.getBytes(StandardCharsets.UTF_8), Collections.<String, String>emptyMap());
    }

    /** @param headers header values by lower-case name */
    Request(String method, String path, Map<String, String> query, byte[] bytes, Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
        this.headers = Collections.unmodifiableMap(headers);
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

    /** Request body as sent (uploads carry binary parts). */
    public byte[] bytes() {
        return bytes.clone();
    }

    /** One request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
    }
}

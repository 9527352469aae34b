// Replacement server for the app's backend, for runs and tests here: one request as the handlers
// see it (method, path below the API context, query, body, signed-in user) and the answers they give.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A request to the API, with the path parameters of the last [match]. */
final class Req {
    final String method;
    final List<String> path;
    final HttpUrl url;
    final RecordedRequest raw;
    final byte[] body;
    /** The signed-in user (a seed user map) or null. */
    Map<String, Object> user;
    /** The web session the request came with (cookie COYOSESSION), or null. */
    Map<String, Object> session;
    /** Whether the user was found by a bearer token (token sessions send no CSRF token). */
    boolean byToken;
    final Map<String, String> params = new HashMap<>();

    Req(RecordedRequest raw, List<String> path) {
        this.raw = raw;
        this.method = raw.getMethod();
        this.path = path;
        this.url = raw.getRequestUrl();
        this.body = raw.getBody().readByteArray();
    }

    /**
     * Whether this request is [method] on [pattern] (segments split by '/', "{name}" takes one
     * segment, a trailing "**" the rest); the named segments land in [params].
     */
    boolean match(String method, String pattern) {
        if (!this.method.equals(method)) return false;
        String[] parts = pattern.split("/");
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("**")) {
                found.put("rest", String.join("/", path.subList(Math.min(i, path.size()), path.size())));
                params.putAll(found);
                return true;
            }
            if (i >= path.size()) return false;
            if (parts[i].startsWith("{")) {
                found.put(parts[i].substring(1, parts[i].length() - 1), path.get(i));
            } else if (!parts[i].equals(path.get(i))) {
                return false;
            }
        }
        if (parts.length != path.size()) return false;
        params.putAll(found);
        return true;
    }

    String p(String name) {
        return params.get(name);
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    /** All values of a query parameter, repeated or comma-separated. */
    List<String> queryAll(String name) {
        List<String> out = new ArrayList<>();
        for (String v : url.queryParameterValues(name)) {
            if (v == null) continue;
            for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
        }
        return out;
    }

    int intQuery(String name, int fallback) {
        String v = query(name);
        if (v == null) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as a map (empty when it is none). */
    Map<String, Object> json() {
        Map<String, Object> map = Json.obj(Json.parse(text()));
        return map == null ? new HashMap<>() : map;
    }

    Object jsonValue() {
        return Json.parse(text());
    }

    /** A form field of an url-encoded body. */
    String form(String name) {
        HttpUrl parsed = HttpUrl.parse("http://form/?" + text());
        return parsed == null ? null : parsed.queryParameter(name);
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    /** The parts of a multipart body (empty when the body is not one). */
    List<Part> parts() {
        List<Part> out = new ArrayList<>();
        String type = raw.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return out;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] mark = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length() + 2;
            if (headStart > body.length || body[pos + boundary.length()] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, mark, headEnd + 4);
            if (next < 0) break;
            Part part = new Part();
            for (String line : new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) part.contentType = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            part.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            out.add(part);
            pos = next + 2;
        }
        return out;
    }

    private static String attribute(String line, String name) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    String userId() {
        return user == null ? null : Json.str(user, "id");
    }

    // --- answers ---

    static MockResponse ok(Object value) {
        return status(200, value);
    }

    static MockResponse status(int code, Object value) {
        return new MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(Json.write(value));
    }

    /** An answer without a body. */
    static MockResponse empty(int code) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Length", "0");
    }

    static MockResponse error(int code, String message) {
        return status(code, Json.map("errorMessage", message));
    }

    static MockResponse notFound() {
        return error(404, "Not found");
    }
}

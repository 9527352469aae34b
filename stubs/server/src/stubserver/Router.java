// Replacement server for the app's backend, for runs and tests here: the dispatcher that takes
// each request, strips the API context ("api" or "web"), finds the signed-in user and hands the
// request to the handler of its area.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Routes requests to the area handlers under the store's lock. */
final class Router extends Dispatcher {
    /** Paths (first segments below the context) that need no signed-in user. */
    private static final Set<String> PUBLIC = Set.of("backend-version", "version", "csrf", "authentication", "oauth", "auth", "logout", "f", "sso", "idp", "public-link");

    private final Store store;
    private final Socket socket;
    private final AuthHandler auth;
    private final List<Handler> handlers = new ArrayList<>();

    Router(Store store) {
        this.store = store;
        this.socket = new Socket();
        this.auth = new AuthHandler(store);
        handlers.add(auth);
        handlers.add(new SsoHandler(store));
        handlers.add(new HomeHandler(store, socket));
        handlers.add(new TimelineHandler(store, socket));
        handlers.add(new SocialHandler(store, socket));
        NewsHandler news = new NewsHandler(store);
        ContentHandler content = new ContentHandler(store);
        handlers.add(news);
        handlers.add(new ChatHandler(store, socket));
        handlers.add(new ContactsHandler(store, socket));
        handlers.add(new SearchHandler(store, news, content));
        handlers.add(content);
        handlers.add(new PublicLinkHandler(store));
    }

    /** Whether the client's version (X-Client-Version) is below the tenant's minimum for its system. */
    private boolean outdated(RecordedRequest request) {
        String system = request.getHeader("X-Client-System");
        String version = request.getHeader("X-Client-Version");
        String minimum = system == null ? null : Json.str(Json.obj(store.section("tenant").get("minimumClientVersions")), system);
        if (minimum == null || version == null) return false;
        String[] have = version.split("\\."), need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i].replaceAll("\\D.*", "")) : 0;
            int b = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        List<String> segments = new ArrayList<>();
        for (String s : request.getRequestUrl().pathSegments()) if (!s.isEmpty()) segments.add(s);
        if (!segments.isEmpty() && (segments.get(0).equals("api") || segments.get(0).equals("web"))) {
            segments = segments.subList(1, segments.size());
        }
        Req r = new Req(request, segments);
        try {
            synchronized (store) {
                if (outdated(request)) return Req.status(400, Json.map("errorStatus", "MESSENGER_VERSION_OUTDATED", "errorMessage", "Update the app"));
                r.user = auth.signedInUser(r);
                if (!segments.isEmpty() && segments.get(0).equals("ws")) {
                    if (r.user == null) return Req.error(401, "Not signed in");
                    return socket.upgrade(Json.str(r.user, "id"));
                }
                boolean isPublic = segments.isEmpty() || PUBLIC.contains(segments.get(0))
                    || (segments.size() == 2 && segments.get(0).equals("settings") && segments.get(1).equals("public"))
                    // the tenant's custom texts are shown from the sign-in screens on
                    || (segments.size() == 2 && segments.get(0).equals("translations") && segments.get(1).equals("custom"));
                if (!isPublic && r.user == null) return Req.error(401, "Not signed in");
                if (!isPublic && !auth.csrfValid(r)) return Req.error(403, "Invalid CSRF token");
                for (Handler handler : handlers) {
                    MockResponse response = handler.handle(r);
                    if (response != null) {
                        if (Boolean.getBoolean("stub.log")) System.err.println("stub server: " + r.method + " " + request.getPath() + " -> " + response.getStatus());
                        return response;
                    }
                }
            }
            System.err.println("stub server: no answer for " + r.method + " " + request.getPath());
            return Req.notFound();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Req.error(500, String.valueOf(e));
        }
    }
}

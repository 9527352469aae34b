// Replacement server for the app's backend, for runs and tests here: the home screen - dashboard
// section order, launchpad, landing pages with their widget layouts, hero teasers and poll
// widget votes, notifications, featured stories and the time-off sections.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** The dashboard and what its sections load. */
final class HomeHandler implements Handler {
    private final Store store;
    private final Socket socket;

    HomeHandler(Store store, Socket socket) {
        this.store = store;
        this.socket = socket;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "dashboard/order")) return Req.ok(store.section("tenant").get("dashboardOrder"));
        if (r.match("GET", "launchpad/categories")) return launchpadCategories();
        if (r.match("GET", "launchpad/categories/{id}/links")) return launchpadLinks(r.p("id"));
        if (r.match("GET", "landing-pages")) return Req.ok(store.col("landingPages"));
        if (r.match("GET", "landing-pages/{id}/hero-teasers")) return heroTeasers(r.p("id"));
        if (r.match("GET", "widget-layouts/{type}/{id}")) return widgetLayout(r);
        if (r.match("POST", "widgets/{id}/votes")) return vote(r);
        if (r.match("DELETE", "widgets/{id}/votes/{optionId}")) return unvote(r);
        if (r.match("GET", "notifications")) return notifications(r);
        if (r.match("GET", "notifications/{id}")) return notification(r);
        if (r.match("POST", "notifications/clicked")) return allClicked(r);
        if (r.match("GET", "stories/featured")) return Req.ok(store.col("featuredPosts"));
        if (r.match("GET", "hr/integration-status")) return hrStatus(r);
        if (r.match("GET", "hr/time-offs")) return timeOffs(r);
        if (r.match("GET", "hr/time-off-balance")) return balance(r);
        return null;
    }

    private MockResponse launchpadCategories() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.col("launchpad")) out.add(Json.map("id", c.get("id"), "name", c.get("name")));
        return Req.ok(out);
    }

    private MockResponse launchpadLinks(String id) {
        Map<String, Object> category = store.find("launchpad", id);
        if (category == null) return Req.notFound();
        return Req.ok(Json.map("last", true, "content", Json.copy(category.get("links"))));
    }

    private MockResponse heroTeasers(String landingPageId) {
        for (Map<String, Object> t : store.col("heroTeasers")) {
            if (landingPageId.equals(Json.str(t, "landingPageId"))) return Req.ok(Json.map("topic", t.get("topic")));
        }
        return Req.ok(Json.map("topic", null));
    }

    private MockResponse widgetLayout(Req r) {
        for (Map<String, Object> l : store.col("widgetLayouts")) {
            if (r.p("type").equals(Json.str(l, "parentType")) && r.p("id").equals(Json.str(l, "parentId"))) {
                return Req.ok(withoutTranslations(l.get("layout")));
            }
        }
        return articleLayout(r.p("type"), r.p("id"));
    }

    /** A copy of a layout without its widgets' stored translations (those are asked for one by one). */
    private static Object withoutTranslations(Object layout) {
        Map<String, Object> out = Json.copy(Json.obj(layout));
        Map<String, Object> slots = Json.obj(out.get("widgets"));
        if (slots != null) {
            for (Object slot : slots.values()) for (Object w : Json.list(slot)) Json.obj(w).remove("translations");
        }
        return out;
    }

    /** The layout of an article without a stored one: its body as one text widget. */
    private MockResponse articleLayout(String type, String id) {
        Map<String, Object> article = "blog-article".equals(type) ? store.find("blogArticles", id)
            : "wiki-article".equals(type) ? store.find("wikiArticles", id) : null;
        if (article == null) return Req.notFound();
        Map<String, Object> widget = Json.map("id", "body-" + id, "key", "text", "slot", "main", "priority", 0,
            "settings", Json.map("_hideMobile", false, "md_text", article.get("body")));
        return Req.ok(Json.map("name", type + "-" + id, "settings", Json.map("rows", List.of(Json.map("slots",
            List.of(Json.map("cols", 12, "name", "main"))))), "widgets", Json.map("main", List.of(widget))));
    }

    /**
     * A vote for one option of a poll: a poll widget or the poll of a timeline item (whose id is
     * the poll's widget id). A timeline poll's new counts go out on /topic/timeline.poll.
     */
    private MockResponse vote(Req r) {
        String optionId = Json.str(r.json(), "optionId");
        if (optionId == null) return Req.error(400, "optionId missing");
        List<Map<String, Object>> votes = store.col("pollVotes");
        for (Map<String, Object> v : votes) {
            if (r.p("id").equals(Json.str(v, "widgetId")) && optionId.equals(Json.str(v, "optionId"))
                && r.userId().equals(Json.str(v, "userId"))) return Req.empty(200);
        }
        votes.add(Json.map("id", store.newId(), "widgetId", r.p("id"), "optionId", optionId, "userId", r.userId()));
        TimelineHandler.pollChanged(store, socket, r.p("id"));
        return Req.empty(201);
    }

    private MockResponse unvote(Req r) {
        store.col("pollVotes").removeIf(v -> r.p("id").equals(Json.str(v, "widgetId"))
            && r.p("optionId").equals(Json.str(v, "optionId")) && r.userId().equals(Json.str(v, "userId")));
        TimelineHandler.pollChanged(store, socket, r.p("id"));
        return Req.empty(200);
    }

    /** One page of the user's notifications, newest first. */
    private MockResponse notifications(Req r) {
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> n : store.newestFirst("notifications", "created")) {
            if (r.userId().equals(Json.str(n, "userId"))) mine.add(store.notificationView(n));
        }
        return Req.ok(Store.page(mine, r.intQuery("page", 0), r.intQuery("size", 20)));
    }

    /**
     * Stores a notification for [userId] about an action of [authorId] and sends it on the user's
     * notification topic; none when users act on their own things.
     */
    static void notify(Store store, Socket socket, String userId, String authorId, String messageKey, String typeName,
                       String targetName, Map<String, Object> targetParams, String subject, String excerpt) {
        if (userId == null || userId.equals(authorId) || store.user(userId) == null) return;
        Map<String, Object> author = store.sender(authorId);
        Map<String, Object> n = Json.map("id", store.newId(), "userId", userId, "authorId", authorId,
            "messageKey", messageKey,
            "messageArguments", Json.map("s1", author == null ? null : author.get("displayName"), "s2", subject, "s3", null, "s4", null),
            "created", store.now(), "seen", false, "clicked", false, "category", "ACTIVITY", "excerpt", excerpt,
            "typeName", typeName, "target", Json.map("name", targetName, "params", targetParams));
        store.col("notifications").add(n);
        socket.toUser(userId, "/user/topic/notification",
            Json.map("event", "notification", "content", Json.map("notification", store.notificationView(n))));
    }

    private MockResponse notification(Req r) {
        Map<String, Object> n = store.find("notifications", r.p("id"));
        if (n == null || !r.userId().equals(Json.str(n, "userId"))) return Req.notFound();
        return Req.ok(store.notificationView(n));
    }

    private MockResponse allClicked(Req r) {
        for (Map<String, Object> n : store.col("notifications")) {
            if (r.userId().equals(Json.str(n, "userId"))) {
                n.put("clicked", true);
                n.put("seen", true);
            }
        }
        return Req.empty(200);
    }

    private MockResponse hrStatus(Req r) {
        boolean integrated = Json.bool(Json.obj(Json.obj(store.section("tenant").get("features")).get("user_directory_hris")), "available");
        return Req.ok(Json.map("userId", r.userId(), "hrisIntegration", integrated));
    }

    private MockResponse timeOffs(Req r) {
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> t : store.col("timeOffs")) if (r.userId().equals(Json.str(t, "userId"))) mine.add(t);
        return Req.ok(Json.map("next", null, "previous", null, "content", mine));
    }

    private MockResponse balance(Req r) {
        for (Map<String, Object> b : store.col("timeOffBalances")) if (r.userId().equals(Json.str(b, "userId"))) return Req.ok(b);
        return Req.ok(Json.map("userId", r.userId(), "balance", 0, "used", 0, "policyType", null));
    }
}

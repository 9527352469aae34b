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
        if (r.match("GET", "senders/{id}") && store.find("landingPages", r.p("id")) != null) return landingPageSender(store.find("landingPages", r.p("id")));
        if (r.match("GET", "landing-pages/{id}/hero-teasers")) return heroTeasers(r.p("id"));
        if (r.match("GET", "widget-layouts/{type}/{id}")) return widgetLayout(r);
        if (r.match("POST", "widgets/{id}/votes")) return vote(r);
        if (r.match("DELETE", "widgets/{id}/votes/{optionId}")) return unvote(r);
        if (r.match("GET", "widgets/{id}/votes/counts")) return voteCounts(r.p("id"));
        if (r.match("GET", "plugins/{id}")) return plugin(r.p("id"));
        if (r.match("POST", "plugins/{id}/token")) return pluginToken(r);
        if (r.match("GET", "widgets/{id}/votes/selected")) return ownVotes(r);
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

    /** A landing page as a sender (its homepage screen asks for it by id before it loads the widgets). */
    private MockResponse landingPageSender(Map<String, Object> page) {
        String name = Json.str(page, "name");
        return Req.ok(Json.map("id", page.get("id"), "slug", page.get("id"), "created", 0, "modified", 0,
            "displayName", name, "displayNameInitials", Store.initials(name), "color", "#1a6fb3", "public", true,
            "imageUrls", Json.map("avatar", null, "cover", null), "type", "landing-page", "typeName", "landing-page",
            "externalWorkspaceMember", false));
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
        Map<String, Object> poll = pollWidgetSettings(r.p("id"));
        if (poll != null) {
            boolean known = false;
            for (Object option : Json.list(poll.get("options"))) known |= optionId.equals(Json.str(Json.obj(option), "id"));
            if (!known) return Req.error(400, "no option " + optionId);
            if (Boolean.TRUE.equals(poll.get("frozen"))) return Req.error(403, "poll closed");
            Object max = poll.get("maxAnswers");
            // a poll of one answer takes the new answer in place of the user's earlier one
            if (max instanceof Number && ((Number) max).intValue() == 1) {
                votes.removeIf(v -> r.p("id").equals(Json.str(v, "widgetId")) && r.userId().equals(Json.str(v, "userId"))
                    && !optionId.equals(Json.str(v, "optionId")));
            }
        }
        for (Map<String, Object> v : votes) {
            if (r.p("id").equals(Json.str(v, "widgetId")) && optionId.equals(Json.str(v, "optionId"))
                && r.userId().equals(Json.str(v, "userId"))) return Req.empty(200);
        }
        votes.add(Json.map("id", store.newId(), "widgetId", r.p("id"), "optionId", optionId, "userId", r.userId()));
        TimelineHandler.pollChanged(store, socket, r.p("id"));
        return Req.empty(201);
    }

    /** The settings of poll widget [widgetId] on a stored widget layout, or null. */
    private Map<String, Object> pollWidgetSettings(String widgetId) {
        for (Map<String, Object> l : store.col("widgetLayouts")) {
            Map<String, Object> layout = Json.obj(l.get("layout"));
            Map<String, Object> slots = layout == null ? null : Json.obj(layout.get("widgets"));
            if (slots == null) continue;
            for (Object slot : slots.values()) {
                for (Object w : Json.list(slot)) {
                    Map<String, Object> widget = Json.obj(w);
                    if (widgetId.equals(Json.str(widget, "id")) && "poll".equals(Json.str(widget, "key"))) return Json.obj(widget.get("settings"));
                }
            }
        }
        return null;
    }

    /** An installed plugin with its manifest (entry points, allowed origins). */
    private MockResponse plugin(String id) {
        Map<String, Object> plugin = store.find("plugins", id);
        return plugin == null ? Req.notFound() : Req.ok(plugin);
    }

    /**
     * The token of a plugin page that starts in a plugin widget: a new one for the user and the
     * entry point, kept so that the plugin's own server can look it up. Refused for an unknown or
     * disabled plugin or an entry point the plugin lacks.
     */
    private MockResponse pluginToken(Req r) {
        Map<String, Object> plugin = store.find("plugins", r.p("id"));
        if (plugin == null) return Req.notFound();
        if (!Json.bool(plugin, "enabled")) return Req.error(403, "plugin disabled");
        String entryPointId = Json.str(r.json(), "entryPointId");
        boolean known = false;
        Map<String, Object> manifest = Json.obj(plugin.get("manifest"));
        for (Object e : Json.list(manifest == null ? null : manifest.get("entryPoints"))) known |= entryPointId != null && entryPointId.equals(Json.str(Json.obj(e), "id"));
        if (!known) return Req.error(400, "no entry point " + entryPointId);
        String token = store.newId();
        store.col("pluginTokens").add(Json.map("id", token, "pluginId", r.p("id"), "entryPointId", entryPointId,
            "userId", r.userId(), "created", store.now()));
        return Req.ok(Json.map("token", token));
    }

    /** The vote count of each option of poll widget [widgetId]: [{optionId, count}]. */
    private MockResponse voteCounts(String widgetId) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (Map<String, Object> v : store.col("pollVotes")) {
            if (widgetId.equals(Json.str(v, "widgetId"))) counts.merge(Json.str(v, "optionId"), 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        counts.forEach((optionId, count) -> out.add(Json.map("optionId", optionId, "count", count)));
        return Req.ok(out);
    }

    /** The signed-in user's votes on poll widget [widgetId]: [{id, optionId}]. */
    private MockResponse ownVotes(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : store.col("pollVotes")) {
            if (r.p("id").equals(Json.str(v, "widgetId")) && r.userId().equals(Json.str(v, "userId"))) {
                out.add(Json.map("id", v.get("id"), "optionId", v.get("optionId")));
            }
        }
        return Req.ok(out);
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

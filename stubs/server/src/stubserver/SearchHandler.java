// Replacement server for the app's backend, for runs and tests here: search over the store - the
// REST search (hits in the items' own shapes, filtered by "type=..."), the typed search of the
// Ktor client (one type, from/size, with phrase suggestions) and its search over all types.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** Finds users, pages, communities, events, posts, articles and files whose texts hold the term. */
final class SearchHandler implements Handler {
    /** The search types, in the order of the answers. */
    private static final List<String> TYPES = List.of("user", "page", "workspace", "event", "timeline_item",
        "blog_article", "wiki_article", "file");
    /** The types in the order the app's reader of the all-types answer takes them. */
    private static final List<String> RESULT_ORDER = List.of("file", "blog_article", "wiki_article", "page", "timeline_item",
        "workspace", "event", "user");
    private static final String[] TEXT_FIELDS = {"displayName", "name", "title", "message", "description", "teaserText",
        "body", "text", "jobTitle", "department", "email"};

    private final Store store;
    private final NewsHandler news;
    private final ContentHandler content;

    SearchHandler(Store store, NewsHandler news, ContentHandler content) {
        this.store = store;
        this.news = news;
        this.content = content;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "search")) return restSearch(r);
        if (r.match("GET", "search/items")) return allTypes(r);
        if (r.match("GET", "search/{type}")) return typed(r);
        return null;
    }

    // --- matching ---

    private static boolean matches(Map<String, Object> item, String term) {
        if (term == null || term.isBlank()) return true;
        String t = term.trim().toLowerCase(Locale.ROOT);
        for (String field : TEXT_FIELDS) {
            Object value = field.equals("message") ? Json.obj(item.get("data")) == null ? null : Json.obj(item.get("data")).get("message") : item.get(field);
            if (field.equals("message") && value == null) value = item.get("message");
            if (value != null && String.valueOf(value).toLowerCase(Locale.ROOT).contains(t)) return true;
        }
        return false;
    }

    /** The stored items of a search type that the user may see and that match [term]. */
    private List<Map<String, Object>> found(String type, String term, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : store.col(collection(type))) {
            if (!matches(item, term)) continue;
            if (type.equals("workspace") && !Json.bool(item, "public") && content.membership(item, userId).equals("NONE")) continue;
            if (type.equals("event") && !content.canSee(item, userId)) continue;
            if (type.equals("page") && !content.canSeePage(item, userId)) continue;
            if (type.equals("file") && Json.bool(item, "hidden")) continue;
            if (type.equals("user") && Boolean.FALSE.equals(item.get("active"))) continue;
            out.add(item);
        }
        return out;
    }

    private static String collection(String type) {
        switch (type) {
            case "user": return "users";
            case "page": return "pages";
            case "workspace": return "communities";
            case "event": return "events";
            case "timeline_item": return "timelineItems";
            case "blog_article": return "blogArticles";
            case "wiki_article": return "wikiArticles";
            default: return "files";
        }
    }

    /** The types that a filter text names ("type=page&filter=..."), all when none. */
    private static List<String> typesOf(String filters) {
        List<String> out = new ArrayList<>();
        if (filters != null) {
            for (String part : filters.split("[&,]")) {
                String p = part.trim();
                if (p.startsWith("type=") && TYPES.contains(p.substring(5))) out.add(p.substring(5));
            }
        }
        return out.isEmpty() ? TYPES : out;
    }

    // --- the REST search: hits in the items' own shapes ---

    private Map<String, Object> fullView(String type, Map<String, Object> item, String userId) {
        Map<String, Object> out;
        switch (type) {
            case "user": out = store.contact(item, userId); break;
            case "page": out = content.pageView(item, userId); break;
            case "workspace": out = content.communityView(item, userId); break;
            case "event": out = content.eventView(item, userId); break;
            case "timeline_item": out = TimelineHandler.view(store, item, userId); break;
            case "blog_article": out = news.blogItem(item, userId); break;
            case "wiki_article": out = Json.copy(item); out.remove("body"); break;
            default: out = content.fileView(item, userId);
        }
        out.put("typeName", type.replace('_', '-'));
        return out;
    }

    private MockResponse restSearch(Req r) {
        List<Object> hits = new ArrayList<>();
        List<String> categories = categoriesOf(r.query("filters"));
        Map<String, Map<String, Object>> counts = new LinkedHashMap<>();
        for (String type : typesOf(r.query("filters"))) {
            for (Map<String, Object> item : found(type, r.query("term"), r.userId())) {
                if (!categories.isEmpty() && !hasCategory(item, categories)) continue;
                hits.add(fullView(type, item, r.userId()));
                for (Object c : Json.list(item.get("categories"))) {
                    Map<String, Object> category = Json.obj(c);
                    counts.computeIfAbsent(Json.str(category, "id"), id -> Json.map("id", id, "name", category.get("name"), "count", 0))
                        .merge("count", 1, (x, y) -> ((Number) x).intValue() + ((Number) y).intValue());
                }
            }
        }
        Map<String, Object> page = Store.page(hits, r.intQuery("page", 0), r.intQuery("size", 20));
        // the categories of the hits, for each aggregation asked for ("page-categories", "workspace-categories")
        String aggregations = r.query("aggregations");
        if (aggregations != null) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String key : aggregations.split(",")) {
                if (key.trim().endsWith("-categories")) out.put(key.trim(), new ArrayList<>(counts.values()));
            }
            page.put("aggregations", out);
        }
        return Req.ok(page);
    }

    /** The category ids that a filter text names ("type=page&filter=cat-1&filter=cat-2"). */
    private static List<String> categoriesOf(String filters) {
        List<String> out = new ArrayList<>();
        if (filters != null) {
            for (String part : filters.split("[&,]")) {
                String p = part.trim();
                if (p.startsWith("filter=") && p.length() > 7) out.add(p.substring(7));
            }
        }
        return out;
    }

    /** Whether [item] is in one of the [categories]. */
    private static boolean hasCategory(Map<String, Object> item, List<String> categories) {
        for (Object c : Json.list(item.get("categories"))) {
            if (categories.contains(Json.str(Json.obj(c), "id"))) return true;
        }
        return false;
    }

    // --- the Ktor search: compact hits by type ---

    private MockResponse typed(Req r) {
        String type = r.p("type");
        if (!TYPES.contains(type)) return Req.notFound();
        List<Map<String, Object>> found = found(type, r.query("query"), r.userId());
        List<Object> hits = new ArrayList<>();
        for (Object item : Store.slice(found, r.intQuery("from", 0), r.intQuery("size", 20))) hits.add(hit(type, Json.obj(item)));
        List<Map<String, Object>> all = found(type, null, r.userId());
        return Req.ok(Json.map("results", Json.map("hits", hits, "total", found.size()), "phraseSuggestions", suggestions(all, r.query("query"))));
    }

    /**
     * Titles of the type's [items] (those the user may see) that the term nearly names, as phrase
     * suggestions (at most 5): the title starts with the term, or a word of the term is a word of
     * the title with a letter or two mistyped (or its beginning).
     */
    private static List<Object> suggestions(List<Map<String, Object>> items, String term) {
        List<Object> out = new ArrayList<>();
        if (term == null || term.isBlank()) return out;
        String t = term.trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> item : items) {
            String title = Json.str(item, "title") != null ? Json.str(item, "title") : Json.str(item, "displayName");
            if (title == null) title = Json.str(item, "name");
            if (title == null || out.contains(title) || out.size() >= 5) continue;
            if (title.toLowerCase(Locale.ROOT).startsWith(t) || nearlyNamed(title.toLowerCase(Locale.ROOT), t)) out.add(title);
        }
        return out;
    }

    /** Whether a word of [term] (3 letters or more) is within one edit (two from 5 letters on) of a word of [title], or one edit of its start. */
    private static boolean nearlyNamed(String title, String term) {
        for (String word : term.split("\\W+")) {
            if (word.length() < 3) continue;
            int allowed = word.length() >= 5 ? 2 : 1;
            for (String w : title.split("\\W+")) {
                if (w.isEmpty()) continue;
                if (edits(w, word) <= allowed) return true;
                if (w.length() > word.length() && edits(w.substring(0, word.length()), word) <= 1) return true;
            }
        }
        return false;
    }

    /** The edit distance of [a] and [b] (insertions, deletions, changes). */
    private static int edits(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int change = prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                cur[j] = Math.min(change, Math.min(prev[j] + 1, cur[j - 1] + 1));
            }
            int[] swap = prev; prev = cur; cur = swap;
        }
        return prev[b.length()];
    }

    private MockResponse allTypes(Req r) {
        Map<String, Object> result = new LinkedHashMap<>();
        int total = 0;
        for (String type : RESULT_ORDER) {
            List<Map<String, Object>> found = found(type, r.query("query"), r.userId());
            List<Object> hits = new ArrayList<>();
            for (Object item : Store.slice(found, 0, 5)) hits.add(hit(type, Json.obj(item)));
            result.put(camelCase(type), Json.map("hits", hits, "total", found.size()));
            total += found.size();
        }
        return Req.ok(Json.map("result", result, "total", total));
    }

    /** A type's key in the all-types answer ("blog_article" is read as "blogArticle"). */
    private static String camelCase(String type) {
        int at = type.indexOf('_');
        return at < 0 ? type : type.substring(0, at) + Character.toUpperCase(type.charAt(at + 1)) + type.substring(at + 2);
    }

    /** The small context (sender) of a hit. */
    private Map<String, Object> context(String senderId) {
        Map<String, Object> s = store.sender(senderId);
        if (s == null) return null;
        return Json.map("id", s.get("id"), "displayName", s.get("displayName"), "initials", s.get("displayNameInitials"),
            "imageUrls", s.get("imageUrls"), "target", target(String.valueOf(s.get("type")), s.get("displayName"), s.get("id"), s.get("slug")));
    }

    private static Map<String, Object> target(String name, Object displayName, Object id, Object slug) {
        Map<String, Object> params = Json.map("id", String.valueOf(id));
        if (slug != null) params.put("slug", String.valueOf(slug));
        return Json.map("name", name, "displayName", displayName, "params", params);
    }

    private Map<String, Object> senderData(String id) {
        Map<String, Object> s = store.sender(id);
        if (s == null) return null;
        return Json.map("id", s.get("id"), "displayName", s.get("displayName"), "initials", s.get("displayNameInitials"),
            "imageUrls", s.get("imageUrls"), "color", s.get("color"));
    }

    /** A hit in the compact shape of its type. */
    private Map<String, Object> hit(String type, Map<String, Object> item) {
        String id = Json.str(item, "id");
        switch (type) {
            case "user":
                return Json.map("id", id, "displayName", item.get("displayName"), "imageUrls", Store.imageUrls(item),
                    "initials", item.get("displayNameInitials"), "color", item.get("color"),
                    "properties", Json.map("jobTitle", item.get("jobTitle"), "department", item.get("department")));
            case "page":
                return Json.map("id", id, "name", Json.map(String.valueOf(item.getOrDefault("defaultLanguage", "EN")), item.get("name")),
                    "defaultTitle", item.get("name"), "initials", item.get("displayNameInitials"), "imageUrls", Store.imageUrls(item),
                    "visibility", item.get("visibility"));
            case "workspace":
                return Json.map("id", id, "name", item.get("name"), "imageUrls", Store.imageUrls(item),
                    "target", target("workspace", item.get("name"), id, item.get("slug")), "initials", item.get("displayNameInitials"),
                    "defaultTitle", item.get("name"), "visibility", item.get("visibility"),
                    "members", new ArrayList<>(Json.obj(item.get("members")).keySet()));
            case "event":
                return Json.map("id", id, "name", item.get("name"), "description", item.get("description"),
                    "imageUrls", Store.imageUrls(item), "initials", item.get("displayNameInitials"), "defaultTitle", item.get("name"),
                    "startTimestamp", epoch(Json.str(item, "startDate")), "endTimestamp", epoch(Json.str(item, "endDate")),
                    "numberOfAttendees", content.eventView(item, null).get("attendingCount"), "timezone", item.get("timezone"),
                    "place", item.get("place"));
            case "timeline_item":
                Map<String, Object> data = Json.obj(item.get("data"));
                return Json.map("id", id, "modifiedDate", item.get("created"), "itemType", itemType(Json.str(item, "itemType")),
                    "content", Json.str(data, "message"), "defaultTitle", Json.str(data, "message"),
                    "data", Json.map("message", Json.str(data, "message")), "author", senderData(Json.str(item, "authorId")),
                    "recipient", senderData(Json.str(item, "recipientId")));
            case "blog_article":
                return Json.map("id", id, "context", context(Json.str(item, "senderId")), "modifiedDate", item.get("modified"),
                    "title", item.get("title"), "teaserText", item.get("teaserText"),
                    "imageUrls", Json.map("teaserImageWide", item.get("teaserImageWideUrl"), "teaserImage", item.get("teaserImageUrl")),
                    "defaultTitle", item.get("title"), "target", articleTarget("blog-article", item),
                    "senderId", item.get("senderId"), "appId", item.get("appId"), "senderType", "page");
            case "wiki_article":
                return Json.map("id", id, "modifiedDate", item.get("modified"), "context", context(Json.str(item, "senderId")),
                    "title", item.get("title"), "defaultTitle", item.get("title"), "textContent", item.get("body"),
                    "target", articleTarget("wiki-article", item), "senderId", item.get("senderId"), "appId", item.get("appId"),
                    "senderType", "page");
            default:
                return Json.map("id", id, "name", item.get("name"), "folder", Json.bool(item, "folder"), "defaultTitle", item.get("name"),
                    "modifiedDate", item.get("modified"), "context", context(Json.str(item, "senderId")));
        }
    }

    private static Map<String, Object> articleTarget(String name, Map<String, Object> item) {
        return Json.map("name", name, "displayName", item.get("title"), "params", Json.map("id", Json.str(item, "id"),
            "senderId", Json.str(item, "senderId"), "appId", Json.str(item, "appId")));
    }

    /** The search's item type name of a stored timeline item type. */
    private static String itemType(String stored) {
        switch (stored == null ? "" : stored.toLowerCase(Locale.ROOT)) {
            case "praise": return "praise";
            case "event": return "event";
            case "blog": return "blog";
            case "wiki": return "wiki";
            case "page": return "page";
            case "shared_post": return "share";
            default: return "post";
        }
    }

    private static long epoch(String localDateTime) {
        if (localDateTime == null) return 0;
        try {
            return java.time.LocalDateTime.parse(localDateTime.length() > 19 ? localDateTime.substring(0, 19) : localDateTime)
                .atZone(java.time.ZoneId.of("Europe/Berlin")).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            return 0;
        }
    }
}

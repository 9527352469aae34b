// Replacement server for the app's backend, for runs and tests here: news and wiki - the blog
// apps' articles (paged), the personal news feed, article details (each read counts for the
// trending list), the latest and trending articles of the dashboard, article translations the
// seed holds (whole articles, or one title, teaser or widget text), and the wiki apps' article
// trees.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** Blog articles (collection blogArticles) and wiki articles (wikiArticles). */
final class NewsHandler implements Handler {
    private final Store store;

    NewsHandler(Store store) {
        this.store = store;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "senders/{senderId}/apps/{appId}/blog/articles")) return blogArticles(r);
        if (r.match("GET", "blog/articles/personal")) return personalArticles(r);
        if (r.match("GET", "senders/{senderId}/apps/{appId}/wiki/articles")) return wikiArticles(r, false);
        if (r.match("GET", "senders/{senderId}/apps/{appId}/wiki/articles/paged")) return wikiArticles(r, true);
        if (r.match("GET", "senders/{senderId}/apps/{appId}/wiki/articles/{id}")) return wikiArticle(r);
        if (r.match("GET", "senders/{senderId}/apps/{appId}/{appType}/articles/{id}")) return articleDetails(r);
        if (r.match("POST", "blog-articles/latest")) return latest(r);
        if (r.match("GET", "blog-articles/trending")) return trending(r);
        if (r.match("POST", "translations/{model}/{id}/languages")) return articleTranslations(r);
        if (r.match("GET", "blog-articles/{id}/audio/{language}")) return articleAudio(r);
        return null;
    }

    // --- blog ---

    private List<Map<String, Object>> newestArticles() {
        List<Map<String, Object>> all = store.newestFirst("blogArticles", "publishDate");
        all.removeIf(a -> !Json.bool(a, "published"));
        return all;
    }

    private MockResponse blogArticles(Req r) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> a : newestArticles()) {
            if (r.p("appId").equals(Json.str(a, "appId")) && r.p("senderId").equals(Json.str(a, "senderId"))) found.add(a);
        }
        return Req.ok(pageOfItems(found, r));
    }

    /** The articles of the blogs (or their senders) the user follows. */
    private MockResponse personalArticles(Req r) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> a : newestArticles()) {
            if (store.isSubscribed(r.userId(), Json.str(a, "appId")) || store.isSubscribed(r.userId(), Json.str(a, "senderId"))) found.add(a);
        }
        return Req.ok(pageOfItems(found, r));
    }

    private Map<String, Object> pageOfItems(List<Object> found, Req r) {
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 20));
        List<Object> content = Json.list(page.get("content"));
        content.replaceAll(a -> blogItem(Json.obj(a), r.userId()));
        return page;
    }

    /** An article as the app reads a BlogItemResponse (list row). */
    Map<String, Object> blogItem(Map<String, Object> a, String viewerId) {
        Map<String, Object> out = common(a, viewerId);
        Map<String, Object> sender = store.sender(Json.str(a, "senderId"));
        out.put("teaserText", a.get("teaserText") == null ? "" : a.get("teaserText"));
        out.put("teaserImageUrl", a.get("teaserImageUrl"));
        out.put("teaserImageWideUrl", a.get("teaserImageWideUrl"));
        out.put("senderName", sender == null ? null : sender.get("displayName"));
        out.put("senderAvatarImageUrl", sender == null ? null : Json.obj(sender.get("imageUrls")).get("avatar"));
        out.put("displayName", a.get("title"));
        return out;
    }

    /** The fields of both article shapes (row and details). */
    private Map<String, Object> common(Map<String, Object> a, String viewerId) {
        String id = Json.str(a, "id");
        boolean own = Json.str(a, "authorId").equals(viewerId);
        return Json.map("id", id, "appId", a.get("appId"), "senderId", a.get("senderId"), "created", a.get("created"),
            "modified", a.get("modified"), "publishDate", a.get("publishDate"), "title", a.get("title"),
            "showTeaserWithText", Json.bool(a, "showTeaserWithText"), "typeName", "blog-article",
            "published", Json.bool(a, "published"), "teaserImage", a.get("teaserImage"), "teaserImageWide", a.get("teaserImageWide"),
            "author", store.sender(Json.str(a, "authorId")), "originalAuthor", null,
            "publishAsAuthor", Json.bool(a, "publishAsAuthor"), "commentsEnabled", !Boolean.FALSE.equals(a.get("commentsEnabled")),
            "commentsFrozen", Json.bool(a, "commentsFrozen"),
            "_permissions", Json.map("edit", own, "delete", own, "like", true, "comment", true, "share", true,
                "subscribe", true, "translate", true, "report", !own),
            "likeCountResponse", store.likeCount("blog-article", id, viewerId),
            "defaultLanguage", a.get("defaultLanguage"), "usedLanguage", a.get("usedLanguage"));
    }

    /** One article with its details; each read counts for the trending list. */
    private MockResponse articleDetails(Req r) {
        Map<String, Object> a = store.find("blogArticles", r.p("id"));
        if (a == null || !r.p("appId").equals(Json.str(a, "appId"))) return Req.notFound();
        a.put("views", Json.num(a, "views") + 1);
        Map<String, Object> out = common(a, r.userId());
        out.put("parentPublic", !Boolean.FALSE.equals(a.get("parentPublic")));
        out.put("subscriptionInfo", Json.map("token", a.get("id")));
        out.put("teaserText", a.get("teaserText"));
        out.put("podcastLanguages", a.get("podcastLanguages") == null ? new ArrayList<>() : a.get("podcastLanguages"));
        Map<String, Object> translations = Json.obj(a.get("translations"));
        out.put("translations", translations == null ? Json.map() : translations);
        out.put("commentCount", SocialHandler.commentCount(store, Json.str(a, "id")));
        boolean translatable = translations != null && !translations.isEmpty();
        out.put("isContentTranslatable", !translatedWidgets(store, "blog-article", Json.str(a, "id")).isEmpty());
        out.put("isTitleTranslatable", translatable);
        out.put("isTeaserTranslatable", translatable);
        return Req.ok(out);
    }

    /**
     * The article read aloud in one of its podcast languages (the seed's "podcastLanguages"): a
     * WAV recording made here (a minute's tone, 8 kHz mono 8 bit) as the server's text-to-speech
     * stands in; 404 for an unknown article or a language it is not read in.
     */
    private MockResponse articleAudio(Req r) {
        Map<String, Object> a = store.find("blogArticles", r.p("id"));
        if (a == null) return Req.notFound();
        boolean offered = false;
        for (Object l : Json.list(a.get("podcastLanguages"))) {
            if (r.p("language").equalsIgnoreCase(Json.str(Json.obj(l), "language"))) offered = true;
        }
        if (!offered) return Req.notFound();
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "audio/wav").setBody(new okio.Buffer().write(wav(60, 440)));
    }

    /** A PCM WAV file of [seconds] of a [hertz] sine tone, 8 kHz mono 8 bit. */
    static byte[] wav(int seconds, int hertz) {
        int rate = 8000, samples = rate * seconds, data = samples;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(data);
        for (int i = 0; i < samples; i++) b.put((byte) (128 + Math.sin(2 * Math.PI * hertz * i / rate) * 40));
        return b.array();
    }

    /**
     * An article as the dashboard's article cards read it (TrendingArticleResponse); the app's
     * target names the blog app as "id" (latest articles) and as "groupId" (trending articles).
     */
    private Map<String, Object> card(Map<String, Object> a) {
        Map<String, Object> sender = store.sender(Json.str(a, "senderId"));
        Map<String, Object> params = Json.map("id", Json.str(a, "id"), "senderId", Json.str(a, "senderId"), "appId", Json.str(a, "appId"));
        return Json.map("id", a.get("id"), "title", a.get("title"), "teaserImageUrl", a.get("teaserImageUrl"),
            "teaserImageWide", a.get("teaserImageWide"), "senderName", sender == null ? null : sender.get("displayName"),
            "senderImageUrls", sender == null ? null : sender.get("imageUrls"),
            "articleTarget", Json.map("name", "blog-article", "params", params),
            "appTarget", Json.map("name", "app", "params", Json.map("id", Json.str(a, "appId"), "groupId", Json.str(a, "appId"), "senderId", Json.str(a, "senderId"))),
            "senderTarget", sender == null ? null : Json.map("name", sender.get("type"), "params",
                Json.map("id", Json.str(sender, "id"), "slug", Json.str(sender, "slug"))));
    }

    /** The newest articles of the apps asked for (all when none; only followed ones when asked). */
    private MockResponse latest(Req r) {
        Map<String, Object> body = r.json();
        List<Object> appIds = Json.list(body.get("appIds"));
        boolean onlySubscribed = Json.bool(body, "onlySubscribed");
        int count = (int) Math.max(1, Json.num(body, "count") == 0 ? 10 : Json.num(body, "count"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : newestArticles()) {
            if (!appIds.isEmpty() && !appIds.contains(Json.str(a, "appId"))) continue;
            if (onlySubscribed && !store.isSubscribed(r.userId(), Json.str(a, "appId")) && !store.isSubscribed(r.userId(), Json.str(a, "senderId"))) continue;
            if (out.size() < count) out.add(card(a));
        }
        return Req.ok(out);
    }

    /** The most read articles (then most liked, then newest). */
    private MockResponse trending(Req r) {
        List<Map<String, Object>> all = newestArticles();
        all.sort(Comparator.comparingLong((Map<String, Object> a) -> Json.num(a, "views"))
            .thenComparingLong(a -> Json.num(store.likeCount("blog-article", Json.str(a, "id"), null), "count")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : all) if (out.size() < r.intQuery("size", 10)) out.add(card(a));
        return Req.ok(out);
    }

    /** The stored translations of an article into the languages asked for, by language. */
    private MockResponse articleTranslations(Req r) {
        Map<String, Object> a = store.find("blogArticles", r.p("id"));
        if (a == null) a = store.find("wikiArticles", r.p("id"));
        if (a == null) return Req.notFound();
        Map<String, Object> stored = Json.obj(a.get("translations"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Object language : Json.list(r.json().get("languages"))) {
            String lang = String.valueOf(language).toUpperCase();
            if (stored != null && stored.get(lang) != null) out.put(String.valueOf(language), stored.get(lang));
        }
        if (out.isEmpty()) return Req.error(404, "No translation available");
        return Req.ok(out);
    }

    /** The widgets of the stored layout of [parentType] [parentId] that hold translations. */
    static List<Map<String, Object>> translatedWidgets(Store store, String parentType, String parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.col("widgetLayouts")) {
            if (!parentType.equals(Json.str(l, "parentType")) || !parentId.equals(Json.str(l, "parentId"))) continue;
            for (Object slot : slotsOf(l)) {
                for (Object w : Json.list(slot)) {
                    Map<String, Object> translations = Json.obj(Json.obj(w).get("translations"));
                    if (translations != null && !translations.isEmpty()) out.add(Json.obj(w));
                }
            }
        }
        return out;
    }

    /** The widget lists (one per slot) of a stored layout entry. */
    private static java.util.Collection<Object> slotsOf(Map<String, Object> layoutEntry) {
        Map<String, Object> layout = Json.obj(layoutEntry.get("layout"));
        Map<String, Object> slots = layout == null ? null : Json.obj(layout.get("widgets"));
        return slots == null ? new ArrayList<>() : slots.values();
    }

    /**
     * The seed's translation of one field of an article or widget, or null: key "title-<lang>" or
     * "teaser-<lang>" of a blog (then wiki) article [targetId] answers its translations[LANG]
     * title or teaserText; key "html_content" of a widget [targetId] answers the widget's
     * translations[language].htmlContent (language from the request body).
     */
    static String storedTranslation(Store store, String targetId, String key, String language) {
        String lowerKey = key.toLowerCase();
        int dash = lowerKey.lastIndexOf('-');
        if (dash > 0 && (lowerKey.startsWith("title-") || lowerKey.startsWith("teaser-"))) {
            Map<String, Object> a = store.find("blogArticles", targetId);
            if (a == null) a = store.find("wikiArticles", targetId);
            if (a == null) return null;
            Map<String, Object> translations = Json.obj(a.get("translations"));
            Map<String, Object> t = translations == null ? null : Json.obj(translations.get(lowerKey.substring(dash + 1).toUpperCase()));
            return Json.str(t, lowerKey.startsWith("title-") ? "title" : "teaserText");
        }
        if (lowerKey.equals("html_content") && language != null) {
            for (Map<String, Object> l : store.col("widgetLayouts")) {
                for (Object slot : slotsOf(l)) {
                    for (Object w : Json.list(slot)) {
                        Map<String, Object> widget = Json.obj(w);
                        if (!targetId.equals(Json.str(widget, "id"))) continue;
                        Map<String, Object> translations = Json.obj(widget.get("translations"));
                        return translations == null ? null : Json.str(Json.obj(translations.get(language.toUpperCase())), "htmlContent");
                    }
                }
            }
        }
        return null;
    }

    // --- wiki ---

    /** The articles of a wiki below parentId (top level without it), in their order; paged when asked. */
    private MockResponse wikiArticles(Req r, boolean paged) {
        String parent = r.query("parentId");
        List<Object> found = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(store.col("wikiArticles"));
        all.sort(Comparator.comparingLong((Map<String, Object> w) -> Json.num(w, "sortOrder")).thenComparing(w -> Json.str(w, "title")));
        for (Map<String, Object> w : all) {
            if (!r.p("appId").equals(Json.str(w, "appId"))) continue;
            String p = Json.str(w, "parentId");
            if (parent == null ? p == null : parent.equals(p)) found.add(w);
        }
        if (!paged) {
            found.replaceAll(w -> wikiView(Json.obj(w), r.userId()));
            return Req.ok(found);
        }
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 20));
        Json.list(page.get("content")).replaceAll(w -> wikiView(Json.obj(w), r.userId()));
        return Req.ok(page);
    }

    private MockResponse wikiArticle(Req r) {
        Map<String, Object> w = store.find("wikiArticles", r.p("id"));
        if (w == null || !r.p("appId").equals(Json.str(w, "appId"))) return Req.notFound();
        return Req.ok(wikiView(w, r.userId()));
    }

    /** A wiki article as the app reads a WikiArticle. */
    private Map<String, Object> wikiView(Map<String, Object> w, String viewerId) {
        String id = Json.str(w, "id");
        int children = 0;
        for (Map<String, Object> other : store.col("wikiArticles")) if (id.equals(Json.str(other, "parentId"))) children++;
        boolean own = Json.str(w, "authorId").equals(viewerId);
        List<Object> translations = new ArrayList<>();
        Map<String, Object> stored = Json.obj(w.get("translations"));
        if (stored != null) stored.forEach((lang, t) -> translations.add(Json.map("language", lang, "title", Json.str(Json.obj(t), "title"))));
        return Json.map("id", id, "appId", w.get("appId"), "senderId", w.get("senderId"),
            "author", store.sender(Json.str(w, "authorId")), "title", w.get("title"), "created", w.get("created"),
            "modified", w.get("modified"), "displayName", w.get("title"), "typeName", "wiki-article", "itemType", "wiki-article",
            "parentPublic", !Boolean.FALSE.equals(w.get("parentPublic")), "sortOrder", w.get("sortOrder"),
            "wikiArticles", children, "parentId", w.get("parentId"), "shareCount", 0, "revisionNumber", w.get("revisionNumber"),
            "translations", translations, "defaultLanguage", w.get("defaultLanguage"), "subscriptionToken", id,
            "commentCount", SocialHandler.commentCount(store, id), "likeCount", store.likeCount("wiki-article", id, viewerId),
            "permissions", Json.map("edit", own, "delete", own, "like", true, "comment", true, "share", true, "subscribe", true),
            "subscribedForNotifications", viewerId != null && store.isSubscribed(viewerId, id),
            "teaserImageWideUrl", null, "showTeaserWithText", false);
    }
}

// Replacement server for the app's backend, for runs and tests here: what users do with any item -
// likes and reactions, comments and replies, bookmarks, follows (subscriptions), reports,
// translations of texts and the preview status of attached images - with the web socket events
// the other users' apps hear about.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** Likes, comments, bookmarks, subscriptions and reports on items of every kind. */
final class SocialHandler implements Handler {
    /** The store collection of each like target type. */
    private static final Map<String, String> COLLECTIONS = Map.of(
        "timeline-item", "timelineItems", "timeline-share", "timelineItems", "comment", "comments",
        "blog-article", "blogArticles", "wiki-article", "wikiArticles", "file", "files");
    /** The web socket event of a like, by target type. */
    private static final Map<String, String> LIKE_EVENTS = Map.of(
        "timeline-item", "timelineLike", "timeline-share", "timelineLike", "comment", "commentLike",
        "file", "fileLike", "blog-article", "blogArticleLike", "wiki-article", "wikiArticleLike");

    private final Store store;
    private final Socket socket;

    SocialHandler(Store store, Socket socket) {
        this.store = store;
        this.socket = socket;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "comments")) return comments(r);
        if (r.match("POST", "comments")) return postComment(r);
        if (r.match("DELETE", "comments/{id}")) return deleteComment(r);
        if (r.match("POST", "bookmarks")) return addBookmark(r);
        if (r.match("DELETE", "bookmarks/{id}")) return deleteBookmark(r);
        if (r.match("GET", "bookmarks")) return bookmarks(r);
        if (r.match("POST", "users/{id}/subscriptions")) return subscribe(r);
        if (r.match("DELETE", "users/{id}/subscriptions/{targetId}")) return unsubscribe(r);
        if (r.match("GET", "users/{id}/subscriptions")) return subscriptions(r);
        if (r.match("POST", "reports")) return report(r);
        if (r.match("POST", "translations/{targetId}/{key}")) return translate(r);
        if (r.match("GET", "attachments/{id}/files/{fileId}/preview-status")) return previewStatus(r);
        if (!r.path.isEmpty() && COLLECTIONS.containsKey(r.path.get(0))) {
            if (r.match("POST", "{type}/{id}/likes/{senderId}")) return like(r, "LIKE", true);
            if (r.match("DELETE", "{type}/{id}/likes/{senderId}")) return like(r, null, false);
            if (r.match("POST", "{type}/{id}/reactions/{senderId}")) return like(r, r.query("reactionType"), true);
            if (r.match("DELETE", "{type}/{id}/reactions/{senderId}")) return like(r, null, false);
            if (r.match("GET", "{type}/likes")) return likeCounts(r);
            if (r.match("GET", "{type}/{id}/likes")) return likers(r);
        }
        return null;
    }

    // --- likes and reactions ---

    private Map<String, Object> target(String type, String id) {
        String collection = COLLECTIONS.get(type);
        return collection == null ? null : store.find(collection, id);
    }

    /** Sets ([add]) or removes the like or [reaction] of a sender; answers and announces the new counts. */
    private MockResponse like(Req r, String reaction, boolean add) {
        String type = r.p("type");
        String id = r.p("id");
        String senderId = r.p("senderId");
        Map<String, Object> target = target(type, id);
        if (target == null) return Req.notFound();
        if (!senderId.equals(r.userId())) return Req.error(403, "You can only like as yourself");
        if (add && (reaction == null || reaction.isBlank())) return Req.error(400, "reactionType missing");
        List<Map<String, Object>> likes = store.col("likes");
        likes.removeIf(l -> id.equals(Json.str(l, "targetId")) && senderId.equals(Json.str(l, "senderId")));
        if (add) likes.add(Json.map("targetType", type, "targetId", id, "senderId", senderId, "reaction", reaction));
        Map<String, Object> counts = store.likeCount(type, id, senderId);
        Map<String, Object> event = Json.map("target", Json.map("id", id, "typeName", type), "sender", store.sender(senderId),
            "count", counts.get("count"), "created", add, "senderReaction", add ? reaction : null,
            "allReactionsByCount", counts.get("allReactionsByCount"));
        socket.publish("/topic/like." + type, id, Json.map("event", LIKE_EVENTS.get(type), "content", event));
        socket.publish("/topic/reaction." + type, id, Json.map("event", "reaction", "content", event));
        if (add) {
            HomeHandler.notify(store, socket, Json.str(target, "authorId"), senderId, "NOTIFICATION.LIKE.CREATED", "like",
                type, Json.map("id", id), Json.str(target, "title") != null ? Json.str(target, "title") : Json.str(target, "message"), null);
        }
        return Req.ok(counts);
    }

    private MockResponse likeCounts(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        String viewer = r.query("senderId") == null ? r.userId() : r.query("senderId");
        for (String id : r.queryAll("ids")) out.put(id, store.likeCount(r.p("type"), id, viewer));
        return Req.ok(out);
    }

    private MockResponse likers(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> like : store.col("likes")) {
            if (r.p("id").equals(Json.str(like, "targetId"))) out.add(store.sender(Json.str(like, "senderId")));
        }
        return Req.ok(out);
    }

    // --- comments ---

    static int commentCount(Store store, String targetId) {
        int count = 0;
        for (Map<String, Object> c : store.col("comments")) if (targetId.equals(Json.str(c, "targetId"))) count++;
        return count;
    }

    /** A comment as the app reads a CommentResponse, seen by [viewerId]. */
    Map<String, Object> commentView(Map<String, Object> c, String viewerId) {
        String id = Json.str(c, "id");
        boolean own = Json.str(c, "authorId").equals(viewerId);
        boolean reply = "comment".equals(Json.str(c, "targetType"));
        return Json.map("id", id, "targetId", c.get("targetId"), "targetType", c.get("targetType"),
            "subjectId", c.get("subjectId") == null ? c.get("targetId") : c.get("subjectId"),
            "author", store.sender(Json.str(c, "authorId")), "created", c.get("created"), "modified", c.get("modified"),
            "message", c.get("message"), "edited", false, "removed", false, "isReported", false,
            "permissions", Json.map("edit", own, "delete", own, "like", true, "comment", true, "report", !own, "translate", !own),
            "subCommentCount", commentCount(store, id), "likeCount", store.likeCount("comment", id, viewerId),
            "subscriptionToken", id, "parentId", reply ? c.get("targetId") : null,
            "subscribedForNotifications", viewerId != null && store.isSubscribed(viewerId, id),
            "isTranslatable", !own, "attachments", c.get("attachments") == null ? new ArrayList<>() : c.get("attachments"));
    }

    /** The comments on the targets, oldest first, from offset, at most size. */
    private MockResponse comments(Req r) {
        List<String> targets = r.queryAll("targetIds");
        List<Object> found = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(store.col("comments"));
        all.sort((a, b) -> Long.compare(Json.num(a, "created"), Json.num(b, "created")));
        for (Map<String, Object> c : all) if (targets.contains(Json.str(c, "targetId"))) found.add(c);
        int offset = r.intQuery("offset", 0);
        int size = r.intQuery("size", 20);
        List<Object> slice = Store.slice(found, offset, size);
        slice.replaceAll(c -> commentView(Json.obj(c), r.userId()));
        return Req.ok(Json.map("content", slice, "last", offset + size >= found.size(), "totalElements", found.size()));
    }

    private MockResponse postComment(Req r) {
        Map<String, Object> body = r.json();
        String targetId = Json.str(body, "targetId");
        String targetType = Json.str(body, "targetType");
        String message = Json.str(body, "message");
        Map<String, Object> target = target(targetType, targetId);
        if (target == null) return Req.notFound();
        if ((message == null || message.isBlank()) && Json.list(body.get("attachments")).isEmpty()) return Req.error(400, "Empty comment");
        String subject = "comment".equals(targetType) ? Json.str(target, "targetId") : targetId;
        List<Object> attachments = new ArrayList<>();
        for (Object a : Json.list(body.get("attachments"))) {
            Map<String, Object> attachment = ChatHandler.attachmentFromUpload(store, Json.obj(a), r.userId());
            if (attachment == null) return Req.error(400, "Unknown upload " + Json.str(Json.obj(a), "key"));
            attachments.add(attachment);
        }
        long now = store.now();
        Map<String, Object> comment = Json.map("id", store.newId(), "targetId", targetId, "targetType", targetType,
            "subjectId", subject, "authorId", r.userId(), "created", now, "modified", now, "message", message,
            "attachments", attachments);
        store.col("comments").add(comment);
        socket.publish("/topic/comment", targetId, viewer -> Json.map("event", "comment", "action", "CREATED", "content", commentView(comment, viewer)));
        HomeHandler.notify(store, socket, Json.str(target, "authorId"), r.userId(), "NOTIFICATION.COMMENT.CREATED", "comment",
            "comment".equals(targetType) ? "comment" : targetType, Json.map("id", subject, "subCommentId", comment.get("id")), message, message);
        return Req.status(201, commentView(comment, r.userId()));
    }

    private MockResponse deleteComment(Req r) {
        Map<String, Object> comment = store.find("comments", r.p("id"));
        if (comment == null) return Req.notFound();
        if (!r.userId().equals(Json.str(comment, "authorId"))) return Req.error(403, "Not your comment");
        store.col("comments").removeIf(c -> c == comment || r.p("id").equals(Json.str(c, "targetId")));
        socket.publish("/topic/comment", Json.str(comment, "targetId"), Json.map("event", "comment", "action", "DELETED", "content", r.p("id")));
        return Req.empty(200);
    }

    // --- bookmarks ---

    static Map<String, Object> bookmarkOf(Store store, String userId, String targetId) {
        for (Map<String, Object> b : store.col("bookmarks")) {
            if (targetId.equals(Json.str(b, "targetId")) && Json.str(b, "userId").equals(userId)) return b;
        }
        return null;
    }

    private MockResponse addBookmark(Req r) {
        Map<String, Object> body = r.json();
        String targetId = Json.str(body, "targetId");
        if (targetId == null) return Req.error(400, "targetId missing");
        Map<String, Object> existing = bookmarkOf(store, r.userId(), targetId);
        if (existing != null) return Req.ok(bookmarkView(existing));
        long now = store.now();
        Map<String, Object> bookmark = Json.map("id", store.newId(), "userId", r.userId(), "targetId", targetId,
            "targetType", Json.str(body, "targetType"), "created", now, "modified", now, "note", null);
        store.col("bookmarks").add(bookmark);
        return Req.status(201, bookmarkView(bookmark));
    }

    private static Map<String, Object> bookmarkView(Map<String, Object> b) {
        return Json.map("id", b.get("id"), "targetId", b.get("targetId"), "targetType", b.get("targetType"), "userId", b.get("userId"));
    }

    private MockResponse deleteBookmark(Req r) {
        Map<String, Object> bookmark = store.find("bookmarks", r.p("id"));
        if (bookmark == null || !r.userId().equals(Json.str(bookmark, "userId"))) return Req.notFound();
        store.col("bookmarks").remove(bookmark);
        return Req.empty(200);
    }

    /** One page of the user's bookmarks, newest first. */
    private MockResponse bookmarks(Req r) {
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> b : store.newestFirst("bookmarks", "created")) {
            if (!r.userId().equals(Json.str(b, "userId"))) continue;
            Map<String, Object> out = Json.copy(b);
            out.put("targetContainer", null);
            mine.add(out);
        }
        Map<String, Object> page = Store.page(mine, r.intQuery("page", 0), r.intQuery("size", 20));
        page.put("pageable", Json.map("pageNumber", page.get("number"), "pageSize", page.get("size")));
        return Req.ok(page);
    }

    // --- subscriptions (follows) ---

    private MockResponse subscribe(Req r) {
        if (!r.p("id").equals(r.userId())) return Req.error(403, "Not your account");
        Map<String, Object> body = r.json();
        String targetId = Json.str(body, "targetId");
        if (targetId == null) return Req.error(400, "targetId missing");
        if (!store.isSubscribed(r.userId(), targetId)) {
            store.col("subscriptions").add(Json.map("userId", r.userId(), "senderId", Json.str(body, "senderId"),
                "targetId", targetId, "targetType", Json.str(body, "targetType"), "autoSubscribe", Json.bool(body, "autoSubscribe")));
            if (store.user(targetId) != null) {
                HomeHandler.notify(store, socket, targetId, r.userId(), "NOTIFICATION.USER.FOLLOWED", "user-follow",
                    "user", Json.map("id", r.userId()), null, null);
            }
        }
        return Req.empty(201);
    }

    private MockResponse unsubscribe(Req r) {
        if (!r.p("id").equals(r.userId())) return Req.error(403, "Not your account");
        store.col("subscriptions").removeIf(s -> r.userId().equals(Json.str(s, "userId")) && r.p("targetId").equals(Json.str(s, "targetId")));
        return Req.empty(200);
    }

    private MockResponse subscriptions(Req r) {
        List<String> targets = r.queryAll("targetIds");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : store.col("subscriptions")) {
            if (r.p("id").equals(Json.str(s, "userId")) && (targets.isEmpty() || targets.contains(Json.str(s, "targetId")))) {
                Map<String, Object> copy = Json.copy(s);
                if (copy.get("senderId") == null) copy.put("senderId", copy.get("targetId"));
                out.add(copy);
            }
        }
        return Req.ok(out);
    }

    // --- reports, translations, previews ---

    private MockResponse report(Req r) {
        Map<String, Object> body = r.json();
        if (Json.str(body, "targetId") == null) return Req.error(400, "targetId missing");
        body.put("reporterId", Json.bool(body, "anonymous") ? null : r.userId());
        body.put("created", store.now());
        store.col("reports").add(body);
        if ("timeline-item".equals(Json.str(body, "targetType"))) {
            socket.publish("/topic/timeline.item", Json.str(body, "targetId"),
                Json.map("event", "timelineItemReported", "content", Json.str(body, "targetId")));
        }
        return Req.empty(201);
    }

    /**
     * A translation of one text of an item into a language: only those the seed holds
     * (collection "translations": targetId, key, language, translation); 404 for any other, as
     * no translation service runs here.
     */
    private MockResponse translate(Req r) {
        String language = Json.str(r.json(), "language");
        for (Map<String, Object> t : store.col("translations")) {
            if (r.p("targetId").equals(Json.str(t, "targetId")) && r.p("key").equals(Json.str(t, "key"))
                && language != null && language.equalsIgnoreCase(Json.str(t, "language"))) {
                return Req.ok(Json.map("translation", t.get("translation"), "key", t.get("key")));
            }
        }
        String stored = NewsHandler.storedTranslation(store, r.p("targetId"), r.p("key"), language);
        if (stored != null) return Req.ok(Json.map("translation", stored, "key", r.p("key")));
        return Req.error(404, "No translation available");
    }

    private MockResponse previewStatus(Req r) {
        boolean known = store.find("files", r.p("fileId")) != null || store.find("uploads", r.p("fileId")) != null;
        return Req.ok(Json.map("status", known ? "SUCCESS" : "CANNOT_PROCESS"));
    }
}

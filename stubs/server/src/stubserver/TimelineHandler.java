// Replacement server for the app's backend, for runs and tests here: the timeline - the personal
// feed and senders' timelines (paged), single items, new posts, praises and polls (from the Retrofit
// and the Ktor clients), edits, deletes, shares, new-item counts - with the web socket events
// the other users' apps hear about.
package stubserver;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

/** Timeline items, stored with authorId, recipientId, itemType, created and data. */
final class TimelineHandler implements Handler {
    private final Store store;
    private final Socket socket;

    TimelineHandler(Store store, Socket socket) {
        this.store = store;
        this.socket = socket;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "timeline-items")) return list(r);
        if (r.match("GET", "timeline-items/new-count")) return newCount(r);
        if (r.match("GET", "timeline-items/{id}")) return single(r);
        if (r.match("POST", "timeline-items")) return create(r);
        if (r.match("PUT", "timeline-items/{id}")) return update(r);
        if (r.match("DELETE", "timeline-items/{id}")) return delete(r);
        if (r.match("POST", "timeline-items/{id}/shares")) return share(r);
        if (r.match("DELETE", "timeline-items/relevant-shares/{id}")) return dismissShare(r);
        return null;
    }

    // --- reading ---

    /** Whether [viewerId] sees [item] in the personal feed. */
    private boolean inPersonalFeed(Map<String, Object> item, String viewerId) {
        String author = Json.str(item, "authorId");
        String recipient = Json.str(item, "recipientId");
        if (viewerId.equals(author) || viewerId.equals(recipient)) return true;
        if (store.isSubscribed(viewerId, author) || store.isSubscribed(viewerId, recipient)) return true;
        Map<String, Object> community = store.find("communities", recipient);
        return community != null && Json.obj(community.get("members")) != null
            && Json.obj(community.get("members")).containsKey(viewerId);
    }

    /** The items of a feed ("personal", or "sender" with [senderId]) newest first. */
    private List<Map<String, Object>> feed(String type, String senderId, String viewerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : store.newestFirst("timelineItems", "created")) {
            boolean in = "sender".equals(type) ? senderId != null && senderId.equals(Json.str(item, "recipientId"))
                : inPersonalFeed(item, viewerId);
            if (in) out.add(item);
        }
        return out;
    }

    private static long time(String iso) {
        if (iso == null || iso.isBlank()) return -1;
        try {
            return Instant.parse(iso).toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return Long.parseLong(iso);
            } catch (NumberFormatException e2) {
                return -1;
            }
        }
    }

    private MockResponse list(Req r) {
        long before = time(r.query("before"));
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> item : feed(r.query("type"), r.query("senderId"), r.userId())) {
            if (before < 0 || Json.num(item, "created") < before) views.add(item);
        }
        int size = r.intQuery("size", 20);
        List<Object> page = Store.slice(views, r.intQuery("page", 0) * size, size);
        page.replaceAll(item -> view(store, Json.obj(item), r.userId()));
        return Req.ok(page);
    }

    private MockResponse newCount(Req r) {
        long since = time(r.query("since"));
        int count = 0;
        for (Map<String, Object> item : feed(r.query("type"), r.query("senderId"), r.userId())) {
            if (Json.num(item, "created") > since && !r.userId().equals(Json.str(item, "authorId"))) count++;
        }
        return Req.ok(count);
    }

    private MockResponse single(Req r) {
        Map<String, Object> item = store.find("timelineItems", r.p("id"));
        return item == null ? Req.notFound() : Req.ok(view(store, item, r.userId()));
    }

    /** An item as the app reads a TimelineItem, seen by [viewerId]. */
    static Map<String, Object> view(Store store, Map<String, Object> item, String viewerId) {
        String id = Json.str(item, "id");
        String author = Json.str(item, "authorId");
        Map<String, Object> data = Json.copy(Json.obj(item.get("data")));
        if (data == null) data = Json.map();
        List<Object> polls = Json.list(data.get("polls"));
        for (Object option : polls) addVotes(store, Json.obj(option), viewerId);
        List<Object> praised = new ArrayList<>();
        for (Object p : Json.list(item.get("praisedIds"))) praised.add(store.sender(String.valueOf(p)));
        Map<String, Object> bookmark = SocialHandler.bookmarkOf(store, viewerId, id);
        boolean own = viewerId != null && viewerId.equals(author);
        Map<String, Object> article = Json.obj(data.get("article"));
        // a shared article's card names its sender, the page or community whose app holds it
        Map<String, Object> target = article == null ? null : Json.obj(article.get("target"));
        if (target != null && article.get("author") == null) article.put("author", store.sender(Json.str(Json.obj(target.get("params")), "senderId")));
        return Json.map(
            "id", id,
            "data", data,
            "timelineSenderId", item.get("recipientId"),
            "author", store.sender(author),
            "recipient", store.sender(Json.str(item, "recipientId")),
            "itemType", String.valueOf(item.get("itemType")).toUpperCase(),
            "created", item.get("created"),
            "stickyExpiry", item.get("stickyExpiry"),
            "restricted", item.get("restricted"),
            "unread", false,
            "parentPublic", item.get("parentPublic"),
            "reportThresholdExceeded", false,
            "likeCountResponse", store.likeCount("timeline-item", id, viewerId),
            "commentCount", SocialHandler.commentCount(store, id),
            "linkPreviews", item.get("linkPreviews") == null ? new ArrayList<>() : item.get("linkPreviews"),
            "videoPreviews", new ArrayList<>(),
            "permissions", Json.map("edit", own, "delete", own, "like", true, "comment", true, "share", true,
                "sticky", false, "subscribe", true, "translate", !own, "report", !own, "markUnread", false, "manage", own),
            "subscriptionToken", id,
            "articleId", article == null ? null : article.get("id"),
            "savedBookmark", bookmark != null,
            "bookMarkId", bookmark == null ? null : bookmark.get("id"),
            "subscribedForNotifications", viewerId != null && store.isSubscribed(viewerId, id),
            "isTranslatable", !own,
            "praisedSenders", praised,
            "storyTarget", item.get("storyTarget"),
            "shareOfId", item.get("shareOfId"),
            "relevantShareResponse", item.get("shareMessage") == null ? null : Json.map("id", id, "author", store.sender(author),
                "data", Json.map("message", item.get("shareMessage")), "created", item.get("created")));
    }

    /** Fills a poll option's vote count and whether [viewerId] chose it. */
    private static void addVotes(Store store, Map<String, Object> option, String viewerId) {
        int count = 0;
        String own = null;
        for (Map<String, Object> v : store.col("pollVotes")) {
            if (!Json.str(option, "widgetId").equals(Json.str(v, "widgetId")) || !Json.str(option, "optionId").equals(Json.str(v, "optionId"))) continue;
            count++;
            if (Json.str(v, "userId").equals(viewerId)) own = Json.str(v, "id");
        }
        option.put("voteCount", count);
        option.put("selected", own != null);
        option.put("voteId", own);
    }

    /** Sends a timeline poll's new counts on /topic/timeline.poll (for a poll widget id of an item). */
    static void pollChanged(Store store, Socket socket, String widgetId) {
        Map<String, Object> item = store.find("timelineItems", widgetId);
        if (item == null) return;
        List<Object> counts = new ArrayList<>();
        for (Object option : Json.list(Json.obj(item.get("data")).get("polls"))) {
            Map<String, Object> copy = Json.copy(Json.obj(option));
            addVotes(store, copy, null);
            counts.add(Json.map("count", copy.get("voteCount"), "optionId", copy.get("optionId")));
        }
        socket.publish("/topic/timeline.poll", widgetId, Json.map("event", "timelinePoll", "content", counts));
    }

    // --- writing ---

    /** Whether [userId] may write as sender [senderId]: itself, or a page or community it administers. */
    private boolean canActAs(String userId, String senderId) {
        if (userId.equals(senderId)) return true;
        Map<String, Object> page = store.find("pages", senderId);
        if (page != null) return Json.list(page.get("adminIds")).contains(userId);
        Map<String, Object> community = store.find("communities", senderId);
        return community != null && "ADMIN".equals(Json.str(Json.obj(community.get("members")), userId));
    }

    /**
     * A new item: the Retrofit body {authorId, recipientIds, type, data} or the Ktor body
     * {spaceId, request: {title, content: {text, tags}, notifiedUsers}, timelineIds, type, images, ...}.
     */
    private MockResponse create(Req r) {
        Map<String, Object> body = r.json();
        String author;
        List<Object> recipients;
        String type = Json.str(body, "type") == null ? "post" : Json.str(body, "type").toLowerCase();
        Map<String, Object> data;
        List<Object> praised = new ArrayList<>();
        if (body.containsKey("request")) {
            Map<String, Object> request = Json.obj(body.get("request"));
            Map<String, Object> content = Json.obj(request.get("content"));
            author = r.userId();
            recipients = Json.list(body.get("timelineIds"));
            String text = content != null && Json.str(content, "text") != null ? Json.str(content, "text") : Json.str(request, "title");
            data = Json.map("message", text, "likesEnabled", true);
            if (type.equals("praise")) {
                data.put("praise", Json.map("type", "PRAISE", "text", Json.str(request, "title")));
                if (content != null) praised.addAll(Json.list(content.get("tags")));
            }
            List<Object> images = new ArrayList<>();
            for (Object image : Json.list(body.get("images"))) {
                Map<String, Object> file = fileOfUpload(Json.str(Json.obj(image), "id"), author);
                if (file == null) return Req.error(400, "Unknown upload");
                images.add(file.get("downloadUrl"));
            }
            if (!images.isEmpty()) data.put("images", images);
            Map<String, Object> attachments = Json.obj(body.get("attachments"));
            if (attachments != null) {
                List<Object> files = new ArrayList<>();
                for (Object f : Json.list(attachments.get("files"))) {
                    Map<String, Object> file = fileOfUpload(Json.str(Json.obj(f), "id"), author);
                    if (file == null) return Req.error(400, "Unknown upload");
                    files.add(file);
                }
                data.put("attachments", files);
            }
        } else {
            author = Json.str(body, "authorId") == null ? r.userId() : Json.str(body, "authorId");
            recipients = Json.list(body.get("recipientIds"));
            data = Json.obj(body.get("data")) == null ? Json.map() : Json.obj(body.get("data"));
            if (!data.containsKey("likesEnabled")) data.put("likesEnabled", true);
            if ("praise".equals(type)) praised.addAll(Json.list(body.get("praisedIds")));
            List<Object> files = new ArrayList<>();
            for (Object f : Json.list(body.get("attachments"))) {
                Map<String, Object> file = fileOfUpload(Json.str(Json.obj(f), "key"), author);
                if (file == null) return Req.error(400, "Unknown upload " + Json.str(Json.obj(f), "key"));
                files.add(file);
            }
            if (!files.isEmpty()) data.put("attachments", files);
        }
        if (!canActAs(r.userId(), author)) return Req.error(403, "You cannot post as this sender");
        String recipient = recipients.isEmpty() ? author : String.valueOf(recipients.get(0));
        if (store.senderEntity(recipient) == null) recipient = author;
        String id = store.newId();
        for (Object option : Json.list(data.get("polls"))) {
            Map<String, Object> o = Json.obj(option);
            if (Json.str(o, "optionId") == null || Json.str(o, "optionId").isEmpty()) o.put("optionId", store.newId());
            o.put("widgetId", id);
        }
        Map<String, Object> item = Json.map("id", id, "itemType", type, "authorId", author, "recipientId", recipient,
            "created", store.now(), "data", data, "restricted", false, "parentPublic", true, "stickyExpiry", null,
            "praisedIds", praised, "linkPreviews", linkPreviews(Json.str(data, "message")));
        store.col("timelineItems").add(0, item);
        announceCreated(item);
        for (Object p : praised) {
            HomeHandler.notify(store, socket, String.valueOf(p), author, "NOTIFICATION.PRAISE.CREATED", "praise",
                "timeline-item", Json.map("id", id), Json.str(data, "message"), null);
        }
        if (store.user(recipient) != null) {
            HomeHandler.notify(store, socket, recipient, author, "NOTIFICATION.TIMELINE_ITEM.CREATED", "timeline-item",
                "timeline-item", Json.map("id", id), Json.str(data, "message"), null);
        }
        return Req.status(201, view(store, item, r.userId()));
    }

    /**
     * Keeps an upload (uploads/temp) as a hidden document of [senderId], served under the sender's
     * documents; answers it as a post attachment, or null when the upload is unknown.
     */
    private Map<String, Object> fileOfUpload(String uploadId, String senderId) {
        Map<String, Object> upload = store.find("uploads", uploadId);
        if (upload == null) return null;
        long now = store.now();
        String url = "/web/senders/" + senderId + "/documents/" + uploadId;
        if (store.find("files", uploadId) == null) {
            store.col("files").add(Json.map("id", uploadId, "senderId", senderId, "name", upload.get("name"),
                "displayName", upload.get("name"), "created", now, "modified", now, "typeName", "file",
                "contentType", upload.get("contentType"), "folder", false, "parentId", null, "appRoot", false,
                "hidden", true, "authorId", senderId));
        }
        return Json.map("id", store.newId(), "serverId", uploadId, "name", upload.get("name"),
            "originalMimeType", upload.get("contentType"), "contentType", upload.get("contentType"),
            "length", upload.get("length"), "created", now, "modified", now, "downloadUrl", url, "fileId", uploadId,
            "storage", "LOCAL_BLOB_STORAGE", "displayName", upload.get("name"));
    }

    /**
     * The previews of the links in a post's [message], in their order: a link to one of the
     * intranet's pages or communities (/pages/{slug}, /workspaces/{slug}) shows its name and
     * description; any other address shows itself and its host.
     */
    private List<Object> linkPreviews(String message) {
        List<Object> previews = new ArrayList<>();
        if (message == null) return previews;
        Matcher links = Pattern.compile("https?://[^\\s]+").matcher(message);
        while (links.find()) {
            String url = links.group();
            URI uri;
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                continue;
            }
            if (uri.getHost() == null) continue;
            String[] path = uri.getPath() == null ? new String[0] : uri.getPath().replaceAll("^/+", "").split("/");
            Map<String, Object> sender = null;
            if (path.length >= 2 && (path[0].equals("pages") || path[0].equals("workspaces"))) {
                for (Map<String, Object> s : store.col(path[0].equals("pages") ? "pages" : "communities")) {
                    if (path[1].equals(Json.str(s, "slug"))) sender = s;
                }
            }
            Map<String, Object> preview = Json.map("id", store.newId(), "url", url, "tld", uri.getHost(),
                "position", previews.size(), "type", "LINK");
            if (sender != null) {
                preview.put("title", sender.get("displayName") == null ? sender.get("name") : sender.get("displayName"));
                preview.put("description", sender.get("description"));
                preview.put("isInternal", true);
                preview.put("senderId", sender.get("id"));
            } else {
                preview.put("isInternal", false);
            }
            previews.add(preview);
        }
        return previews;
    }

    /** Tells every other signed-in user whose feed shows [item] that it is there. */
    private void announceCreated(Map<String, Object> item) {
        for (Map<String, Object> user : store.col("users")) {
            String userId = Json.str(user, "id");
            if (userId.equals(Json.str(item, "authorId")) || !inPersonalFeed(item, userId)) continue;
            socket.toUser(userId, "/user/topic/timeline.item.created",
                Json.map("event", "timelineItemCreated", "content", Json.map("id", item.get("id"), "token", item.get("id"))));
        }
    }

    private MockResponse update(Req r) {
        Map<String, Object> item = store.find("timelineItems", r.p("id"));
        if (item == null) return Req.notFound();
        if (!canActAs(r.userId(), Json.str(item, "authorId"))) return Req.error(403, "Not your post");
        Map<String, Object> data = Json.obj(r.json().get("data"));
        if (data != null) {
            Map<String, Object> stored = Json.obj(item.get("data"));
            if (data.containsKey("message")) stored.put("message", data.get("message"));
            if (data.containsKey("attachments")) stored.put("attachments", data.get("attachments"));
            stored.put("editedDate", store.now());
        }
        Map<String, Object> view = view(store, item, r.userId());
        socket.publish("/topic/timeline.item", Json.str(item, "id"), Json.map("event", "timelineItemUpdated", "content",
            Json.map("id", item.get("id"), "author", view.get("author"),
                "target", Json.map("name", "timeline-item", "params", Json.map("id", item.get("id"))),
                "data", view.get("data"), "modified", store.now())));
        return Req.ok(view);
    }

    private MockResponse delete(Req r) {
        Map<String, Object> item = store.find("timelineItems", r.p("id"));
        if (item == null) return Req.notFound();
        if (!canActAs(r.userId(), Json.str(item, "authorId"))) return Req.error(403, "Not your post");
        store.col("timelineItems").remove(item);
        store.col("comments").removeIf(c -> r.p("id").equals(Json.str(c, "targetId")));
        socket.publish("/topic/timeline.item", r.p("id"), Json.map("event", "timelineItemDeleted", "content", r.p("id")));
        return Req.empty(200);
    }

    /** The blog article [article] as the item that announces it (id, author and data), or null. */
    private Map<String, Object> articleItem(Map<String, Object> article) {
        if (article == null) return null;
        Map<String, Object> app = store.find("apps", Json.str(article, "appId"));
        Map<String, Object> params = Json.map("id", article.get("id"), "appId", article.get("appId"), "senderId", article.get("senderId"));
        return Json.map("id", article.get("id"), "authorId", article.get("authorId"), "data", Json.map("likesEnabled", true,
            "article", Json.map("id", article.get("id"), "title", article.get("title"), "summary", article.get("teaserText"),
                "app", Json.map("id", article.get("appId"), "appName", app == null ? null : app.get("name")),
                "target", Json.map("id", article.get("id"), "params", params))));
    }

    /**
     * Shares an item to the timeline of recipientId (a new item of type shared_post pointing at it);
     * the id may also be a blog article's, whose share shows the article as its announcement does.
     */
    private MockResponse share(Req r) {
        Map<String, Object> original = store.find("timelineItems", r.p("id"));
        if (original == null) original = articleItem(store.find("blogArticles", r.p("id")));
        if (original == null) return Req.notFound();
        String recipient = r.query("recipientId") == null ? r.userId() : r.query("recipientId");
        if (store.senderEntity(recipient) == null) return Req.error(400, "Unknown recipient");
        Map<String, Object> data = Json.copy(Json.obj(original.get("data")));
        Map<String, Object> item = Json.map("id", store.newId(), "itemType", "shared_post", "authorId", r.userId(),
            "recipientId", recipient, "created", store.now(), "data", data, "restricted", false, "parentPublic", true,
            "stickyExpiry", null, "shareOfId", original.get("id"), "praisedIds", new ArrayList<>());
        String message = r.query("message");
        if (message != null && !message.isBlank()) item.put("shareMessage", message);
        store.col("timelineItems").add(0, item);
        announceCreated(item);
        socket.toUser(Json.str(original, "authorId"), "/user/topic/timeline.item.shared", Json.map("event", "timelineItemShared", "content", item.get("id")));
        HomeHandler.notify(store, socket, Json.str(original, "authorId"), r.userId(), "NOTIFICATION.TIMELINE_ITEM.SHARED",
            "timeline-item-share", "timeline-item", Json.map("id", item.get("id")), Json.str(data, "message"), null);
        return Req.status(201, view(store, item, r.userId()));
    }

    private MockResponse dismissShare(Req r) {
        store.col("dismissedShares").add(Json.map("userId", r.userId(), "shareId", r.p("id")));
        return Req.empty(200);
    }
}

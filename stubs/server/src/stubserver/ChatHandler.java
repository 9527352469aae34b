// Replacement server for the app's backend, for runs and tests here: chat - the user's channels
// (synced by updatedId), messages (paged by updatedId bounds), sending with attachments uploaded
// before, deleting one's own message, read marks and unread counts, mute, pin, archive, leave, new
// single and group chats, and the web socket frames the members' apps read (messageCreated,
// channelUpdated, channelLeave).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** Channels (with members {userId, role, muted, pinned, archived, left}) and their messages. */
final class ChatHandler implements Handler {
    private final Store store;
    private final Socket socket;

    ChatHandler(Store store, Socket socket) {
        this.store = store;
        this.socket = socket;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("POST", "uploads/temp")) return upload(r);
        if (r.path.isEmpty() || !r.path.get(0).equals("message-channels")) return null;
        if (r.match("GET", "message-channels")) return channels(r);
        if (r.match("POST", "message-channels")) return create(r);
        Map<String, Object> channel = r.path.size() > 1 ? store.find("channels", r.path.get(1)) : null;
        if (channel == null) return Req.notFound();
        Map<String, Object> me = member(channel, r.userId());
        if (me == null || Json.bool(me, "left")) return Req.error(403, "Not a member of this channel");
        if (r.match("GET", "message-channels/{id}")) return Req.ok(view(channel, r.userId()));
        if (r.match("GET", "message-channels/{id}/messages")) return messages(r);
        if (r.match("POST", "message-channels/{id}/messages")) return send(r, channel);
        if (r.match("DELETE", "message-channels/{id}/messages/{messageId}")) return deleteMessage(r, channel);
        if (r.match("POST", "message-channels/{id}/read")) return read(r, channel);
        if (r.match("DELETE", "message-channels/{id}/members/{userId}")) return leave(r, channel);
        if (r.match("POST", "message-channels/{id}/archive")) return flag(r, channel, me, "archived", true);
        if (r.match("POST", "message-channels/{id}/mute")) return flag(r, channel, me, "muted", true);
        if (r.match("DELETE", "message-channels/{id}/mute")) return flag(r, channel, me, "muted", false);
        if (r.match("POST", "message-channels/{id}/pin")) return flag(r, channel, me, "pinned", true);
        if (r.match("DELETE", "message-channels/{id}/pin")) return flag(r, channel, me, "pinned", false);
        if (r.match("GET", "message-channels/{id}/attachments/{fileId}/preview-status")) return previewStatus(r);
        if (r.match("GET", "message-channels/{id}/attachments/{fileId}")) return download(r);
        if (r.match("PUT", "message-channels/{id}/name")) return rename(r, channel, me);
        if (r.match("POST", "message-channels/{id}/members")) return addMembers(r, channel, me);
        return null;
    }

    /** A group's new name, set by one of its admins: 1 to 255 characters, not only blanks. */
    private MockResponse rename(Req r, Map<String, Object> channel, Map<String, Object> me) {
        if (!"GROUP".equals(Json.str(channel, "type"))) return Req.error(400, "Only group chats have a name");
        if (!"ADMIN".equals(Json.str(me, "role"))) return Req.error(403, "Only admins rename the group");
        String name = Json.str(r.json(), "name");
        if (name == null || name.isBlank() || name.length() > 255) return Req.error(400, "A group name has 1 to 255 characters");
        channel.put("name", name);
        channel.put("updatedId", store.nextUpdatedId());
        announceChannel(channel, r.userId());
        return Req.ok(view(channel, r.userId()));
    }

    /** Users added to a group by one of its admins (again, if they had left). */
    private MockResponse addMembers(Req r, Map<String, Object> channel, Map<String, Object> me) {
        if (!"GROUP".equals(Json.str(channel, "type"))) return Req.error(400, "Only group chats take members");
        if (!"ADMIN".equals(Json.str(me, "role"))) return Req.error(403, "Only admins add members");
        List<Object> ids = Json.list(r.json().get("userIds"));
        if (ids.isEmpty()) return Req.error(400, "No users to add");
        for (Object id : ids) {
            if (store.user(String.valueOf(id)) == null) return Req.error(400, "Unknown user " + id);
        }
        for (Object id : ids) {
            Map<String, Object> m = member(channel, String.valueOf(id));
            if (m == null) {
                Json.list(channel.get("members")).add(Json.map("userId", String.valueOf(id), "role", "MEMBER"));
            } else {
                m.put("left", false);
                m.put("archived", false);
            }
        }
        channel.put("updatedId", store.nextUpdatedId());
        announceChannel(channel, r.userId());
        return Req.ok(view(channel, r.userId()));
    }

    // --- channels ---

    private static Map<String, Object> member(Map<String, Object> channel, String userId) {
        for (Object m : Json.list(channel.get("members"))) {
            if (Json.str(Json.obj(m), "userId").equals(userId)) return Json.obj(m);
        }
        return null;
    }

    private List<Map<String, Object>> messagesOf(String channelId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.col("messages")) if (channelId.equals(Json.str(m, "channelId"))) out.add(m);
        out.sort(Comparator.comparingLong(m -> Json.num(m, "updatedId")));
        return out;
    }

    /** The messages of a channel after the user's read mark, not the user's own. */
    private long unread(Map<String, Object> channel, String userId) {
        String lastRead = null;
        for (Map<String, Object> mark : store.col("readMarks")) {
            if (userId.equals(Json.str(mark, "userId")) && Json.str(channel, "id").equals(Json.str(mark, "channelId"))) lastRead = Json.str(mark, "messageId");
        }
        long readUpTo = -1;
        if (lastRead != null) {
            Map<String, Object> m = store.find("messages", lastRead);
            if (m != null) readUpTo = place(m);
        }
        long count = 0;
        for (Map<String, Object> m : messagesOf(Json.str(channel, "id"))) {
            if (place(m) > readUpTo && !userId.equals(Json.str(m, "authorId")) && !deleted(m)) count++;
        }
        return count;
    }

    /**
     * A message's place in its channel: its first updatedId (a deletion gives the message a new
     * updatedId for the sync, but leaves its place).
     */
    private static long place(Map<String, Object> m) {
        return m.containsKey("place") ? Json.num(m, "place") : Json.num(m, "updatedId");
    }

    private static boolean deleted(Map<String, Object> m) {
        return Json.bool(Json.obj(m.get("messageData")), "deleted");
    }

    /** The channel's newest message by place, or null. */
    private Map<String, Object> lastMessage(Map<String, Object> channel) {
        Map<String, Object> last = null;
        for (Map<String, Object> m : messagesOf(Json.str(channel, "id"))) if (last == null || place(m) > place(last)) last = m;
        return last;
    }

    /** The channel's updatedId: its own, or that of its newest message when later. */
    private long updatedId(Map<String, Object> channel) {
        long id = Json.num(channel, "updatedId");
        for (Map<String, Object> m : messagesOf(Json.str(channel, "id"))) id = Math.max(id, Json.num(m, "updatedId"));
        return id;
    }

    /** A channel as [viewerId] reads a ChannelResponse (only the viewer's unread count is given). */
    Map<String, Object> view(Map<String, Object> channel, String viewerId) {
        List<Object> members = new ArrayList<>();
        for (Object o : Json.list(channel.get("members"))) {
            Map<String, Object> m = Json.obj(o);
            if (Json.bool(m, "left")) continue;
            Map<String, Object> user = store.user(Json.str(m, "userId"));
            if (user == null) continue;
            boolean viewer = Json.str(m, "userId").equals(viewerId);
            members.add(Json.map("user", store.contact(user, viewerId), "role", m.get("role") == null ? "MEMBER" : m.get("role"),
                "active", Json.bool(user, "active") || !user.containsKey("active"), "deleted", false,
                "muted", viewer && Json.bool(m, "muted"), "unreadCount", viewer ? unread(channel, viewerId) : 0));
        }
        Map<String, Object> last = lastMessage(channel);
        return Json.map("id", channel.get("id"), "deleted", Json.bool(channel, "deleted"), "updatedId", updatedId(channel),
            "name", channel.get("name"), "type", channel.get("type"),
            "updated", last == null ? channel.get("created") : last.get("created"),
            "members", members, "lastCreatedMessage", last == null ? null : messageView(last));
    }

    /** One page of the user's channels with updatedId between since and until, sorted as asked. */
    private MockResponse channels(Req r) {
        long since = r.query("since") == null ? Long.MIN_VALUE : Long.parseLong(r.query("since"));
        long until = r.query("until") == null ? Long.MAX_VALUE : Long.parseLong(r.query("until"));
        boolean descending = r.query("sort") != null && r.query("sort").toUpperCase().endsWith("DESC");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : store.col("channels")) {
            Map<String, Object> me = member(c, r.userId());
            if (me == null || Json.bool(me, "left") || Json.bool(me, "archived")) continue;
            long u = updatedId(c);
            if (u > since && u < until) mine.add(c);
        }
        mine.sort(Comparator.comparingLong(this::updatedId));
        if (descending) java.util.Collections.reverse(mine);
        Map<String, Object> page = Store.page(mine, r.intQuery("page", 0), r.intQuery("size", 100));
        Json.list(page.get("content")).replaceAll(c -> view(Json.obj(c), r.userId()));
        return Req.ok(page);
    }

    /** A new chat; for SINGLE the existing channel of the two users when there is one. */
    private MockResponse create(Req r) {
        Map<String, Object> body = r.json();
        String type = "GROUP".equalsIgnoreCase(Json.str(body, "type")) ? "GROUP" : "SINGLE";
        List<String> memberIds = new ArrayList<>();
        memberIds.add(r.userId());
        for (Object id : Json.list(body.get("memberIds"))) {
            if (store.user(String.valueOf(id)) == null) return Req.error(400, "Unknown user " + id);
            if (!memberIds.contains(String.valueOf(id))) memberIds.add(String.valueOf(id));
        }
        if (memberIds.size() < 2 || ("SINGLE".equals(type) && memberIds.size() != 2)) return Req.error(400, "Wrong members");
        if ("SINGLE".equals(type)) {
            for (Map<String, Object> c : store.col("channels")) {
                if (!"SINGLE".equals(Json.str(c, "type"))) continue;
                Map<String, Object> a = member(c, memberIds.get(0));
                Map<String, Object> b = member(c, memberIds.get(1));
                if (a != null && b != null) {
                    a.put("left", false);
                    a.put("archived", false);
                    return Req.ok(view(c, r.userId()));
                }
            }
        }
        List<Object> members = new ArrayList<>();
        for (String id : memberIds) {
            members.add(Json.map("userId", id, "role", "GROUP".equals(type) && id.equals(r.userId()) ? "ADMIN" : "MEMBER"));
        }
        Map<String, Object> channel = Json.map("id", store.newId(), "type", type, "name", "GROUP".equals(type) ? Json.str(body, "name") : null,
            "deleted", false, "created", store.now(), "updatedId", store.nextUpdatedId(), "members", members);
        store.col("channels").add(channel);
        announceChannel(channel, r.userId());
        return Req.status(201, view(channel, r.userId()));
    }

    /** Sends the channel's new state to every member but [except]. */
    private void announceChannel(Map<String, Object> channel, String except) {
        for (Object o : Json.list(channel.get("members"))) {
            String userId = Json.str(Json.obj(o), "userId");
            if (userId.equals(except) || Json.bool(Json.obj(o), "left")) continue;
            socket.toUser(userId, "/user/topic/messaging",
                Json.map("event", "channelUpdated", "content", Json.map("messageChannel", view(channel, userId))));
        }
    }

    private MockResponse flag(Req r, Map<String, Object> channel, Map<String, Object> me, String flag, boolean on) {
        me.put(flag, on);
        if (!flag.equals("archived")) {
            socket.toUser(r.userId(), "/user/topic/messaging",
                Json.map("event", "channelStatusUpdated", "content", Json.map("channelId", channel.get("id"))));
        }
        return Req.empty(200);
    }

    /** The user leaves (or a group admin removes a member). */
    private MockResponse leave(Req r, Map<String, Object> channel) {
        String userId = r.p("userId");
        Map<String, Object> target = member(channel, userId);
        if (target == null || Json.bool(target, "left")) return Req.notFound();
        boolean admin = "ADMIN".equals(Json.str(member(channel, r.userId()), "role"));
        if (!userId.equals(r.userId()) && !admin) return Req.error(403, "Only admins remove members");
        target.put("left", true);
        channel.put("updatedId", store.nextUpdatedId());
        socket.toUser(userId, "/user/topic/messaging", Json.map("event", "channelLeave", "content", Json.map("channelId", channel.get("id"))));
        announceChannel(channel, userId);
        return Req.empty(200);
    }

    // --- messages ---

    /** A message as the app reads a MessageResponse. */
    Map<String, Object> messageView(Map<String, Object> m) {
        Map<String, Object> author = store.user(Json.str(m, "authorId"));
        return Json.map("id", m.get("id"), "channelId", m.get("channelId"), "created", m.get("created"),
            "updatedId", m.get("updatedId"), "messageData", m.get("messageData"),
            "contactResponse", author == null ? null : store.contact(author, null),
            "attachmentResponse", m.get("attachments") == null ? new ArrayList<>() : m.get("attachments"),
            "replyToMessageId", m.get("replyToMessageId"));
    }

    /** Up to size messages with updatedId between lowerBound and upperBound, in the asked order. */
    private MockResponse messages(Req r) {
        long lower = r.query("lowerBound") == null ? Long.MIN_VALUE : Long.parseLong(r.query("lowerBound"));
        long upper = r.query("upperBound") == null ? Long.MAX_VALUE : Long.parseLong(r.query("upperBound"));
        boolean descending = r.query("sort") != null && r.query("sort").toUpperCase().endsWith("DESC");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : messagesOf(r.p("id"))) {
            long u = Json.num(m, "updatedId");
            if (u > lower && u < upper) found.add(m);
        }
        if (descending) java.util.Collections.reverse(found);
        int size = r.intQuery("size", 200);
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> m : found) if (content.size() < size) content.add(messageView(m));
        return Req.ok(Json.map("content", content, "last", found.size() <= size));
    }

    /** Stores a message (with the attachments uploaded before) and tells the other members. */
    private MockResponse send(Req r, Map<String, Object> channel) {
        // a test's switch: the tenant's next refuseMessages sends fail as on a server error
        Map<String, Object> tenant = store.section("tenant");
        long refuse = Json.num(tenant, "refuseMessages");
        if (refuse > 0) {
            tenant.put("refuseMessages", refuse - 1);
            return Req.error(500, "Internal server error");
        }
        Map<String, Object> body = r.json();
        Map<String, Object> data = Json.obj(body.get("messageData"));
        String text = data == null ? null : Json.str(data, "message");
        List<Object> attachments = new ArrayList<>();
        for (Object a : Json.list(body.get("attachments"))) {
            Map<String, Object> attachment = attachmentFromUpload(store, Json.obj(a), r.userId());
            if (attachment == null) return Req.error(400, "Unknown upload " + Json.str(Json.obj(a), "key"));
            attachments.add(attachment);
        }
        if ((text == null || text.isBlank()) && attachments.isEmpty()) return Req.error(400, "Empty message");
        Map<String, Object> message = Json.map("id", store.newId(), "channelId", channel.get("id"), "created", store.now(),
            "updatedId", store.nextUpdatedId(), "messageData", Json.map("message", text, "notification", null, "deleted", false),
            "authorId", r.userId(), "attachments", attachments, "clientMessageId", Json.str(body, "clientMessageId"),
            "replyToMessageId", Json.str(body, "replyToMessageId"));
        store.col("messages").add(message);
        setReadMark(r.userId(), Json.str(channel, "id"), Json.str(message, "id"));
        for (Object o : Json.list(channel.get("members"))) {
            Map<String, Object> m = Json.obj(o);
            String userId = Json.str(m, "userId");
            if (Json.bool(m, "left")) continue;
            m.put("archived", false);
            if (userId.equals(r.userId())) continue;
            socket.toUser(userId, "/user/topic/messaging", Json.map("event", "messageCreated", "content", messageView(message)));
        }
        announceChannel(channel, r.userId());
        return Req.status(201, messageView(message));
    }

    /**
     * The sender deletes a message for everyone: its text and attachments are dropped and it is
     * marked deleted, with a new updatedId so that the members' message sync carries it; the other
     * members' apps get it as a messageCreated frame (the app stores a message by its id) and the
     * channel's new state.
     */
    private MockResponse deleteMessage(Req r, Map<String, Object> channel) {
        Map<String, Object> message = store.find("messages", r.p("messageId"));
        if (message == null || !Json.str(channel, "id").equals(Json.str(message, "channelId"))) return Req.notFound();
        if (!r.userId().equals(Json.str(message, "authorId"))) return Req.error(403, "Only the sender deletes a message");
        if (deleted(message)) return Req.empty(204);
        message.putIfAbsent("place", Json.num(message, "updatedId"));
        Map<String, Object> data = Json.obj(message.get("messageData"));
        message.put("messageData", Json.map("message", null, "notification", data == null ? null : data.get("notification"), "deleted", true));
        message.put("attachments", new ArrayList<>());
        message.put("updatedId", store.nextUpdatedId());
        for (Object o : Json.list(channel.get("members"))) {
            Map<String, Object> m = Json.obj(o);
            String userId = Json.str(m, "userId");
            if (Json.bool(m, "left") || userId.equals(r.userId())) continue;
            socket.toUser(userId, "/user/topic/messaging", Json.map("event", "messageCreated", "content", messageView(message)));
        }
        announceChannel(channel, r.userId());
        return Req.empty(204);
    }

    private void setReadMark(String userId, String channelId, String messageId) {
        store.col("readMarks").removeIf(m -> userId.equals(Json.str(m, "userId")) && channelId.equals(Json.str(m, "channelId")));
        store.col("readMarks").add(Json.map("userId", userId, "channelId", channelId, "messageId", messageId));
    }

    private MockResponse read(Req r, Map<String, Object> channel) {
        String lastRead = r.query("lastReadId");
        Map<String, Object> last = lastMessage(channel);
        if (lastRead == null && last != null) lastRead = Json.str(last, "id");
        if (lastRead != null) {
            Map<String, Object> m = store.find("messages", lastRead);
            if (m == null || !r.p("id").equals(Json.str(m, "channelId"))) return Req.notFound();
            setReadMark(r.userId(), r.p("id"), lastRead);
        }
        return Req.empty(200);
    }

    // --- attachments ---

    /** A temporary upload (multipart part "file"); the answer's uid is the key a message refers to. */
    private MockResponse upload(Req r) {
        for (Req.Part part : r.parts()) {
            if (part.filename == null && !"file".equals(part.name)) continue;
            String uid = store.newId();
            store.blobs.put(uid, part.bytes);
            store.col("uploads").add(Json.map("id", uid, "name", part.filename, "contentType",
                part.contentType == null ? "application/octet-stream" : part.contentType, "length", part.bytes.length,
                "userId", r.userId(), "created", store.now()));
            return Req.status(201, Json.map("uid", uid));
        }
        return Req.error(400, "No file part");
    }

    /** An attachment made from an upload [a] {key, name, type}; null when the key is unknown. */
    static Map<String, Object> attachmentFromUpload(Store store, Map<String, Object> a, String senderId) {
        Map<String, Object> upload = store.find("uploads", Json.str(a, "key"));
        if (upload == null) return null;
        long now = store.now();
        return Json.map("id", store.newId(), "name", Json.str(a, "name") == null ? upload.get("name") : Json.str(a, "name"),
            "contentType", Json.str(a, "type") == null ? upload.get("contentType") : Json.str(a, "type"),
            "length", upload.get("length"), "created", now, "modified", now, "fileId", upload.get("id"),
            "senderId", senderId, "previewUrl", null, "storage", "LOCAL_BLOB_STORAGE", "deleted", false, "metadata", null);
    }

    private Map<String, Object> attachment(String channelId, String id) {
        for (Map<String, Object> m : messagesOf(channelId)) {
            for (Object a : Json.list(m.get("attachments"))) {
                Map<String, Object> attachment = Json.obj(a);
                if (id.equals(Json.str(attachment, "id")) || id.equals(Json.str(attachment, "fileId"))) return attachment;
            }
        }
        return null;
    }

    private MockResponse previewStatus(Req r) {
        Map<String, Object> a = attachment(r.p("id"), r.p("fileId"));
        if (a == null) return Req.notFound();
        String type = Json.str(a, "contentType");
        return Req.ok(Json.map("status", type != null && type.startsWith("image/") ? "SUCCESS" : "CANNOT_PROCESS"));
    }

    private MockResponse download(Req r) {
        Map<String, Object> a = attachment(r.p("id"), r.p("fileId"));
        byte[] bytes = a == null ? null : store.blobs.get(Json.str(a, "fileId"));
        if (bytes == null) return Req.notFound();
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", Json.str(a, "contentType"))
            .setHeader("Content-Disposition", "attachment; filename=\"" + Json.str(a, "name") + "\"")
            .setBody(new Buffer().write(bytes));
    }
}

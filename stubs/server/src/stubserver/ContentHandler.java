// Replacement server for the app's backend, for runs and tests here: senders and their apps,
// pages, communities (the server's workspaces) with joining and leaving, events and the user's
// answers to them, the documents
// apps' folders and files with their downloads, and what the app reports (usage time, analytics
// events), which is accepted and kept.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** The tenant's places (pages, communities, events) and documents. */
final class ContentHandler implements Handler {
    private final Store store;

    ContentHandler(Store store) {
        this.store = store;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "senders/{id}")) return sender(r);
        if (r.match("GET", "senders/{id}/apps")) return apps(r);
        if (r.match("GET", "senders/{id}/apps/{appId}")) return app(r);
        if (r.match("GET", "senders/{id}/documents/{folderId}/files")) return folder(r);
        if (r.match("GET", "senders/{id}/documents/{fileId}")) return download(r);
        if (r.match("GET", "files/{id}")) return fileDetails(r);
        if (r.match("GET", "external-files/{id}")) return externalFile(r);
        if (r.match("GET", "hero-teaser-image/{id}")) return namedImage(r.p("id")) ? image(r.p("id")) : Req.notFound();
        if (r.match("GET", "pages")) return pages(r);
        if (r.match("GET", "pages/{id}")) return page(r);
        if (r.match("GET", "workspaces")) return communities(r);
        if (r.match("GET", "workspaces/{id}")) return community(r);
        if (r.match("PUT", "workspaces/{id}/members/{userId}")) return join(r);
        if (r.match("DELETE", "workspaces/{id}/members/{userId}")) return leave(r);
        if (r.match("GET", "events")) return events(r);
        if (r.match("GET", "events/{id}")) return event(r);
        if (r.match("PUT", "events/{id}/participants/{userId}")) return reply(r);
        if (r.match("GET", "{type}/{id}/permissions")) return mayOpen(r);
        if (r.match("POST", "time-tracking")) return keep(r, "timeTracking");
        if (r.match("POST", "analytics/events")) return keep(r, "analyticsEvents");
        return null;
    }

    // --- senders and apps ---

    private MockResponse sender(Req r) {
        Map<String, Object> sender = store.sender(r.p("id"));
        if (sender == null) return Req.notFound();
        Map<String, Object> entity = store.senderEntity(r.p("id"));
        sender.put("_permissions", permissions(entity, r.userId()));
        return Req.ok(sender);
    }

    private boolean isAdmin(Map<String, Object> entity, String userId) {
        if (entity == null) return false;
        if (userId.equals(Json.str(entity, "id"))) return true;
        if (Json.list(entity.get("adminIds")).contains(userId)) return true;
        return "ADMIN".equals(Json.str(Json.obj(entity.get("members")), userId));
    }

    private Map<String, Object> permissions(Map<String, Object> entity, String userId) {
        boolean admin = isAdmin(entity, userId);
        return Json.map("manage", admin, "edit", admin, "delete", admin, "createFile", admin, "comment", true,
            "like", true, "share", true, "subscribe", true, "report", !admin);
    }

    /** The apps of a sender in its navigation order (then any others). */
    private List<Map<String, Object>> appsOf(String senderId) {
        Map<String, Object> entity = store.senderEntity(senderId);
        List<Map<String, Object>> out = new ArrayList<>();
        if (entity == null) return out;
        for (Object group : Json.list(entity.get("appNavigation"))) {
            for (Object appId : Json.list(Json.obj(group).get("apps"))) {
                Map<String, Object> app = store.find("apps", String.valueOf(appId));
                if (app != null) out.add(app);
            }
        }
        for (Map<String, Object> app : store.col("apps")) {
            if (Json.str(entity, "id").equals(Json.str(app, "senderId")) && !out.contains(app)) out.add(app);
        }
        return out;
    }

    private Map<String, Object> appView(Map<String, Object> app, String userId) {
        Map<String, Object> out = Json.copy(app);
        boolean admin = isAdmin(store.senderEntity(Json.str(app, "senderId")), userId);
        out.put("permissions", Json.map("manage", admin, "createFile", admin, "edit", admin));
        return out;
    }

    private MockResponse apps(Req r) {
        if (store.senderEntity(r.p("id")) == null) return Req.notFound();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> app : appsOf(r.p("id"))) out.add(appView(app, r.userId()));
        // a community's info tab (its details and the leave button) comes last, without an id of its own
        Map<String, Object> entity = store.senderEntity(r.p("id"));
        if ("workspace".equals(Json.str(entity, "typeName"))) {
            out.add(Json.map("key", "community_info", "name", "Info", "displayName", "Info", "senderId", Json.str(entity, "id"),
                "senderType", "workspace", "enabled", true, "isActive", true));
        }
        return Req.ok(out);
    }

    private MockResponse app(Req r) {
        Map<String, Object> app = store.find("apps", r.p("appId"));
        Map<String, Object> sender = store.senderEntity(r.p("id"));
        if (app == null || sender == null || !Json.str(sender, "id").equals(Json.str(app, "senderId"))) return Req.notFound();
        return Req.ok(appView(app, r.userId()));
    }

    // --- documents ---

    /** A file or folder as the app reads a FileDetailsResponse. */
    Map<String, Object> fileView(Map<String, Object> f, String userId) {
        String id = Json.str(f, "id");
        boolean folder = Json.bool(f, "folder");
        boolean admin = isAdmin(store.senderEntity(Json.str(f, "senderId")), userId);
        return Json.map("id", id, "senderId", f.get("senderId"), "name", f.get("name"), "displayName", f.get("displayName"),
            "created", f.get("created"), "modified", f.get("modified"), "typeName", folder ? "folder" : "file",
            "contentType", f.get("contentType"), "description", f.get("description"),
            "length", folder ? null : bytesOf(f).length, "folder", folder, "parentId", f.get("parentId"),
            "appRoot", Json.bool(f, "appRoot"), "subscriptionToken", id,
            "likeCountResponse", store.likeCount("file", id, userId), "commentCount", SocialHandler.commentCount(store, id),
            "permissions", Json.map("edit", admin, "delete", admin, "like", true, "comment", true, "share", true, "subscribe", true),
            "imageMetaData", null, "subscribedForNotifications", store.isSubscribed(userId, id),
            "authorName", f.get("authorName"));
    }

    /** One page of a folder's content, folders first, then by name. */
    private MockResponse folder(Req r) {
        Map<String, Object> folder = store.find("files", r.p("folderId"));
        if (folder == null || !Json.bool(folder, "folder")) return Req.notFound();
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> f : store.col("files")) {
            if (r.p("folderId").equals(Json.str(f, "parentId")) && !Json.bool(f, "hidden")) content.add(f);
        }
        content.sort(Comparator.comparing((Map<String, Object> f) -> !Json.bool(f, "folder"))
            .thenComparing(f -> String.valueOf(f.get("name")).toLowerCase()));
        Map<String, Object> page = Store.page(content, r.intQuery("page", 0), r.intQuery("size", 20));
        Json.list(page.get("content")).replaceAll(f -> fileView(Json.obj(f), r.userId()));
        return Req.ok(page);
    }

    private MockResponse fileDetails(Req r) {
        Map<String, Object> f = store.find("files", r.p("id"));
        return f == null ? Req.notFound() : Req.ok(fileView(f, r.userId()));
    }

    private MockResponse externalFile(Req r) {
        Map<String, Object> f = store.find("externalFiles", r.p("id"));
        return f == null ? Req.notFound() : Req.ok(f);
    }

    /** A file's bytes: uploaded, held by the seed as text, or generated from its name. */
    private byte[] bytesOf(Map<String, Object> f) {
        byte[] uploaded = store.blobs.get(Json.str(f, "id"));
        if (uploaded != null) return uploaded;
        String text = Json.str(f, "text");
        if (text != null) return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String type = Json.str(f, "contentType");
        if (type != null && type.startsWith("image/")) return Images.generated(Json.str(f, "name"));
        return ("File " + Json.str(f, "name") + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A document's bytes; the seed's avatars and teaser images, which it holds no file of, are generated. */
    private MockResponse download(Req r) {
        Map<String, Object> f = store.find("files", r.p("fileId"));
        if (f == null) return namedImage(r.p("fileId")) ? image(r.p("fileId")) : Req.notFound();
        if (Json.bool(f, "folder")) return Req.notFound();
        String type = Json.str(f, "contentType") == null ? "application/octet-stream" : Json.str(f, "contentType");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", type)
            .setHeader("Content-Disposition", "inline; filename=\"" + Json.str(f, "name") + "\"")
            .setBody(new Buffer().write(bytesOf(f)));
    }

    /** Whether an image id is named by a user's avatar or cover or by a hero teaser. */
    private boolean namedImage(String id) {
        for (Map<String, Object> u : store.col("users")) {
            for (String key : new String[] {"avatar", "cover"}) {
                String url = Json.str(u, key);
                if (url != null && url.endsWith("/" + id)) return true;
            }
        }
        for (Map<String, Object> t : store.col("heroTeasers")) {
            Map<String, Object> topic = Json.obj(t.get("topic"));
            List<Object> slides = new ArrayList<>(Json.list(topic.get("teasers")));
            slides.add(topic.get("topTeaser"));
            for (Object slide : slides) if (slide != null && id.equals(Json.str(Json.obj(slide), "imageId"))) return true;
        }
        return false;
    }

    /** A generated PNG named [name]. */
    private MockResponse image(String name) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
            .setBody(new Buffer().write(Images.generated(name)));
    }

    // --- pages ---

    Map<String, Object> pageView(Map<String, Object> p, String userId) {
        Map<String, Object> out = Json.copy(p);
        out.remove("members");
        out.put("permissions", permissions(p, userId));
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> app : appsOf(Json.str(p, "id"))) top.add(appView(app, userId));
        out.put("topApps", top);
        out.put("subscribed", store.isSubscribed(userId, Json.str(p, "id")));
        return out;
    }

    private MockResponse pages(Req r) {
        boolean onlySubscribed = "true".equals(r.query("subscribed"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : store.col("pages")) {
            if (!canSeePage(p, r.userId())) continue;
            if (!onlySubscribed || store.isSubscribed(r.userId(), Json.str(p, "id"))) found.add(p);
        }
        found.sort(Comparator.comparing(p -> String.valueOf(p.get("name")).toLowerCase()));
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 20));
        Json.list(page.get("content")).replaceAll(p -> pageView(Json.obj(p), r.userId()));
        return Req.ok(page);
    }

    private MockResponse page(Req r) {
        Map<String, Object> p = store.find("pages", r.p("id"));
        if (p == null) return Req.notFound();
        return canSeePage(p, r.userId()) ? Req.ok(pageView(p, r.userId())) : Req.error(403, "Members only");
    }

    /** A public page is seen by everyone, any other only by its admins and members. */
    boolean canSeePage(Map<String, Object> p, String userId) {
        Map<String, Object> members = Json.obj(p.get("members"));
        return Json.bool(p, "public") || isAdmin(p, userId) || (members != null && members.containsKey(userId));
    }

    // --- communities ---

    String membership(Map<String, Object> c, String userId) {
        String role = Json.str(Json.obj(c.get("members")), userId);
        if (role != null) return role;
        return Json.list(c.get("invited")).contains(userId) ? "INVITED" : "NONE";
    }

    Map<String, Object> communityView(Map<String, Object> c, String userId) {
        Map<String, Object> out = Json.copy(c);
        Map<String, Object> members = Json.obj(c.get("members"));
        out.remove("members");
        out.remove("invited");
        int count = 0;
        for (Object role : members.values()) if (!"REQUESTED".equals(role)) count++;
        out.put("memberCount", count);
        out.put("membershipStatus", membership(c, userId));
        out.put("permissions", permissions(c, userId));
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> app : appsOf(Json.str(c, "id"))) top.add(appView(app, userId));
        out.put("topApps", top);
        return out;
    }

    private MockResponse communities(Req r) {
        List<String> statuses = r.queryAll("membershipStatus");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : store.col("communities")) {
            String status = membership(c, r.userId());
            if (!statuses.isEmpty() && !statuses.contains(status)) continue;
            if (!Json.bool(c, "public") && status.equals("NONE")) continue;
            found.add(c);
        }
        found.sort(Comparator.comparing(c -> String.valueOf(c.get("name")).toLowerCase()));
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 20));
        Json.list(page.get("content")).replaceAll(c -> communityView(Json.obj(c), r.userId()));
        return Req.ok(page);
    }

    private MockResponse community(Req r) {
        Map<String, Object> c = store.find("communities", r.p("id"));
        if (c == null || (!Json.bool(c, "public") && membership(c, r.userId()).equals("NONE"))) return Req.notFound();
        return Req.ok(communityView(c, r.userId()));
    }

    /** Joins an open community, accepts an invitation, or asks to join a closed one. */
    private MockResponse join(Req r) {
        Map<String, Object> c = store.find("communities", r.p("id"));
        if (c == null) return Req.notFound();
        if (!r.p("userId").equals(r.userId()) && !isAdmin(c, r.userId())) return Req.error(403, "Not allowed");
        String status = membership(c, r.p("userId"));
        Map<String, Object> members = Json.obj(c.get("members"));
        if (status.equals("NONE") || status.equals("INVITED")) {
            boolean open = Json.bool(c, "public") || status.equals("INVITED") || isAdmin(c, r.userId());
            members.put(r.p("userId"), open ? "APPROVED" : "REQUESTED");
            Json.list(c.get("invited")).remove(r.p("userId"));
        }
        return Req.ok(communityView(c, r.userId()));
    }

    /** Ends a membership or withdraws a request (the last admin cannot leave). */
    private MockResponse leave(Req r) {
        Map<String, Object> c = store.find("communities", r.p("id"));
        if (c == null) return Req.notFound();
        if (!r.p("userId").equals(r.userId()) && !isAdmin(c, r.userId())) return Req.error(403, "Not allowed");
        Map<String, Object> members = Json.obj(c.get("members"));
        if ("ADMIN".equals(members.get(r.p("userId"))) && java.util.Collections.frequency(members.values(), "ADMIN") == 1) {
            return Req.error(400, "The last admin cannot leave");
        }
        members.remove(r.p("userId"));
        Json.list(c.get("invited")).remove(r.p("userId"));
        return Req.ok(communityView(c, r.userId()));
    }

    // --- events ---

    boolean canSee(Map<String, Object> e, String userId) {
        return Json.bool(e, "public") || Json.obj(e.get("participants")).containsKey(userId) || userId.equals(Json.str(e, "hostId"));
    }

    Map<String, Object> eventView(Map<String, Object> e, String userId) {
        Map<String, Object> out = Json.copy(e);
        Map<String, Object> participants = Json.obj(e.get("participants"));
        out.remove("participants");
        out.remove("hostId");
        int attending = 0;
        for (Object s : participants.values()) if ("ATTENDING".equals(s)) attending++;
        out.put("attendingCount", attending);
        out.put("status", participants.get(userId));
        return out;
    }

    /**
     * Events ending at or after from, soonest first, filtered by the user's participation
     * ("participationStatus=PENDING" or the bare status).
     */
    private MockResponse events(Req r) {
        String from = r.query("from") == null ? "" : r.query("from");
        String filter = r.query("participationFilter");
        if (filter != null && filter.contains("=")) filter = filter.substring(filter.indexOf('=') + 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : store.col("events")) {
            if (!canSee(e, r.userId()) || Json.bool(e, "deleted")) continue;
            if (Json.str(e, "endDate").compareTo(from.length() > 19 ? from.substring(0, 19) : from) < 0) continue;
            String status = Json.str(Json.obj(e.get("participants")), r.userId());
            if (filter != null && !filter.equals("ALL") && !filter.equals(status)) continue;
            found.add(e);
        }
        found.sort(Comparator.comparing(e -> Json.str(e, "startDate")));
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 20));
        Json.list(page.get("content")).replaceAll(e -> eventView(Json.obj(e), r.userId()));
        return Req.ok(page);
    }

    private MockResponse event(Req r) {
        Map<String, Object> e = store.find("events", r.p("id"));
        if (e == null || !canSee(e, r.userId())) return Req.notFound();
        return Req.ok(eventView(e, r.userId()));
    }

    /** The user's answer to an event (body "status"); the event as it is then. */
    private MockResponse reply(Req r) {
        Map<String, Object> e = store.find("events", r.p("id"));
        if (e == null || Json.bool(e, "deleted") || !canSee(e, r.userId())) return Req.notFound();
        if (!r.p("userId").equals(r.userId())) return Req.error(403, "Only the user answers for itself");
        String status = Json.str(r.json(), "status");
        if (!"ATTENDING".equals(status) && !"MAYBE_ATTENDING".equals(status) && !"NOT_ATTENDING".equals(status)) {
            return Req.error(400, "status must be ATTENDING, MAYBE_ATTENDING or NOT_ATTENDING");
        }
        Map<String, Object> participants = Json.obj(e.get("participants"));
        if (participants == null) {
            participants = new java.util.LinkedHashMap<>();
            e.put("participants", participants);
        }
        participants.put(r.userId(), status);
        e.put("modified", store.now());
        return Req.ok(eventView(e, r.userId()));
    }

    /** 200 when the user may open the page, community or event; 403 (404 when unknown) else. */
    private MockResponse mayOpen(Req r) {
        switch (r.p("type")) {
            case "pages":
                Map<String, Object> p = store.find("pages", r.p("id"));
                if (p == null) return Req.notFound();
                return canSeePage(p, r.userId()) ? Req.empty(200) : Req.error(403, "Members only");
            case "workspaces":
                Map<String, Object> c = store.find("communities", r.p("id"));
                if (c == null) return Req.notFound();
                return Json.bool(c, "public") || !membership(c, r.userId()).equals("NONE") ? Req.empty(200) : Req.error(403, "Members only");
            case "events":
                Map<String, Object> e = store.find("events", r.p("id"));
                if (e == null) return Req.notFound();
                return canSee(e, r.userId()) ? Req.empty(200) : Req.error(403, "Invited only");
            default:
                return null;
        }
    }

    // --- what the app reports ---

    /** Keeps the posted list (usage time, analytics events) with the user and time. */
    private MockResponse keep(Req r, String collection) {
        Object body = r.jsonValue();
        if (!(body instanceof List)) return Req.error(400, "A list is expected");
        store.col(collection).add(Json.map("userId", r.userId(), "received", store.now(), "entries", body));
        return Req.empty(200);
    }
}

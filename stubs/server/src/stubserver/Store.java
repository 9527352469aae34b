// Replacement server for the app's backend, for runs and tests here: the server's state, held in
// memory and seeded from one plain data file (seed.json); what the app posts is kept here.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The tenant's data as named collections of maps (users, channels, messages, timelineItems, ...),
 * shaped as the app reads them; sessions and tokens; and the helpers the handlers share (senders,
 * pages of a list, like counts). Callers hold the store's lock (the router does).
 */
final class Store {
    final Map<String, Object> data;
    final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
    final Map<String, String> accessTokens = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** The bytes of uploaded files, by upload id. */
    final Map<String, byte[]> blobs = new LinkedHashMap<>();
    private final AtomicLong updatedIds = new AtomicLong(1000);
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());

    Store(Map<String, Object> data) {
        this.data = data;
        for (Object value : data.values()) {
            for (Object item : Json.list(value)) {
                long id = Json.num(Json.obj(item), "updatedId");
                if (id >= updatedIds.get()) updatedIds.set(id + 1);
            }
        }
    }

    /** Reads the seed file. */
    static Store load(File seed) throws IOException {
        Map<String, Object> data = Json.obj(Json.parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        if (data == null) throw new IOException("Seed is not a JSON object: " + seed);
        return new Store(data);
    }

    /** The collection [name], created empty when the seed has none. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> col(String name) {
        Object value = data.get(name);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            data.put(name, value);
        }
        return (List<Map<String, Object>>) value;
    }

    /** The seed's object [name] (e.g. tenant settings). */
    Map<String, Object> section(String name) {
        Map<String, Object> map = Json.obj(data.get(name));
        if (map == null) {
            map = new LinkedHashMap<>();
            data.put(name, map);
        }
        return map;
    }

    /** The item with [id] (or slug) in collection [name], or null. */
    Map<String, Object> find(String name, String id) {
        if (id == null) return null;
        for (Map<String, Object> item : col(name)) {
            if (id.equals(Json.str(item, "id")) || id.equals(Json.str(item, "slug"))) return item;
        }
        return null;
    }

    String newId() {
        return UUID.randomUUID().toString();
    }

    long nextUpdatedId() {
        return updatedIds.getAndIncrement();
    }

    /** The time now in epoch milliseconds, strictly rising. */
    long now() {
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    // --- users and senders ---

    Map<String, Object> user(String id) {
        return find("users", id);
    }

    /** A user as the app reads a contact: without the password, with whether [viewerId] follows it. */
    Map<String, Object> contact(Map<String, Object> user, String viewerId) {
        Map<String, Object> out = Json.copy(user);
        out.remove("password");
        out.remove("failedLogins");
        out.remove("blockedUntil");
        out.put("follow", viewerId != null && isSubscribed(viewerId, Json.str(user, "id")));
        return out;
    }

    /** Any sender (user, page, community) by id or slug, with its type. */
    Map<String, Object> senderEntity(String id) {
        Map<String, Object> user = user(id);
        if (user != null) return user;
        Map<String, Object> page = find("pages", id);
        if (page != null) return page;
        Map<String, Object> community = find("communities", id);
        if (community != null) return community;
        return find("events", id);
    }

    String senderType(Map<String, Object> entity) {
        if (col("users").contains(entity)) return "user";
        if (col("pages").contains(entity)) return "page";
        if (col("communities").contains(entity)) return "workspace";
        return "event";
    }

    /** A sender as the app reads one: id, slug, names, colour, public, imageUrls and type. */
    Map<String, Object> sender(String id) {
        Map<String, Object> entity = senderEntity(id);
        if (entity == null) return null;
        String name = Json.str(entity, "displayName");
        if (name == null) name = Json.str(entity, "name");
        return Json.map(
            "id", Json.str(entity, "id"),
            "slug", Json.str(entity, "slug") == null ? Json.str(entity, "id") : Json.str(entity, "slug"),
            "created", Json.num(entity, "created"),
            "modified", Json.num(entity, "modified"),
            "displayName", name,
            "displayNameInitials", initials(name),
            "color", Json.str(entity, "color") == null ? "#1a6fb3" : Json.str(entity, "color"),
            "public", !Boolean.FALSE.equals(entity.get("public")),
            "senderIsPublic", !Boolean.FALSE.equals(entity.get("public")),
            "imageUrls", imageUrls(entity),
            "type", senderType(entity),
            "typeName", senderType(entity),
            "externalWorkspaceMember", false);
    }

    /** The avatar and cover of a sender (users keep them as fields, others as imageUrls). */
    static Map<String, Object> imageUrls(Map<String, Object> entity) {
        Map<String, Object> urls = Json.obj(entity.get("imageUrls"));
        if (urls != null) return Json.copy(urls);
        return Json.map("avatar", entity.get("avatar"), "cover", entity.get("cover"));
    }

    static String initials(String name) {
        if (name == null) return "";
        StringBuilder out = new StringBuilder();
        for (String part : name.trim().split("\\s+")) {
            if (!part.isEmpty() && out.length() < 2) out.append(Character.toUpperCase(part.charAt(0)));
        }
        return out.toString();
    }

    /** A notification as the app reads it, its author as a small sender. */
    Map<String, Object> notificationView(Map<String, Object> n) {
        Map<String, Object> out = Json.copy(n);
        out.remove("userId");
        out.remove("authorId");
        Map<String, Object> s = sender(Json.str(n, "authorId"));
        out.put("author", s == null ? null : Json.map("id", s.get("id"), "displayName", s.get("displayName"),
            "displayNameInitials", s.get("displayNameInitials"), "slug", s.get("slug"),
            "imageUrls", s.get("imageUrls"), "color", s.get("color")));
        return out;
    }

    // --- subscriptions (follows) ---

    boolean isSubscribed(String userId, String targetId) {
        for (Map<String, Object> s : col("subscriptions")) {
            if (userId.equals(Json.str(s, "userId")) && targetId.equals(Json.str(s, "targetId"))) return true;
        }
        return false;
    }

    // --- likes and reactions ---

    /** The like count of a target as [viewerId] sees it: count, liked, own reaction, counts by reaction. */
    Map<String, Object> likeCount(String targetType, String targetId, String viewerId) {
        int count = 0;
        String own = null;
        Map<String, Integer> byReaction = new LinkedHashMap<>();
        for (Map<String, Object> like : col("likes")) {
            if (!targetId.equals(Json.str(like, "targetId"))) continue;
            count++;
            String reaction = Json.str(like, "reaction");
            if (reaction != null) byReaction.merge(reaction, 1, Integer::sum);
            if (Json.str(like, "senderId").equals(viewerId)) own = reaction == null ? "LIKE" : reaction;
        }
        List<Object> reactions = new ArrayList<>();
        byReaction.entrySet().stream()
            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
            .forEach(e -> reactions.add(Json.map("count", e.getValue(), "reactionType", e.getKey())));
        return Json.map("count", count, "likedBySender", own != null, "senderReaction", own, "allReactionsByCount", reactions);
    }

    // --- lists ---

    /**
     * One page of [items] as the app reads a ContentResponse: content, last, and the page numbers.
     */
    static Map<String, Object> page(List<? extends Object> items, int page, int size) {
        if (size <= 0) size = 20;
        if (page < 0) page = 0;
        int from = Math.min(items.size(), page * size);
        int to = Math.min(items.size(), from + size);
        List<Object> content = new ArrayList<>(items.subList(from, to));
        int totalPages = (items.size() + size - 1) / size;
        return Json.map("content", content, "last", to >= items.size(), "first", page == 0,
            "number", page, "size", size, "numberOfElements", content.size(),
            "totalElements", items.size(), "totalPages", totalPages);
    }

    /** One slice of [items] from [offset], at most [size]. */
    static List<Object> slice(List<? extends Object> items, int offset, int size) {
        int from = Math.max(0, Math.min(items.size(), offset));
        int to = Math.min(items.size(), from + Math.max(0, size));
        return new ArrayList<>(items.subList(from, to));
    }

    /** The items of collection [name] newest first by [field]. */
    List<Map<String, Object>> newestFirst(String name, String field) {
        List<Map<String, Object>> items = new ArrayList<>(col(name));
        items.sort(Comparator.comparingLong((Map<String, Object> m) -> Json.num(m, field)).reversed());
        return items;
    }
}

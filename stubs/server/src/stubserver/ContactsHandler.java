// Replacement server for the app's backend, for runs and tests here: contacts - the user directory
// (synced by updatedId or sorted by name), single users, profile edits (name, e-mail, content
// language, profile fields), avatar and cover uploads, and the profile's sections and fields.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

/** The users of the seed and what they change about themselves. */
final class ContactsHandler implements Handler {
    private final Store store;
    private final Socket socket;

    ContactsHandler(Store store, Socket socket) {
        this.store = store;
        this.socket = socket;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.path.isEmpty() || !r.path.get(0).equals("users")) return null;
        if (r.match("GET", "users") && String.valueOf(r.raw.getHeader("Accept")).contains("application/zip")) return directoryZip(r);
        if (r.match("GET", "users")) return directory(r);
        if (r.match("GET", "users/profile-fields")) return Req.ok(store.col("profileFields"));
        if (r.match("GET", "users/{id}")) return user(r);
        if (r.match("PUT", "users/{id}/name")) return updateName(r);
        if (r.match("PUT", "users/{id}/language")) return updateLanguage(r);
        if (r.match("POST", "users/{id}/email")) return updateEmail(r);
        if (r.match("POST", "users/{id}/profile/fields")) return updateFields(r);
        if (r.match("POST", "users/{id}/{type}")) return upload(r);
        if (r.match("DELETE", "users/{id}/{type}")) return removeImage(r);
        return null;
    }

    /** One page of the directory: by updatedId between since and until, or sorted by display name. */
    private MockResponse directory(Req r) {
        long since = r.query("since") == null ? Long.MIN_VALUE : Long.parseLong(r.query("since"));
        long until = r.query("until") == null ? Long.MAX_VALUE : Long.parseLong(r.query("until"));
        boolean inactive = "true".equals(r.query("includeInactive"));
        String sort = r.query("sort") == null ? "displayName" : r.query("sort");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : store.col("users")) {
            long updated = Json.num(u, "updatedId");
            if (updated <= since || updated >= until) continue;
            if (!inactive && Boolean.FALSE.equals(u.get("active"))) continue;
            found.add(u);
        }
        Comparator<Map<String, Object>> order = sort.startsWith("updatedId")
            ? Comparator.comparingLong(u -> Json.num(u, "updatedId"))
            : Comparator.comparing(u -> String.valueOf(u.get("displayName")).toLowerCase());
        if (sort.toUpperCase().endsWith("DESC")) order = order.reversed();
        found.sort(order);
        Map<String, Object> page = Store.page(found, r.intQuery("page", 0), r.intQuery("size", 100));
        Json.list(page.get("content")).replaceAll(u -> store.contact(Json.obj(u), r.userId()));
        return Req.ok(page);
    }

    /**
     * The whole user directory as a ZIP (partner tenants' bulk import): users.json, the active
     * users as the REST API gives them, oldest updatedId first.
     */
    private MockResponse directoryZip(Req r) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : store.col("users")) {
            if (!Boolean.FALSE.equals(u.get("active"))) users.add(store.contact(u, r.userId()));
        }
        users.sort(Comparator.comparingLong(u -> Json.num(u, "updatedId")));
        okio.Buffer zip = new okio.Buffer();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip.outputStream())) {
            out.putNextEntry(new java.util.zip.ZipEntry("users.json"));
            out.write(Json.write(users).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (java.io.IOException e) {
            return Req.error(500, String.valueOf(e));
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip")
            .setHeader("Content-Disposition", "attachment; filename=\"users.zip\"").setBody(zip);
    }

    private MockResponse user(Req r) {
        Map<String, Object> u = store.user(r.p("id"));
        return u == null ? Req.notFound() : Req.ok(store.contact(u, r.userId()));
    }

    /** The signed-in user changes its own profile; others get 403. */
    private Map<String, Object> self(Req r) {
        return r.p("id").equals(r.userId()) ? r.user : null;
    }

    /** A changed user gets a new updatedId (for the directory sync) and its apps hear of it. */
    private void changed(Map<String, Object> user) {
        user.put("updatedId", store.nextUpdatedId());
        user.put("modified", store.now());
        socket.toUser(Json.str(user, "id"), "/user/topic/updated", Json.map("event", "userUpdated", "content", Json.str(user, "id")));
    }

    private MockResponse updateName(Req r) {
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        Map<String, Object> body = r.json();
        String first = Json.str(body, "firstName");
        String last = Json.str(body, "lastName");
        if (first == null || first.isBlank()) return Req.error(400, "firstName missing");
        user.put("firstName", first.trim());
        user.put("lastName", last == null ? "" : last.trim());
        String name = (first.trim() + " " + (last == null ? "" : last.trim())).trim();
        user.put("displayName", name);
        user.put("displayNameInitials", Store.initials(name));
        changed(user);
        return Req.ok(store.contact(user, r.userId()));
    }

    /** The user's content language: one of the tenant's active languages (tenant.languages). */
    private MockResponse updateLanguage(Req r) {
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        String code = Json.str(r.json(), "language");
        if (code == null || code.isBlank()) return Req.error(400, "language missing");
        for (Object l : Json.list(store.section("tenant").get("languages"))) {
            Map<String, Object> language = Json.obj(l);
            String known = Json.str(language, "language");
            if (known != null && known.equalsIgnoreCase(code.trim()) && Json.bool(language, "active")) {
                user.put("language", known);
                changed(user);
                return Req.ok(store.contact(user, r.userId()));
            }
        }
        return Req.error(400, "Unknown language: " + code);
    }

    private MockResponse updateEmail(Req r) {
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        String email = Json.str(r.json(), "email");
        String pattern = Json.str(Json.obj(store.section("tenant").get("settings")), "emailPattern");
        if (email == null || (pattern != null && !email.matches(pattern))) return Req.error(400, "Invalid e-mail address");
        user.put("email", email);
        changed(user);
        return Req.empty(200);
    }

    /**
     * The profile fields a user has as own properties (the contact's named fields); any other
     * field is kept in the user's customProperties.
     */
    private static final Set<String> NAMED_FIELDS = Set.of("firstName", "lastName", "displayName", "email", "status",
        "company", "jobTitle", "department", "mobile", "phone", "location", "website", "languages", "homeTown", "skype",
        "xing", "linkedin", "twitter", "facebook", "office", "education", "interests", "projects", "expertise", "about",
        "birthday", "room", "pronouns");

    /**
     * Sets the profile fields the user may change (the fields of the profile sections not
     * immutable), each checked by its type; an empty value clears the field.
     */
    private MockResponse updateFields(Req r) {
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        Map<String, Map<String, Object>> fields = new LinkedHashMap<>();
        for (Map<String, Object> section : store.col("profileFields")) {
            for (Object f : Json.list(section.get("fields"))) {
                Map<String, Object> field = Json.obj(f);
                fields.put(Json.str(field, "name"), field);
            }
        }
        Map<String, Object> body = r.json();
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            Map<String, Object> field = fields.get(e.getKey());
            if (field == null) return Req.error(400, "Unknown field: " + e.getKey());
            String value = e.getValue() == null ? null : Json.str(body, e.getKey()).trim();
            if (value != null && value.isEmpty()) value = null;
            if (Json.bool(field, "immutable")) {
                // the app sends the whole form: a field the user may not change is taken as long
                // as it keeps its value
                if (java.util.Objects.equals(value, current(user, e.getKey()))) continue;
                return Req.error(400, "Field cannot be changed: " + e.getKey());
            }
            if (value != null && !valid(field, value)) return Req.error(400, "Invalid value for " + e.getKey() + ": " + value);
            values.put(e.getKey(), value);
        }
        values.forEach((key, value) -> {
            if (NAMED_FIELDS.contains(key)) {
                user.put(key, value);
                return;
            }
            Map<String, Object> custom = Json.obj(user.get("customProperties"));
            if (custom == null) {
                custom = new LinkedHashMap<>();
                user.put("customProperties", custom);
            }
            if (value == null) custom.remove(key);
            else custom.put(key, value);
        });
        changed(user);
        return Req.empty(200);
    }

    /** The user's value of a profile field (own property or custom property), null when blank. */
    private static String current(Map<String, Object> user, String key) {
        Object value = NAMED_FIELDS.contains(key) ? user.get(key)
            : Json.obj(user.get("customProperties")) == null ? null : Json.obj(user.get("customProperties")).get(key);
        String text = value == null ? null : String.valueOf(value).trim();
        return text == null || text.isEmpty() ? null : text;
    }

    /** Whether [value] suits the field's type (the tenant's patterns for e-mail, phone and link). */
    private boolean valid(Map<String, Object> field, String value) {
        Map<String, Object> settings = Json.obj(store.section("tenant").get("settings"));
        String type = Json.str(field, "type");
        if (type == null) return true;
        switch (type) {
            case "OPTIONS":
                Map<String, Object> options = Json.obj(field.get("options"));
                return options != null && options.containsKey(value);
            case "BOOLEAN":
                return value.equals("true") || value.equals("false");
            case "DATE":
                return matchesDate(value, "yyyy-MM-dd");
            case "DATE_TIME":
                // a date, or one without its year
                return matchesDate(value, "yyyy-MM-dd") || matchesDate(value, "--MM-dd");
            case "EMAIL":
                return matches(value, Json.str(settings, "emailPattern"));
            case "PHONE":
                return matches(value, Json.str(settings, "phonePattern"));
            case "LINK":
                return matches(value, Json.str(settings, "linkPattern"));
            default:
                return true;
        }
    }

    private static boolean matches(String value, String pattern) {
        return pattern == null || value.matches(pattern);
    }

    private static boolean matchesDate(String value, String pattern) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
            format.setLenient(false);
            java.text.ParsePosition at = new java.text.ParsePosition(0);
            return format.parse(value, at) != null && at.getIndex() == value.length();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A new avatar or cover (multipart); its bytes are served under the user's documents. */
    private MockResponse upload(Req r) {
        String type = r.p("type");
        if (!type.equals("avatar") && !type.equals("cover")) return null;
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        for (Req.Part part : r.parts()) {
            if (part.bytes == null || part.bytes.length == 0) continue;
            String fileId = store.newId();
            store.blobs.put(fileId, part.bytes);
            long now = store.now();
            store.col("files").add(Json.map("id", fileId, "senderId", user.get("id"), "name", part.filename == null ? type : part.filename,
                "displayName", type, "created", now, "modified", now, "typeName", "file",
                "contentType", part.contentType == null ? "image/jpeg" : part.contentType, "folder", false, "parentId", null,
                "appRoot", false, "hidden", true, "authorId", user.get("id"), "length", part.bytes.length));
            user.put(type, "/web/senders/" + user.get("id") + "/documents/" + fileId);
            changed(user);
            return Req.ok(Json.map("avatar", user.get("avatar"), "cover", user.get("cover")));
        }
        return Req.error(400, "No image part");
    }

    private MockResponse removeImage(Req r) {
        String type = r.p("type");
        if (!type.equals("avatar") && !type.equals("cover")) return null;
        Map<String, Object> user = self(r);
        if (user == null) return Req.error(403, "Not your profile");
        user.put(type, null);
        changed(user);
        return Req.empty(200);
    }
}

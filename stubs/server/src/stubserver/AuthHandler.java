// Replacement server for the app's backend, for runs and tests here: sign-in and start - server
// version, CSRF token, public settings, sign-in providers, password sign-in in a web session
// (cookie COYOSESSION plus CSRF token), token refresh, the signed-in user, tenant settings and
// features, languages, custom texts, preview capabilities, terms, password change, logout.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.MockResponse;

/** Sessions, credentials and the tenant's configuration. */
final class AuthHandler implements Handler {
    /** Wrong passwords in a row after which a user is blocked, and for how long. */
    private static final int MAX_FAILED_LOGINS = 5;
    private static final long BLOCK_MILLIS = 5 * 60 * 1000L;
    private static final long TOKEN_SECONDS = 3600;
    /** How long a sign-in lasts when the tenant sets no sessionLifetimeSeconds: eight hours. */
    private static final long DEFAULT_SESSION_SECONDS = 8 * 3600;

    private final Store store;
    /** When each access and refresh token stops being accepted (epoch milliseconds). */
    private final Map<String, Long> tokenExpiries = new HashMap<>();
    /** The key the refresh tokens (JWTs) are signed with, new for each server run. */
    private final byte[] tokenKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    AuthHandler(Store store) {
        this.store = store;
    }

    /** The user a request signs in as: by its bearer token, else by its session cookie; null if none. */
    Map<String, Object> signedInUser(Req r) {
        String authorization = r.raw.getHeader("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            String token = authorization.substring(7).trim();
            String userId = store.accessTokens.get(token);
            if (userId != null && expired(token)) {
                store.accessTokens.remove(token);
                userId = null;
            }
            r.byToken = userId != null;
            return userId == null ? null : store.user(userId);
        }
        r.session = session(r);
        String userId = r.session == null ? null : Json.str(r.session, "userId");
        return userId == null ? null : store.user(userId);
    }

    /** The request's session: of all its COYOSESSION cookies, a signed-in one first. */
    private Map<String, Object> session(Req r) {
        Map<String, Object> found = null;
        for (String header : r.raw.getHeaders().values("Cookie")) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length != 2 || !kv[0].equals("COYOSESSION")) continue;
                Map<String, Object> session = store.sessions.get(kv[1]);
                // a signed-in session ends sessionLifetimeSeconds after its sign-in: forgotten
                if (session != null && session.get("expires") != null && Json.num(session, "expires") <= store.now()) {
                    store.sessions.remove(kv[1]);
                    session = null;
                }
                if (session != null && (found == null || session.get("userId") != null)) found = session;
            }
        }
        return found;
    }

    private static boolean hasSessionCookie(Req r) {
        for (String header : r.raw.getHeaders().values("Cookie")) {
            for (String pair : header.split(";")) {
                if (pair.trim().startsWith("COYOSESSION=")) return true;
            }
        }
        return false;
    }

    /** Whether a changing request of a web session carries the session's CSRF token. */
    boolean csrfValid(Req r) {
        if (r.byToken || r.method.equals("GET") || r.session == null) return true;
        String token = r.raw.getHeader("X-CSRF-TOKEN");
        return token != null && token.equals(Json.str(r.session, "csrf"));
    }

    private Map<String, Object> tenant() {
        return store.section("tenant");
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "backend-version") || r.match("GET", "version")) return Req.ok(tenant().get("backendVersion"));
        if (r.match("GET", "csrf")) return csrf(r);
        if (r.match("GET", "settings/public")) return Req.ok(tenant().get("publicSettings"));
        if (r.match("GET", "authentication/providers")) return Req.ok(tenant().get("authProviders"));
        if (r.match("GET", "authentication/sso-settings")) return Req.ok(tenant().get("ssoSettings"));
        if (r.match("POST", "oauth/token")) return token(r);
        if (r.match("POST", "auth/login")) return login(r);
        if (r.match("POST", "logout")) return logout(r);
        if (r.match("POST", "logout/token")) return logoutToken(r);
        if (r.match("GET", "users/me")) return Req.ok(store.contact(r.user, r.userId()));
        if (r.match("GET", "users/directory-token")) return directoryToken(r);
        if (r.match("GET", "features")) return Req.ok(tenant().get("features"));
        if (r.match("GET", "settings")) return Req.ok(tenant().get("settings"));
        if (r.match("GET", "languages")) return Req.ok(tenant().get("languages"));
        if (r.match("GET", "previews/capabilities")) return Req.ok(tenant().get("previewCapabilities"));
        if (r.match("GET", "translations/custom")) return customTranslations(r);
        if (r.match("GET", "reactions")) return Req.ok(tenant().get("reactions"));
        if (r.match("GET", "terms")) return terms(r);
        if (r.match("POST", "users/{id}/terms/accept")) return termsAnswer(r, "ACCEPTED");
        if (r.match("POST", "users/{id}/terms/decline")) return termsAnswer(r, "DECLINED");
        if (r.match("PUT", "users/{id}/password")) return changePassword(r);
        if (r.match("POST", "users/{id}/push-devices")) return registerDevice(r);
        return null;
    }

    /**
     * The session's CSRF token; a request without a session gets a new one (cookie set), and one
     * that brings the cookie of an ended session gets 401.
     */
    private MockResponse csrf(Req r) {
        // a session cookie of a session that ended (signed out or past its lifetime) is refused
        if (r.session == null && !r.byToken && hasSessionCookie(r)) return Req.error(401, "Session expired");
        Map<String, Object> session = r.session;
        boolean fresh = session == null;
        if (fresh) session = newSession();
        Map<String, Object> body = Json.map("token", session.get("csrf"), "parameterName", "_csrf", "headerName", "X-CSRF-TOKEN");
        MockResponse response = Req.ok(body);
        if (fresh) response.addHeader("Set-Cookie", cookie(session));
        return response;
    }

    private Map<String, Object> newSession() {
        Map<String, Object> session = Json.map("id", store.newId(), "csrf", store.newId(), "userId", null);
        store.sessions.put((String) session.get("id"), session);
        return session;
    }

    private static String cookie(Map<String, Object> session) {
        return "COYOSESSION=" + session.get("id") + "; Path=/; Secure; HttpOnly";
    }

    /**
     * Password sign-in (form fields username, password): 401 for unknown users or wrong passwords,
     * 423 with the time left once a user is blocked after too many wrong ones. A success binds the
     * session to the user and gives it a new CSRF token.
     */
    private MockResponse login(Req r) {
        if (r.session != null && !csrfValid(r)) return Req.error(403, "Invalid CSRF token");
        String name = r.form("username");
        String password = r.form("password");
        Map<String, Object> user = findLogin(name);
        if (user == null || password == null) return Req.empty(401);
        long now = store.now();
        long blockedUntil = Json.num(user, "blockedUntil");
        if (blockedUntil > now) return blocked(blockedUntil - now);
        if (!password.equals(Json.str(user, "password")) || Boolean.FALSE.equals(user.get("active"))) {
            long failed = Json.num(user, "failedLogins") + 1;
            user.put("failedLogins", failed);
            if (failed >= MAX_FAILED_LOGINS) {
                user.put("failedLogins", 0);
                user.put("blockedUntil", now + BLOCK_MILLIS);
                return blocked(BLOCK_MILLIS);
            }
            return Req.empty(401);
        }
        user.put("failedLogins", 0);
        Map<String, Object> session = r.session;
        boolean fresh = session == null;
        if (fresh) session = newSession();
        session.put("userId", Json.str(user, "id"));
        session.put("csrf", store.newId());
        session.put("expires", now + sessionMillis());
        MockResponse response = Req.empty(200);
        if (fresh) response.addHeader("Set-Cookie", cookie(session));
        return response;
    }

    private static MockResponse blocked(long millis) {
        long seconds = Math.max(1, millis / 1000);
        return Req.status(423, Json.map("errorMessage", "User blocked", "blockedHours", seconds / 3600,
            "blockedMinutes", (seconds % 3600) / 60, "blockedSeconds", seconds % 60));
    }

    /** The user signing in as [name]: by login name, e-mail address or slug (case ignored). */
    private Map<String, Object> findLogin(String name) {
        if (name == null) return null;
        for (Map<String, Object> user : store.col("users")) {
            for (String key : new String[] {"username", "email", "slug"}) {
                String value = Json.str(user, key);
                if (value != null && value.equalsIgnoreCase(name.trim())) return user;
            }
        }
        return null;
    }

    /** Token grants: a refresh token for a new pair (401 when unknown); other grants are refused. */
    private MockResponse token(Req r) {
        String grant = r.form("grant_type");
        if ("refresh_token".equals(grant)) {
            String refreshToken = r.form("refresh_token");
            String userId = store.refreshTokens.remove(refreshToken);
            Long sessionEnd = tokenExpiries.remove(refreshToken);
            if (userId == null || sessionEnd == null || sessionEnd <= store.now()) {
                return Req.status(401, Json.map("error", "invalid_grant"));
            }
            store.accessTokens.values().removeIf(userId::equals);
            // the renewed pair ends with the sign-in it renews
            return Req.ok(newTokens(userId, sessionEnd));
        }
        String code = r.form("code");
        if ("authorization_code".equals(grant) && code != null) {
            for (Map<String, Object> entry : store.col("authorizationCodes")) {
                if (code.equals(Json.str(entry, "code"))) {
                    store.col("authorizationCodes").remove(entry);
                    return Req.ok(newTokens(Json.str(entry, "userId"), store.now() + sessionMillis()));
                }
            }
        }
        return Req.status(400, Json.map("error", "invalid_grant"));
    }

    /**
     * A new token pair for [userId] whose sign-in ends at [sessionEnd] (epoch milliseconds): an
     * access token for an hour at most, and a refresh token (a signed JWT whose exp is the
     * session's end) that renews it until then.
     */
    private Map<String, Object> newTokens(String userId, long sessionEnd) {
        long now = store.now();
        long accessEnd = Math.min(sessionEnd, now + TOKEN_SECONDS * 1000);
        String access = store.newId();
        String refresh = refreshJwt(userId, now, sessionEnd);
        store.accessTokens.put(access, userId);
        store.refreshTokens.put(refresh, userId);
        tokenExpiries.put(access, accessEnd);
        tokenExpiries.put(refresh, sessionEnd);
        return Json.map("access_token", access, "refresh_token", refresh, "token_type", "bearer",
            "expires_in", Math.max(0, (accessEnd - now) / 1000), "scope", "engage", "tenant", Json.str(tenant(), "id"),
            "external", false, "moderator_mode", false, "jti", store.newId());
    }

    /**
     * A bearer token for the ZIP download of the user directory (GET /users with Accept
     * application/zip), good for ten minutes and within the user's sign-in.
     */
    private MockResponse directoryToken(Req r) {
        String token = store.newId();
        long end = store.now() + 10 * 60 * 1000L;
        if (r.session != null && r.session.get("expires") != null) end = Math.min(end, Json.num(r.session, "expires"));
        store.accessTokens.put(token, r.userId());
        tokenExpiries.put(token, end);
        return Req.ok(Json.map("token", token));
    }

    /** How long a sign-in lasts: the tenant's sessionLifetimeSeconds. */
    private long sessionMillis() {
        long seconds = Json.num(tenant(), "sessionLifetimeSeconds");
        return (seconds > 0 ? seconds : DEFAULT_SESSION_SECONDS) * 1000;
    }

    private boolean expired(String token) {
        Long end = tokenExpiries.get(token);
        return end != null && end <= store.now();
    }

    /** A refresh token as a JWT (HS256) with the user, its issue time and its expiry. */
    private String refreshJwt(String userId, long issuedAt, long expiresAt) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString(Json.write(Json.map("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(Json.write(Json.map("sub", userId, "iat", issuedAt / 1000,
            "exp", expiresAt / 1000, "jti", store.newId(), "tenant", Json.str(tenant(), "id"))).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            byte[] signature = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8));
            return header + "." + payload + "." + b64.encodeToString(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse logout(Req r) {
        if (r.session != null) store.sessions.remove(Json.str(r.session, "id"));
        return Req.empty(200);
    }

    /** Ends the token session and forgets the device whose push token is given. */
    private MockResponse logoutToken(Req r) {
        String authorization = r.raw.getHeader("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            String userId = store.accessTokens.remove(authorization.substring(7).trim());
            if (userId != null) store.refreshTokens.values().removeIf(userId::equals);
        }
        String pushToken = r.query("pushToken");
        if (pushToken != null) store.col("pushDevices").removeIf(d -> pushToken.equals(Json.str(d, "token")));
        return Req.empty(200);
    }

    /** The tenant's own texts in a language, each missing key taken from the fallback language. */
    private MockResponse customTranslations(Req r) {
        Map<String, Object> all = Json.obj(tenant().get("customTranslations"));
        Map<String, Object> out = new LinkedHashMap<>();
        String fallback = r.query("fallbackLanguage");
        String language = r.query("language");
        for (String lang : new String[] {fallback, language}) {
            Map<String, Object> texts = lang == null || all == null ? null : Json.obj(all.get(lang.toUpperCase()));
            if (texts != null) out.putAll(texts);
        }
        return Req.ok(out);
    }

    private MockResponse terms(Req r) {
        String language = r.query("language");
        List<Object> terms = Json.list(tenant().get("terms"));
        for (Object t : terms) {
            if (language != null && language.equalsIgnoreCase(Json.str(Json.obj(t), "language"))) return Req.ok(t);
        }
        return terms.isEmpty() ? Req.notFound() : Req.ok(terms.get(0));
    }

    private MockResponse termsAnswer(Req r, String answer) {
        if (!r.p("id").equals(r.userId())) return Req.error(403, "Not your account");
        r.user.put("termsAcceptance", answer);
        return Req.empty(200);
    }

    /** Changes the own password; 400 when the old one is wrong or the new one breaks the pattern. */
    private MockResponse changePassword(Req r) {
        if (!r.p("id").equals(r.userId())) return Req.error(403, "Not your account");
        Map<String, Object> body = r.json();
        String oldPassword = Json.str(body, "oldPassword");
        String newPassword = Json.str(body, "newPassword");
        if (oldPassword == null || !oldPassword.equals(Json.str(r.user, "password"))) return Req.error(400, "Wrong password");
        String pattern = Json.str(Json.obj(tenant().get("publicSettings")), "passwordPattern");
        if (newPassword == null || newPassword.isBlank() || (pattern != null && !newPassword.matches(pattern))) {
            return Req.error(400, "Password does not match the rules");
        }
        r.user.put("password", newPassword);
        r.user.put("temporaryPassword", false);
        return Req.empty(200);
    }

    private MockResponse registerDevice(Req r) {
        Map<String, Object> body = r.json();
        List<Map<String, Object>> devices = store.col("pushDevices");
        devices.removeIf(d -> Json.str(body, "token") != null && Json.str(body, "token").equals(Json.str(d, "token")));
        body.put("userId", r.p("id"));
        devices.add(body);
        return Req.empty(201);
    }
}

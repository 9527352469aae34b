// Replacement server for the app's backend, for runs and tests here: single sign-on. The tenant's
// web sign-in page (/f/login), the start of a sign-in with one of the tenant's identity providers
// (/web/sso/{slug}/login), a stand-in for that provider's own sign-in page (/idp/{slug}/authorize;
// the provider's accounts are the seed's "identityProviders"), and the tenant's end of it
// (/web/sso/{slug}/callback): a web session for the web view (then the page that tells the app's
// bridge), or, for the app's browser sign-in (clientType=ENGAGE), a redirect to the app's callback
// link with an authorization code that POST api/oauth/token exchanges (AuthHandler), or with the
// errorCode of a refused sign-in (SSO_LOGIN_DENIED, SSO_USER_NOT_FOUND).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** The pages and redirects of a sign-in with an identity provider, as a browser sees them. */
final class SsoHandler implements Handler {
    private static final long DEFAULT_SESSION_SECONDS = 8 * 3600;

    private final Store store;
    /** Sign-ins under way, by their state: provider slug and client type. */
    private final Map<String, Map<String, Object>> pending = new LinkedHashMap<>();
    /** Codes the provider stand-in handed out, each for one of its accounts (used once). */
    private final Map<String, Map<String, Object>> providerCodes = new LinkedHashMap<>();

    SsoHandler(Store store) {
        this.store = store;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "f/login")) return loginPage(r, r.query("error"));
        if (r.match("POST", "f/login")) return passwordLogin(r);
        if (r.match("GET", "f/signed-in")) return signedInPage(r);
        if (r.match("GET", "sso/{slug}/login")) return start(r);
        if (r.match("GET", "idp/{slug}/authorize")) return providerPage(r, null);
        if (r.match("POST", "idp/{slug}/authorize")) return providerLogin(r);
        if (r.match("GET", "sso/{slug}/callback")) return callback(r);
        return null;
    }

    // --- the tenant's web sign-in ---

    /** The sign-in page: user name and password, and a link for each identity provider. */
    private MockResponse loginPage(Req r, String error) {
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(Json.str(store.section("tenant"), "name"))).append("</h1>");
        if (error != null) body.append("<p class=\"error\">").append(esc(message(error))).append("</p>");
        body.append("<form method=\"post\" action=\"/f/login\">")
            .append("<input name=\"username\" placeholder=\"User name\">")
            .append("<input name=\"password\" type=\"password\" placeholder=\"Password\">")
            .append("<button type=\"submit\">Sign in</button></form>");
        for (Object p : Json.list(store.section("tenant").get("authProviders"))) {
            Map<String, Object> provider = Json.obj(p);
            if ("PASSWORD_MANAGEMENT".equals(Json.str(provider, "type"))) continue;
            body.append("<p><a href=\"/web/sso/").append(esc(Json.str(provider, "slug"))).append("/login\">")
                .append(esc(Json.str(provider, "name"))).append("</a></p>");
        }
        return page(200, "Sign in", body.toString());
    }

    /** The sign-in form: a known user with the right password gets a web session, else the page again. */
    private MockResponse passwordLogin(Req r) {
        String name = r.form("username");
        String password = r.form("password");
        Map<String, Object> user = null;
        for (Map<String, Object> u : store.col("users")) {
            for (String key : new String[] {"username", "email", "slug"}) {
                String value = Json.str(u, key);
                if (name != null && value != null && value.equalsIgnoreCase(name.trim())) user = u;
            }
        }
        boolean blocked = user != null && Json.num(user, "blockedUntil") > store.now();
        if (user == null || blocked || password == null || !password.equals(Json.str(user, "password"))
                || Boolean.FALSE.equals(user.get("active"))) {
            return loginPage(r, blocked ? "USER_BLOCKED" : "INVALID_CREDENTIALS");
        }
        return signIn(user, false);
    }

    /**
     * The page a signed-in web session lands on: its script asks for the signed-in user with the
     * web client's headers (X-Coyo-Client-ID, X-Coyo-Current-User) and tells the app's bridge
     * (AndroidJavascriptBridge) about the sign-in.
     */
    private MockResponse signedInPage(Req r) {
        if (r.user == null || r.session == null) return redirect("/f/login");
        String userId = Json.str(r.user, "id");
        String message = Json.write(Json.map("type", "login", "success", true,
            "sso", Boolean.TRUE.equals(r.session.get("sso")), "global", false));
        String script = "fetch('/web/users/me', {headers: {'X-Coyo-Client-ID': '" + Json.str(r.session, "clientId")
            + "', 'X-Coyo-Current-User': '" + userId + "'}});\n"
            + "if (window.AndroidJavascriptBridge) AndroidJavascriptBridge.postMessage('" + message + "');\n";
        return page(200, "Signed in", "<p>Signed in as " + esc(Json.str(r.user, "displayName")) + "</p><script>\n" + script + "</script>");
    }

    /** A new web session of [user] (cookie COYOSESSION), then the signed-in page. */
    private MockResponse signIn(Map<String, Object> user, boolean sso) {
        Map<String, Object> session = Json.map("id", store.newId(), "csrf", store.newId(),
            "userId", Json.str(user, "id"), "clientId", store.newId(), "sso", sso,
            "expires", store.now() + sessionSeconds() * 1000);
        store.sessions.put((String) session.get("id"), session);
        return redirect("/f/signed-in")
            .addHeader("Set-Cookie", "COYOSESSION=" + session.get("id") + "; Path=/; Secure; HttpOnly");
    }

    private long sessionSeconds() {
        long seconds = Json.num(store.section("tenant"), "sessionLifetimeSeconds");
        return seconds > 0 ? seconds : DEFAULT_SESSION_SECONDS;
    }

    // --- a sign-in with an identity provider ---

    /** Starts a sign-in with the provider [slug]: on to the provider's page, with a state to come back with. */
    private MockResponse start(Req r) {
        String slug = r.p("slug");
        if (provider(slug) == null) return page(404, "Not found", "<p>No such sign-in provider.</p>");
        String state = store.newId();
        pending.put(state, Json.map("slug", slug, "clientType", r.query("clientType")));
        String back = "https://" + host(r) + "/web/sso/" + slug + "/callback";
        return redirect("/idp/" + slug + "/authorize?state=" + enc(state) + "&redirect_uri=" + enc(back));
    }

    /** The provider stand-in's sign-in form. */
    private MockResponse providerPage(Req r, String error) {
        Map<String, Object> provider = provider(r.p("slug"));
        if (provider == null) return page(404, "Not found", "<p>No such sign-in provider.</p>");
        String state = r.method.equals("POST") ? r.form("state") : r.query("state");
        String back = r.method.equals("POST") ? r.form("redirect_uri") : r.query("redirect_uri");
        StringBuilder body = new StringBuilder("<h1>").append(esc(Json.str(provider, "name"))).append("</h1>");
        if (error != null) body.append("<p class=\"error\">").append(esc(error)).append("</p>");
        body.append("<form method=\"post\" action=\"/idp/").append(esc(r.p("slug"))).append("/authorize\">")
            .append("<input type=\"hidden\" name=\"state\" value=\"").append(esc(state)).append("\">")
            .append("<input type=\"hidden\" name=\"redirect_uri\" value=\"").append(esc(back)).append("\">")
            .append("<input name=\"username\" placeholder=\"E-mail address\">")
            .append("<input name=\"password\" type=\"password\" placeholder=\"Password\">")
            .append("<button type=\"submit\">Sign in</button></form>");
        return page(200, "Sign in", body.toString());
    }

    /**
     * The provider's answer: an account it knows with the right password goes back with a code; a
     * wrong password shows its form again; a user it doesn't know is denied (error=access_denied).
     */
    private MockResponse providerLogin(Req r) {
        String slug = r.p("slug");
        String back = r.form("redirect_uri");
        String state = r.form("state");
        if (back == null || state == null) return page(400, "Bad request", "<p>The sign-in request is incomplete.</p>");
        String name = r.form("username");
        Map<String, Object> account = null;
        Map<String, Object> identityProvider = Json.obj(store.section("identityProviders").get(slug));
        for (Object a : Json.list(identityProvider == null ? null : identityProvider.get("accounts"))) {
            Map<String, Object> entry = Json.obj(a);
            if (name != null && name.trim().equalsIgnoreCase(Json.str(entry, "login"))) account = entry;
        }
        if (account == null) return redirect(back + "?error=access_denied&state=" + enc(state));
        if (!String.valueOf(Json.str(account, "password")).equals(r.form("password"))) return providerPage(r, "Wrong password.");
        String code = store.newId();
        providerCodes.put(code, account);
        return redirect(back + "?code=" + enc(code) + "&state=" + enc(state));
    }

    /**
     * The tenant's end of a provider sign-in: the provider's account becomes the tenant's user of
     * the same e-mail address. The app's browser sign-in (ENGAGE) goes back to the app with an
     * authorization code or an error code; the web view gets a web session or the sign-in page
     * with the error.
     */
    private MockResponse callback(Req r) {
        Map<String, Object> sso = pending.remove(r.query("state"));
        if (sso == null || !r.p("slug").equals(Json.str(sso, "slug"))) {
            return page(400, "Bad request", "<p>This sign-in has expired. Start again.</p>");
        }
        boolean app = "ENGAGE".equals(Json.str(sso, "clientType"));
        String code = r.query("code");
        Map<String, Object> account = code == null ? null : providerCodes.remove(code);
        Map<String, Object> user = null;
        String error;
        if (account == null) {
            error = "SSO_LOGIN_DENIED";
        } else {
            for (Map<String, Object> u : store.col("users")) {
                String email = Json.str(u, "email");
                if (email != null && email.equalsIgnoreCase(Json.str(account, "email")) && !Boolean.FALSE.equals(u.get("active"))) user = u;
            }
            error = user == null ? "SSO_USER_NOT_FOUND" : null;
        }
        if (!app) return error != null ? redirect("/f/login?error=" + enc(error)) : signIn(user, true);
        String callback = Json.str(store.section("tenant"), "appSsoCallback");
        if (error != null) return redirect(callback + "?success=false&errorCode=" + enc(error));
        String authorizationCode = store.newId();
        store.col("authorizationCodes").add(Json.map("code", authorizationCode, "userId", Json.str(user, "id")));
        return redirect(callback + "?success=true&authorization_code=" + enc(authorizationCode));
    }

    private Map<String, Object> provider(String slug) {
        for (Object p : Json.list(store.section("tenant").get("authProviders"))) {
            Map<String, Object> provider = Json.obj(p);
            if (slug != null && slug.equals(Json.str(provider, "slug")) && !"PASSWORD_MANAGEMENT".equals(Json.str(provider, "type"))) {
                return provider;
            }
        }
        return null;
    }

    private static String message(String error) {
        switch (error) {
            case "SSO_LOGIN_DENIED": return "The sign-in was denied.";
            case "SSO_USER_NOT_FOUND": return "There is no user for this account.";
            case "USER_BLOCKED": return "This user is blocked for a while.";
            default: return "Wrong user name or password.";
        }
    }

    private static String host(Req r) {
        String host = r.raw.getHeader("Host");
        return host == null ? "localhost" : host;
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location).setHeader("Content-Length", "0");
    }

    private static MockResponse page(int code, String title, String body) {
        return new MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>");
    }

    private static String enc(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static String esc(String value) {
        if (value == null) return "";
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

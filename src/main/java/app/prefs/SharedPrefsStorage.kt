package app.prefs

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.squareup.moshi.Moshi
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Types
import kotlinx.serialization.json.Json
import app.storage.SyncMarker
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Wraps one SharedPreferences file behind typed getters and setters. Each accessor re-creates its
 * preference handle by key, so the key string and default passed here are the only link between a
 * setter and its getter.
 */
class SharedPrefsStorage(
    val sharedPreferences: SharedPreferences,
    private val resources: Resources,
    private val moshi: Moshi,
) {
    val settings = RxSharedPreferences.create(sharedPreferences)

    val userIdObservable = settings.getString("userId", "").asObservable()

    val clientIdObservable = settings.getString("client_id", "").asObservable()

    private val globalPermissions = settings.getStringSet("global_permissions").asObservable()

    /**
     * Re-emits the stored permission set whenever "global_permissions" changes.
     */
    val permissionFlow = globalPermissions.map { it }

    @Suppress("unused")
    val canLykeFlow = globalPermissions.map { it.contains("LIKE") }

    /**
     * True once any permission has been stored. Stays false after clearSession, which leaves this
     * key in place.
     */
    val settingsFlow = globalPermissions.map { it.isNotEmpty() }

    val json = Json {
        ignoreUnknownKeys = true
    }

    val userAgent = buildString {
        val defaultAgent = System.getProperty("http.agent")
                ?: "Android API ${Build.VERSION.SDK_INT}, ${Build.DEVICE}, ${Build.MODEL}"

        append(defaultAgent)
        // The user-agent suffix carries a fixed version string that is not read from build config.
        // It must be updated by hand on each release.
        append("  ${resources.getString(R.string.user_agent_header)} 6.54.0 (2090884935)")
    }

    // API CONTEXT

    fun isApiContext(): Boolean {
        return getApiContext() == "api"
    }

    fun isWebContext(): Boolean {
        return getApiContext() == "web"
    }

    fun getApiContext(): String {
        return settings.getString("api_context", "web").get()
    }

    // USER ID

    fun setUserId(value: String) {
        settings.getString("userId", "").set(value)
    }

    fun getUserId(): String {
        return settings.getString("userId", "").get()
    }

    // DOMAIN

    fun setDomain(value: String) {
        settings.getString("domain", "").set(value)
    }

    fun getDomain(): String {
        return settings.getString("domain", "").get()
    }

    /**
     * The terms flag defaults to true, so on a matching domain terms count as pending until
     * "REVIEW_TERMS_OF_USE" is explicitly stored as false.
     */
    fun isMobileReviewTermsPending(): Boolean =
        getDomain().contains("store-review.example") && settings.getBoolean(
            "REVIEW_TERMS_OF_USE",
            true,
        ).get()

    // CSRF Token

    fun setCsrfToken(value: String) {
        settings.getString("csrf_token", "").set(value)
    }

    fun getCsrfToken(): String {
        return settings.getString(
            "csrf_token",
            "",
        ).get()
    }

    // Cookies

    fun addCookie(newCookie: String) {
        // Cookies are keyed by the text before the first "=". A value without "=" uses the whole
        // string as its name.
        val cookieName = newCookie.substringBefore("=")
        val cookies = getCookies().toMutableSet()
        // Replace a stored cookie with the same name
        cookies.removeAll { it.substringBefore("=") == cookieName }
        cookies.add(newCookie)
        settings.getStringSet("cookies").set(cookies.toList().toSet())
    }

    fun getCookies(): List<String> =
        settings.getStringSet("cookies", emptySet()).get().toList()

    // ACCESS TOKEN

    fun setAccessToken(value: String) {
        settings.getString("access_token", "").set(value)
    }

    fun getAccessToken(): String {
        return settings.getString("access_token", "").get()
    }

    // REFRESH TOKEN

    fun setRefreshToken(value: String) {
        settings.getString("refresh_token", "").set(value)
    }

    fun getRefreshToken(): String =
        settings.getString(
            "refresh_token",
            "",
        ).get()

    /**
     * Removes session and login state only. Domain, tenant, permissions, sync markers, app-lock
     * data and cached backend version survive a logout.
     */
    fun clearSession() {
        settings.getString("access_token", "").delete()
        settings.getString("refresh_token", "").delete()
        settings.getString("session_cookie", "").delete()
        settings.getString("userId", "").delete()
        settings.getString("slug", "").delete()
        settings.getString("csrf_token", "").delete()
        settings.getStringSet("cookies").delete()
        settings.getBoolean(
            "logged_in",
            false,
        ).delete()
        settings.getBoolean(
            "sso_login",
            false,
        ).delete()
        settings.getBoolean(
            "key_sso_callback_supported",
            false,
        ).delete()
    }

    // LOGGED IN

    fun setLoggedIn(loggedIn: Boolean) {
        settings.getBoolean(
            "logged_in",
            false,
        ).set(loggedIn)
    }

    fun isLoggedIn(): Boolean {
        return settings.getBoolean(
            "logged_in",
            false,
        ).get()
    }

    /**
     * The clauses are grouped as loggedIn && (reviewPending || (hasToAgree &&
     * systemTermsRequired)). With logged_in false the result is always false.
     */
    fun isLoginComplete(): Boolean =
        isLoggedIn()
                && (isMobileReviewTermsPending()
                || (settings.getBoolean("has_to_agree_terms", false).get() && isSystemWideTermsRequired()))

    // FIREBASE TOKEN

    fun getFirebaseToken(): String {
        // With the resource flag set, the result is "<token>@<projectId>". An unset token yields
        // "@<projectId>", which is not blank.
        return if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
            val firebaseToken = settings.getString("firebase_token", "").get()
            val firebaseProjectId = FirebaseApp.getInstance().getOptions().projectId
            "$firebaseToken@$firebaseProjectId"
        } else {
            settings.getString("firebase_token", "").get()
        }
    }

    // INITIAL VIEW

    fun getInitialView(): String {
        return settings.getString(
            "mobile_initial_view",
            "",
        ).get()
    }

    // GLOBAL PERMISSIONS

    fun getGlobalPermissions(): Set<String> {
        return settings.getStringSet(
            "global_permissions",
        ).get()
    }

    /** The global permissions, as the chat sync checks them ([app.sync.ChatSyncLoop]). */
    fun activeFlags() = getGlobalPermissions()

    /**
     * These keys are removed through Boolean handles. Delete acts on the key name, so the stored
     * string set is removed regardless of handle type.
     */
    fun clearGlobalPermissions() {
        settings.getBoolean(
            "global_permissions",
            false,
        ).delete()
        settings.getBoolean(
            "launchpad_animation",
            false,
        ).delete()
    }

    fun canLike() = getGlobalPermissions().contains("LIKE")

    fun canCreateComment() = getGlobalPermissions().contains("CREATE_COMMENT")

    // SYNC MARKERS

    fun clearContactSyncMarkers() {
        settings.getLong("contact-sync-marker-min").delete()
        settings.getLong("contact-sync-marker-max").delete()
        settings.getLong("key_contact_sync_by_zip_done").delete()
    }

    fun clearChannelSyncMarkers() {
        settings.getLong("channel-sync-marker-min").delete()
        settings.getLong("channel-sync-marker-max").delete()
    }

    fun clearSyncMarkers() {
        clearContactSyncMarkers()
        clearChannelSyncMarkers()
    }

    // SYSTEM TERMS REQUIRED

    fun isSystemWideTermsRequired(): Boolean =
        settings.getBoolean("system_wide_terms_required", false).get()

    // HAS TO AGREE TERMS

    fun setHasToAgreeTerms(hasToAgreeTerms: Boolean) {
        // While store-review terms are pending, the stored flag is forced to true and the argument
        // is ignored.
        if (isMobileReviewTermsPending())
            settings.getBoolean("has_to_agree_terms", false).set(true)
        else
            settings.getBoolean("has_to_agree_terms", false)
                .set(hasToAgreeTerms)
    }

    // SSO LOGIN

    fun isSsoLogin(): Boolean =
        settings.getBoolean(
            "sso_login",
            false,
        ).get()

    // Analytics license

    fun isAnalyticsLicenseAvailable(): Boolean =
        settings.getBoolean(
            "coyo_analytics_license_available",
            false,
        ).get()

    // Notifications Count

    fun getReadAllNotificationToastCount(): Int =
        settings.getInteger(
            "read_all_notification_toast_count",
            0,
        ).get()

    // Engage

    fun isEngageWidgetLayoutEnabled(): Boolean =
        settings.getBoolean(
            "engage_show_widget_layout_enabled",
            false,
        ).get()

    // Backend version support

    @Suppress("ComplexMethod")
    fun isBackendVersionSupported(): Boolean {
        val backendVersion: BackendVersion? = getBackendVersionInfo()
        // Any 21.x release at 21.2.2 or above passes, as does any 22+ release. For 18, the minor
        // >= 10 clause already covers 18.10.x, so the patch >= 3 clause never changes the result.
        // Versions 19 and 20 are rejected, and a missing or blank stored version is also rejected.
        return backendVersion != null && (
                backendVersion.major > 21 ||
                        (backendVersion.major == 21 && backendVersion.minor == 2 && backendVersion.patch >= 2) ||
                        (backendVersion.major == 21 && backendVersion.minor > 2) ||
                        (backendVersion.major == 18 && backendVersion.minor == 10 && backendVersion.patch >= 3) ||
                        (backendVersion.major == 18 && backendVersion.minor >= 10)
                )
    }

    // CONTENT LANGUAGE

    fun getContentLanguage(): String =
        settings.getString("key_content_language", "").get()

    // PROFILE FIELDS

    fun setProfileFields(value: String) {
        settings.getString("profile_fields", "").set(value)
    }

    fun getProfileFields(): String =
        settings.getString("profile_fields", "").get()

    // ACTIVE LANGUAGES

    fun setActiveLanguages(value: List<String>) {
        settings.getStringSet("active_languages")
            .set(value.toSet())
    }

    /**
     * The list order is whatever the underlying set yields. Duplicates passed to the setter are
     * collapsed.
     */
    fun getActiveLanguages(): List<String> =
        settings.getStringSet("active_languages", setOf()).get().toList()

    // RECENT SEARCHES

    fun getRecentSearches(): List<String> =
        settings.getStringSet("recent_searches", setOf()).get().toList()
            .sortedWith { item1, item2 -> item2.compareTo(item1) }

    fun getEncryptedIv(): String {
        return settings.getString("key_encrypted_iv", "").get()
    }

    fun getEncryptedSalt(): String {
        return settings.getString("key_encrypted_salt", "").get()
    }

    fun getEncryptedLockPassword(): String {
        return settings.getString("key_encrypted_lock_password", "").get()
    }

    fun getInvalidAppUnlockAttempts(): Int {
        // Returns 0 before any failed attempt has been recorded.
        return settings.getInteger("key_user_invalid_app_unlock_attempts", 0).get()
    }

    // SOCIAL REACTIONS

    fun getSocialReactions(): List<SocialReaction>? {
        val type = Types.newParameterizedType(List::class.java, SocialReaction::class.java)
        val socialReactionsJson = settings.getString("social_reactions_list", "").get()
        // A blank value means nothing was cached and returns null. Malformed JSON is left to the
        // Moshi adapter to handle.
        if (socialReactionsJson.isNotBlank()) {
            return moshi.adapter<List<SocialReaction>>(type)
                .fromJson(socialReactionsJson)
        }
        return null
    }

    fun setSocialReactions(socialReactions: List<SocialReaction>?) {
        // Passing null keeps the previously cached list rather than clearing it.
        if (socialReactions != null) {
            val type = Types.newParameterizedType(List::class.java, SocialReaction::class.java)
            val jsonAdapter = moshi.adapter<List<SocialReaction>>(type)
            val jsonString = jsonAdapter.toJson(socialReactions)
            settings.getString("social_reactions_list", "").set(jsonString)
        }
    }

    // BACKEND VERSION INFO

    fun setBackendVersionInfo(backendVersionInfo: BackendVersion?) {
        // Passing null leaves the earlier stored version in place, so isBackendVersionSupported
        // keeps using it.
        backendVersionInfo?.let {
            settings.getString(
                "backend_version_info",
                "",
            ).set(moshi.adapter(BackendVersion::class.java).toJson(backendVersionInfo))
        }
    }

    fun getBackendVersionInfo(): BackendVersion? {
        val jsonBackendVersion: String = settings.getString(
            "backend_version_info",
            "",
        ).get()
        if (jsonBackendVersion.isBlank()) return null
        return moshi.adapter(BackendVersion::class.java).fromJson(jsonBackendVersion)
    }

    // Keycloak

    fun isKeycloakEnabled(): Boolean =
        settings.getBoolean(
            "key_keycloak_enabled",
            false,
        ).get()

    // App lock

    fun isForcedBiometricUnlock(): Boolean =
        settings.getBoolean(
            "key_forced_biometric_unlock",
            false,
        ).get()

    fun isBiometricUnlockEnabled(): Boolean =
        settings.getBoolean(
            "key_biometric_unlock_enabled",
            false,
        ).get()

    fun setBiometricUnlockEnabled(value: Boolean) {
        settings.getBoolean(
            "key_biometric_unlock_enabled",
            false,
        ).set(value)
    }

    fun isAppLockEnabled(): Boolean =
        settings.getBoolean(
            "key_restriction_app_lock",
            false,
        ).get()

    fun getAppPasswordComplexity(): String =
        settings.getString(
            "key_restriction_app_password_complexity",
            "LOW",
        ).get()

    // TENANT
    fun getTenant(): String =
        settings.getString(
            "key_tenant",
            "",
        ).get()

    fun setTenant(value: String) {
        settings.getString("key_tenant", "").set(value)
    }

    // DEFAULT LANGUAGE

    fun getDefaultLanguage(): String =
        settings.getString("key_default_language", "").get()

    fun setDefaultLanguage(value: String) {
        settings.getString("key_default_language", "").set(value)
    }

    // PASSWORD CHANGE ENFORCEMENT

    fun isPasswordChangeEnforced(): Boolean =
        settings.getBoolean(
            "enforce_password_change",
            false,
        ).get()

    fun isChatFileUploadBlocked(): Boolean =
        settings.getBoolean(
            "key_chat_file_upload_blocked",
            false,
        ).get()

    // ---------------------------------------------------------------------------------------------
    // Members that callers read as properties. Their JVM accessors carry other names, so they do
    // not clash with the get…/set…/is… functions above, which Java callers use.

    var domain: String
        @JvmName("domainValue") get() = getDomain()
        @JvmName("domainValue") set(value) = setDomain(value)

    /** The domain of the previous sign-in, written when a user signs in ("previous_domain"). */
    val previousDomainValue: String
        get() = settings.getString("previous_domain", "").get()

    var apiContext: String
        @JvmName("apiContextValue") get() = getApiContext()
        set(value) = settings.getString("api_context", "web").set(value)

    /** Whether the server sends single sign-on callbacks to this app ("ENGAGE" among its client types). */
    var ssoCallbackSupported: Boolean
        get() = settings.getBoolean("key_sso_callback_supported", false).get()
        set(value) = settings.getBoolean("key_sso_callback_supported", false).set(value)

    var userId: String
        @JvmName("userIdValue") get() = getUserId()
        @JvmName("userIdValue") set(value) = setUserId(value)

    fun userId(): String = getUserId()

    /** The signed-in user's id; the same value as [userId]. */
    var currentUserId: String
        get() = getUserId()
        set(value) = setUserId(value)

    fun currentUserId(): String = getUserId()

    /** The signed-in user's id, as channel and message queries take it. */
    val currentUser: String
        get() = getUserId()

    /** The signed-in user's contact id (the user id). */
    fun getContactId(): String = getUserId()

    /** The tenant domain, the host of every server URL. */
    fun getHost(): String = getDomain()

    var accessToken: String
        @JvmName("accessTokenValue") get() = getAccessToken()
        @JvmName("accessTokenValue") set(value) = setAccessToken(value)

    var refreshToken: String
        @JvmName("refreshTokenValue") get() = getRefreshToken()
        @JvmName("refreshTokenValue") set(value) = setRefreshToken(value)

    var csrfToken: String
        @JvmName("csrfTokenValue") get() = getCsrfToken()
        @JvmName("csrfTokenValue") set(value) = setCsrfToken(value)

    val cookies: List<String>
        @JvmName("cookiesValue") get() = getCookies()

    /** The client id of a web sign-in ("client_id"), sent as a request header. */
    var clientId: String
        get() = settings.getString("client_id", "").get()
        set(value) = settings.getString("client_id", "").set(value)

    /** The name typed at sign-in. */
    var username: String
        get() = settings.getString("username", "").get()
        set(value) = settings.getString("username", "").set(value)

    var tenant: String
        @JvmName("tenantValue") get() = getTenant()
        @JvmName("tenantValue") set(value) = setTenant(value)

    /** The tenant, as the search service takes it. */
    val tenantId: String
        get() = getTenant()

    /** The tenant URL set by device management (EMM restriction "tenantUrl"). */
    var tenantUrl: String?
        get() = settings.getString("key_tenant_url", "").get()
        set(value) = settings.getString("key_tenant_url", "").set(value.orEmpty())

    /** The last deep link the app was opened with, as text. */
    var savedDeepLink: String
        get() = settings.getString("saved_deep_link", "").get()
        set(value) = settings.getString("saved_deep_link", "").set(value)

    /** Push token; reads as [getFirebaseToken], which may append the project id. */
    var firebaseToken: String
        @JvmName("firebaseTokenValue") get() = getFirebaseToken()
        set(value) = settings.getString("firebase_token", "").set(value)

    fun hasPushToken(): Boolean = settings.getString("firebase_token", "").get().isNotBlank()

    fun pushToken(): String = getFirebaseToken()

    /** A web (session cookie and CSRF) sign-in rather than a token sign-in. */
    fun isWebLogin(): Boolean = isWebContext()

    /** A user signed in on this device and has not logged out since. */
    fun hasUserSession(): Boolean = getUserId().isNotBlank()

    /**
     * Whether the security settings (app lock and biometric unlock) can be offered: they protect
     * a signed-in user's session and are cleared with it, so only while a user is signed in.
     */
    fun isSecurityAvailable(): Boolean = hasUserSession()

    val initialView: String
        @JvmName("initialViewValue") get() = getInitialView()

    fun getPermissions(): Set<String> = getGlobalPermissions()

    val recentSearches: List<String>
        @JvmName("recentSearchesValue") get() = getRecentSearches()

    val socialReactions: List<SocialReaction>?
        @JvmName("socialReactionsValue") get() = getSocialReactions()

    var backendVersionInfo: BackendVersion?
        @JvmName("backendVersionInfoValue") get() = getBackendVersionInfo()
        @JvmName("backendVersionInfoValue") set(value) = setBackendVersionInfo(value)

    var profileFields: String
        @JvmName("profileFieldsValue") get() = getProfileFields()
        @JvmName("profileFieldsValue") set(value) = setProfileFields(value)

    val contentLanguage: String
        @JvmName("contentLanguageValue") get() = getContentLanguage()

    var defaultLanguage: String
        @JvmName("defaultLanguageValue") get() = getDefaultLanguage()
        @JvmName("defaultLanguageValue") set(value) = setDefaultLanguage(value)

    // Terms of use

    /** The user still has to accept the terms of use ("has_to_agree_terms"). */
    var termsAcceptanceRequired: Boolean
        get() = settings.getBoolean("has_to_agree_terms", false).get()
        set(value) = setHasToAgreeTerms(value)

    /** The user accepted the terms of use: the opposite of [termsAcceptanceRequired]. */
    var isTosAccepted: Boolean
        get() = !termsAcceptanceRequired
        set(value) = setHasToAgreeTerms(!value)

    // App lock and device management (EMM) restrictions

    val encryptedIv: String
        @JvmName("encryptedIvValue") get() = getEncryptedIv()

    val encryptedSalt: String
        @JvmName("encryptedSaltValue") get() = getEncryptedSalt()

    val encryptedLockPassword: String
        @JvmName("encryptedLockPasswordValue") get() = getEncryptedLockPassword()

    /** App lock forced by device management or by the build ("key_restriction_app_lock"). */
    var forcedAppLock: Boolean
        get() = isAppLockEnabled()
        set(value) = settings.getBoolean("key_restriction_app_lock", false).set(value)

    val isAppLockEnabled: Boolean
        @JvmName("appLockEnabledValue") get() = isAppLockEnabled()

    /** The app lock password complexity required by device management, LOW when unset. */
    var passwordComplexity: String?
        get() = getAppPasswordComplexity()
        set(value) = settings.getString("key_restriction_app_password_complexity", "LOW").set(value ?: "LOW")

    val appPasswordComplexity: String
        @JvmName("appPasswordComplexityValue") get() = getAppPasswordComplexity()

    /** Biometric unlock allowed by device management ("key_restriction_allow_biometrics"). */
    var allowBiometrics: Boolean
        get() = settings.getBoolean("key_restriction_allow_biometrics", false).get()
        set(value) = settings.getBoolean("key_restriction_allow_biometrics", false).set(value)

    var forcedBiometricUnlock: Boolean
        get() = isForcedBiometricUnlock()
        set(value) = settings.getBoolean("key_forced_biometric_unlock", false).set(value)

    val isForcedBiometricUnlock: Boolean
        @JvmName("forcedBiometricUnlockValue") get() = isForcedBiometricUnlock()

    val isBiometricUnlockEnabled: Boolean
        @JvmName("biometricUnlockEnabledValue") get() = isBiometricUnlockEnabled()

    var blockChatFileUpload: Boolean
        get() = isChatFileUploadBlocked()
        set(value) = settings.getBoolean("key_chat_file_upload_blocked", false).set(value)

    /** The browser links open in ("key_preferred_browser"), empty for the system default. */
    var preferredBrowser: String
        get() = settings.getString("key_preferred_browser", "").get()
        set(value) = settings.getString("key_preferred_browser", "").set(value)

    var isLoggedIn: Boolean
        @JvmName("loggedInValue") get() = isLoggedIn()
        @JvmName("loggedInValue") set(value) = setLoggedIn(value)

    // Notifications

    fun setReadAllNotificationToastCount(count: Int) {
        settings.getInteger("read_all_notification_toast_count", 0).set(count)
    }

    // Plain flags by key

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        settings.getBoolean(key, defaultValue).get()

    fun setBoolean(key: String, value: Boolean) {
        settings.getBoolean(key, value).set(value)
    }

    /** Reads of plain flags by key, as the screens write them: `storage.get(key, default)`. */
    val storage: SharedPrefsStorage
        get() = this

    operator fun get(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    /** The user may share items (global permission CREATE_SHARE). */
    val isSharingEnabled: Boolean
        get() = getGlobalPermissions().contains("CREATE_SHARE")

    // Server features stored by the feature sync (FetchFeatures)

    /** Bookmarks are available on this server ("key_bookmark"). */
    fun isBookmarkEnabled(): Boolean = settings.getBoolean("key_bookmark", false).get()

    /** Social reactions are available on this server ("social_reactions"). */
    fun isReactionEnabled(): Boolean = settings.getBoolean("social_reactions", false).get()

    /** Usage tracking is available on this server ("key_usage_available"). */
    fun isUsageOptedIn(): Boolean = settings.getBoolean("key_usage_available", false).get()

    /** Articles can be played as podcasts on this server ("article_podcast"). */
    fun isPlayingPodcastAudio(): Boolean = settings.getBoolean("article_podcast", false).get()

    /**
     * The terms of use are still to be reviewed after a sign-out ("REVIEW_TERMS_OF_USE", set by
     * the session's logout and read by [isMobileReviewTermsPending]); the terms screen clears it
     * once it shows them.
     */
    var userAndroidFontsChanged: Boolean
        get() = settings.getBoolean("REVIEW_TERMS_OF_USE", true).get()
        set(value) = settings.getBoolean("REVIEW_TERMS_OF_USE", true).set(value)

    /** The preference handles of this file, as the screens name them. */
    val rxPreferences: RxSharedPreferences get() = settings
    val rxPrefs: RxSharedPreferences get() = settings
    val preferences: RxSharedPreferences get() = settings

    // Sync markers stored as a pair of longs, e.g. "channel-sync-marker-min" / "-max"

    /** The stored marker as (min, max), or null when neither key is stored. */
    fun loadSyncMarker(minKey: String, maxKey: String): Pair<Long, Long>? {
        val min = settings.getLong(minKey, Long.MIN_VALUE).get()
        val max = settings.getLong(maxKey, Long.MIN_VALUE).get()
        return if (min < 0L && max < 0L) null else min to max
    }

    fun storeSyncMarker(minKey: String, maxKey: String, marker: SyncMarker) {
        sharedPreferences.edit().putLong(minKey, marker.min).putLong(maxKey, marker.max).apply()
    }

    // Clearing on logout (SessionManager)

    /** Removes the signed-in user's own data: the signed-in flag, id, slug, permissions, flags and sync markers. */
    fun clearUserData() {
        sharedPreferences.edit()
            .remove("logged_in")
            .remove("userId")
            .remove("slug")
            .remove("username")
            .remove("global_permissions")
            .remove("enforce_password_change")
            .remove("has_to_agree_terms")
            .remove("read_all_notification_toast_count")
            .remove("KEY_COYO_ANALYTICS_SESSION_ID")
            .apply()
        clearSyncMarkers()
    }

    /** Removes what was cached from the server for the signed-in user. */
    fun clearCachedData() {
        sharedPreferences.edit()
            .remove("social_reactions_list")
            .remove("profile_fields")
            .remove("active_languages")
            .remove("mobile_initial_view")
            .remove("saved_deep_link")
            .apply()
    }

    /** Removes the tokens, cookies and CSRF token of the session. */
    fun clearTokens() {
        sharedPreferences.edit()
            .remove("access_token")
            .remove("refresh_token")
            .remove("session_cookie")
            .remove("csrf_token")
            .remove("cookies")
            .apply()
    }

    /** Removes the app lock password and the data it is encrypted with. */
    fun clearEncryptionData() {
        sharedPreferences.edit()
            .remove("key_encrypted_iv")
            .remove("key_encrypted_salt")
            .remove("key_encrypted_lock_password")
            .remove("encryption_key_version")
            .remove("key_user_invalid_app_unlock_attempts")
            .apply()
    }

    /** Removes the typed search history ("recent_searches"). */
    fun removeSearches() {
        settings.getStringSet("recent_searches").delete()
    }

    /** Removes the recently viewed search results ("recent_viewed_searches"). */
    fun removeRecentSearches() {
        settings.getString("recent_viewed_searches", "[]").delete()
    }
}

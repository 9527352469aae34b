package app.datastore

import android.content.Context
import android.content.SharedPreferences
import app.session.SharedSettingsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A copy of the session (domain, tokens, cookies, user and API context) kept in its own
 * preferences file, for the parts of the app that are not built on `SharedPrefsStorage` (the Ktor
 * [app.network.ApiService] and its repositories). Writers call it after the login or a cookie
 * change updated the main preferences; writes go to disk off the calling thread.
 */
class SessionDataStore(private val preferences: SharedPreferences) : SharedDataStore {

    constructor(context: Context) : this(open(context))

    override fun getDomain(): String = preferences.getString(KEY_DOMAIN, "") ?: ""

    /**
     * True unless the session was stored as a web (cookie and CSRF) session.
     */
    override fun isApiContext(): Boolean = preferences.getBoolean(KEY_API_CONTEXT, true)

    override fun getUserSpace(): String = getUserId()

    fun getAccessToken(): String = preferences.getString(KEY_ACCESS_TOKEN, "") ?: ""

    fun getCsrfToken(): String = preferences.getString(KEY_CSRF_TOKEN, "") ?: ""

    fun getCookies(): List<String> =
        preferences.getStringSet(KEY_COOKIES, emptySet())?.toList() ?: emptyList()

    fun getUserId(): String = preferences.getString(KEY_USER_ID, "") ?: ""

    /**
     * Whether the last login was handed to the server's sign-in provider (SSO) and ended in a
     * token session.
     */
    fun isDelegateLogin(): Boolean = preferences.getBoolean(KEY_DELEGATE_LOGIN, false)

    /**
     * Stores the whole session as the login or a cookie change left it.
     */
    suspend fun saveSession(
        domain: String,
        accessToken: String?,
        csrfToken: String?,
        cookies: List<String>,
        userId: String?,
        isApiContext: Boolean
    ) = write {
        putString(KEY_DOMAIN, domain)
        putString(KEY_ACCESS_TOKEN, accessToken ?: "")
        putString(KEY_CSRF_TOKEN, csrfToken ?: "")
        putStringSet(KEY_COOKIES, cookies.toSet())
        putString(KEY_USER_ID, userId ?: "")
        putBoolean(KEY_API_CONTEXT, isApiContext)
    }

    /**
     * Brings the stored session in line with the main preferences after a new session cookie and
     * CSRF token arrived.
     */
    suspend fun syncSession(
        domain: String,
        accessToken: String?,
        csrfToken: String?,
        cookies: List<String>,
        userId: String?,
        isApiContext: Boolean
    ) = saveSession(domain, accessToken, csrfToken, cookies, userId, isApiContext)

    suspend fun saveDomain(domain: String) = write { putString(KEY_DOMAIN, domain) }

    suspend fun setDomain(domain: String) = saveDomain(domain)

    suspend fun setApiLogin(isApiLogin: Boolean) = write { putBoolean(KEY_API_CONTEXT, isApiLogin) }

    /**
     * Marks the session as one the sign-in provider delegated: a token session in the "api"
     * context.
     */
    suspend fun setToDelegateLogin() = write {
        putBoolean(KEY_DELEGATE_LOGIN, true)
        putBoolean(KEY_API_CONTEXT, true)
    }

    /**
     * Forgets the stored session.
     */
    suspend fun clear() = write { clear() }

    /**
     * Writes [settings] over the stored session; the tokens, cookies and delegate flag are
     * dropped, so `SharedSettingsData()` leaves a signed-out store.
     */
    override suspend fun persistSettings(context: Context, settings: SharedSettingsData) {
        withContext(Dispatchers.IO) {
            preferences.edit()
                .putString(KEY_DOMAIN, settings.domain)
                .putString(KEY_USER_ID, settings.userId)
                .putBoolean(KEY_API_CONTEXT, settings.isApiContext)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_CSRF_TOKEN)
                .remove(KEY_COOKIES)
                .remove(KEY_DELEGATE_LOGIN)
                .commit()
        }
    }

    private suspend fun write(block: SharedPreferences.Editor.() -> Unit) {
        withContext(Dispatchers.IO) {
            preferences.edit().apply(block).commit()
        }
    }

    companion object {
        const val FILE_NAME = "session_data_store"
        private const val KEY_DOMAIN = "domain"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_CSRF_TOKEN = "csrf_token"
        private const val KEY_COOKIES = "cookies"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_API_CONTEXT = "is_api_context"
        private const val KEY_DELEGATE_LOGIN = "delegate_login"

        private fun open(context: Context): SharedPreferences =
            (context.applicationContext ?: context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }
}

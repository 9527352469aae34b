package app.datastore

import android.content.Context
import app.session.SharedSettingsData

/**
 * The session values that parts of the app outside the network layer read: the tenant domain,
 * whether the session talks to the "api" context (token login) or the "web" context (cookie and
 * CSRF login), and the user's own space, which posts go to when no timeline is chosen.
 */
interface SharedDataStore {

    fun getDomain(): String

    fun isApiContext(): Boolean

    /**
     * The id of the signed-in user's own space (their personal timeline), which is the user's id.
     */
    fun getUserSpace(): String

    /**
     * Replaces the stored settings with [settings]; `SharedSettingsData()` resets them.
     */
    suspend fun persistSettings(context: Context, settings: SharedSettingsData)
}

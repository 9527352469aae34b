package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The user's own settings, read from the server through [api] and kept in [sharedPrefsStorage].
 * The component builds it; no screen calls a member of it yet.
 */
class UserSettingsRepository(
    val api: CoyoApiInterface,
    val sharedPrefsStorage: SharedPrefsStorage,
)

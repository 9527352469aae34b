package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The app settings that the URL navigator is handed: the server API and the stored settings.
 * Its creator only passes it on; no member of it is called yet.
 */
class SettingsRepository(
    val api: CoyoApiInterface,
    val sharedPrefsStorage: SharedPrefsStorage,
)

package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The own profile, as the message and conversation repositories are handed it: the server API and
 * the stored session data. Its creators only pass it on; no member of it is called yet.
 */
class ProfileRepository(
    val api: CoyoApiInterface,
    val sharedPrefsStorage: SharedPrefsStorage,
)

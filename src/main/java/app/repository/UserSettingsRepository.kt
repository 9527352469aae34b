package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import kotlinx.coroutines.CancellationException

/**
 * The user's own settings, read from the server through [api] and kept in [sharedPrefsStorage].
 */
class UserSettingsRepository(
    val api: CoyoApiInterface,
    val sharedPrefsStorage: SharedPrefsStorage,
) {
    /**
     * The tenant's active content languages, the user's content language (stored under
     * key_content_language; the tenant's default while none is stored) marked selected. They are
     * stored as the active languages; when the server can't be reached, the stored ones are given.
     */
    suspend fun loadLanguages(): List<LanguagesResponse> {
        val languages = try {
            val response = api.getLanguages()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                body.filter { it.active }.also { active ->
                    sharedPrefsStorage.setActiveLanguages(active.map { it.language })
                }
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: sharedPrefsStorage.getActiveLanguages().map { LanguagesResponse(it, active = true) }
        val selected = sharedPrefsStorage.getContentLanguage().ifBlank {
            languages.firstOrNull { it.defaultLanguage }?.language.orEmpty()
        }
        languages.forEach { it.selected = it.language == selected }
        return languages
    }
}

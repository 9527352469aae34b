package app.settings.ui

import app.repository.UserSettingsRepository
import app.sync.InvalidationTracker
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import kotlinx.coroutines.rx3.await
import retrofit2.Response

/**
 * The tenant's content languages as the server sends them (GET api/languages).
 */
suspend fun UserSettingsRepository.getLanguages(): Response<List<LanguagesResponse>> = api.getLanguages()

/**
 * Sends [language] to the server as the user's content language (PUT api/users/{id}/language);
 * once the server took it, it is the stored content language too.
 */
suspend fun UserSettingsRepository.updateUsersLanguage(language: String): Response<ContactResponse> {
    val response = api.updateUserByPut(sharedPrefsStorage.getUserId(), "language", mapOf("language" to language)).await()
    if (response.isSuccessful) {
        sharedPrefsStorage.settings.getString("key_content_language", "").set(language)
    }
    return response
}

/**
 * The user's content language changed: the stored content is out of date, and the home screens
 * load it again in the new language.
 */
fun InvalidationTracker.refreshLanguageSettings() {
    invalidated.postValue(true)
    perform()
}

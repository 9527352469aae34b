/*
 * Downloads custom translations for the first device locale's language and replaces the stored set
 * with them, then always invokes the callback on the main thread.
 */
package app.data

import android.content.res.Resources
import app.chat.model.CustomTranslationEntity
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TranslationsRepositoryImpl.loadCustomTranslationsJob(resources: Resources, callback: () -> Unit) {
    try {
        // Keeps the part before any underscore, so "pt_BR" gives "pt"; with no first locale the
        // language falls back to "de".
        val local = resources.configuration.getLocales().get(0)?.language?.split("_")?.get(0) ?: "de"
        val response = api.getCustomTranslations(local, "de")
        if (response.isSuccessful) {
             // A successful response without a body clears the stored translations, because
             // replaceAll then receives an empty list.
             translations.replaceAll(
                 response.body()?.map { CustomTranslationEntity(it.key, it.value) } ?: emptyList()
             )
        }
    } catch (ex: Exception) {
        // Failures are only logged, and the stored translations stay as they were.
        Logger.e(ex)
    } finally {
        // The callback runs on the main thread whether or not loading succeeded
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            callback()
        }
    }
}

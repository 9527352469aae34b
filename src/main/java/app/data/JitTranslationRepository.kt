package app.data

import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Translates user content on demand (just in time): comments, an article's teaser, title and
 * rich-text widgets. The server translates into the user's content language.
 */
class JitTranslationRepository(
    private val api: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val errorHandler: ErrorHandler,
) {

    /**
     * Translates [text] of item [id]; [key] names the translated field (e.g. "message",
     * "teaser-de"). Returns null when the server refuses or the request fails; the failure goes to
     * the error handler.
     */
    suspend fun translate(id: String, key: String, text: String): TranslationResponse? =
        withContext(Dispatchers.IO) {
            try {
                val body = mapOf("text" to text, "language" to sharedPrefsStorage.getContentLanguage())
                val response = api.translateText(id, key, body)
                if (response.isSuccessful) response.body() else null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handleError(e)
                null
            }
        }
}

/*
 * Fetches the public settings only when a domain is stored, and saves their password pattern in
 * the shared preferences. Any failure goes to the error handler and is not thrown.
 */
package app.sync

import app.sync.retryIO

internal class PasswordPatternFetcher(private val appLogic: ApiContainer) {

    suspend fun fetch() {
        try {
            if (appLogic.sharedPrefsStorage.getDomain().isNotEmpty()) {
                val result = retryIO { appLogic.fetchPublicSettings() }

                try {
                    if (result.isSuccessful) {
                        val body = result.body()
                        // A successful response without a body or pattern saves an empty string,
                        // replacing any earlier pattern.
                        val pattern = body?.passwordPattern ?: ""
                        appLogic.sharedPrefsStorage.settings.getString(
                            "key_password_pattern",
                            ""
                        ).set(pattern)
                    }
                } catch (e: Throwable) {
                    appLogic.errorHandler.handle(e)
                }
            }
        } catch (e: Throwable) {
            appLogic.errorHandler.handle(e)
        }
    }
}

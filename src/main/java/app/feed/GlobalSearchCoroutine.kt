/*
 * Runs a global search through the search repository, logs the result and publishes Success with
 * it, or Error with the exception message, into the search view model's state.
 */
package app.feed

import app.repository2.SearchRepositoryImpl
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.update
import resource.Error
import resource.Success

suspend fun GlobalSearchViewModel2.globalSearch(
    input: String,
    languageCode: String?,
    regionCode: String?
) {
    try {
        // Both codes are lowercased, so "DE" becomes "de"; a null language code falls back to "de"
        // and a null region code to "en".
        val res = (globalSearchSharedRepository as SearchRepositoryImpl).resolveSearchItemUrls(
            input,
            languageCode?.lowercase() ?: "de", regionCode?.lowercase() ?: "en"
        )

        val logger = Logger.withTag("KMP_get_global_search")
        logger.d(res.toString())

        globalSearchMutableState.update { Success(res) }
    } catch (e: Exception) {
        globalSearchMutableState.update { Error(e.message ?: "Error fetching global search") }
    }

}

package app.settings.ui

import com.quaranix.messenger.android.feature.settings.LanguageViewModel

/**
 * Updates the language of the user.
 *
 * @param viewModel LanguageVM
 * @param languageCode user language code
 */
class UpdateLanguageCoroutine(
    val viewModel: LanguageViewModel,
    val languageCode: String
) {

    /**
     * Sends the new language and triggers a refresh on success; errors are passed to the view model.
     */
    suspend fun update() {
        try {
            val result = viewModel.repository.updateUsersLanguage(languageCode)
            // The refresh runs only on a successful response; an unsuccessful one is silently
            // ignored.
            if (result.raw().isSuccessful) {
                viewModel.fileUploadRepository.refreshLanguageSettings()
            }
        } catch (e: Exception) {
            // Any exception, including from the refresh, is routed to the view model instead of
            // propagating.
            viewModel.errors.handle(e)
        }
    }
}

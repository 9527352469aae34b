package app.settings.ui

import com.quaranix.messenger.android.feature.settings.LanguageViewModel
import java.util.Locale

/**
 * Coroutine that loads the available languages and publishes them to the view model.
 *
 * @property viewModel Language VM
 */
class LoadLanguagesCoroutine(val viewModel: LanguageViewModel) {

    /**
     * Loads the languages, marks the selected content language and resolves the displayed
     * text of every language from the string resources.
     */
    suspend fun load() {
        // The tenant's active languages, which the repository also stores as the active ones.
        val languages = viewModel.repository.loadLanguages()
        languages?.forEach {
            // Read per item; hoisting it above the loop would give the same value once.
            val selectedLang = viewModel.sharedPrefsStorage.getContentLanguage()
            it.selected = it.language == selectedLang
            val defaultResourceName =
                "language_${it.language.lowercase(Locale.ROOT)}"

            it.displayedLanguageText = viewModel.resourceProvider.getString(defaultResourceName)
        }
        // Published after every item is marked and labelled, so observers never see half-filled
        // entries.
        viewModel.languagesLiveData.postValue(languages)
    }
}

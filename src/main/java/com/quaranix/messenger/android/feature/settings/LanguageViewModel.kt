package com.quaranix.messenger.android.feature.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaranix.beats.engage.android.R
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.prefs.SharedPrefsStorage
import app.sync.InvalidationTracker
import app.repository.UserSettingsRepository
import app.data.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import app.base2.BaseViewModel
import app.settings.ui.LoadLanguagesCoroutine
import app.settings.ui.ResourceProvider
import app.settings.ui.UpdateLanguageCoroutine
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LanguageViewModel(
        context: Context,
        private val coroutineCtx: CoroutineContext,
        val sharedPrefsStorage: SharedPrefsStorage,
        val settingsRepository: UserSettingsRepository,
        private val errorHandler: ErrorHandler,
        private val invalidationTracker: InvalidationTracker,
        translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val title = liveText(R.string.settings_content_language_title)
    val languages = MutableLiveData<List<LanguagesResponse>>()

    /** The languages' list as the coroutines publish it. */
    val languagesLiveData: MutableLiveData<List<LanguagesResponse>>
        get() = languages

    /** Where the languages are read from and the pick is sent to. */
    val repository: UserSettingsRepository
        get() = settingsRepository

    /** Told when the content language changed, so that the content is loaded again. */
    val fileUploadRepository: InvalidationTracker
        get() = invalidationTracker

    val errors: ErrorHandler
        get() = errorHandler

    /** The languages' names, from the string resources language_<code>. */
    val resourceProvider = ResourceProvider(context, translationsRepository)

    /** Loads the tenant's languages with their names and the selected one marked. */
    fun loadLanguages() {
        launch { LoadLanguagesCoroutine(this@LanguageViewModel).load() }
    }

    /** Sends [languageCode] to the server as the user's content language. */
    fun updateLanguage(languageCode: String) {
        launch { UpdateLanguageCoroutine(this@LanguageViewModel, languageCode).update() }
    }

    /**
     * Makes [language] the content language: sent to the server, which stores it; once it took
     * it, it is stored under "key_content_language" (what SharedPrefsStorage.getContentLanguage
     * reads). It is checked in the list at once.
     */
    fun selectLanguage(language: LanguagesResponse) {
        updateLanguage(language.language)
        languages.value = languages.value?.map { item ->
            item.copy().also { copy ->
                copy.displayedLanguageText = item.displayedLanguageText
                copy.selected = item.language == language.language
            }
        }
    }

    override fun onCleared() {
        job.cancel()
        job = Job()
    }
}

package com.quaranix.messenger.android.feature.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaranix.beats.engage.android.R
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.prefs.SharedPrefsStorage
import app.sync.InvalidationTracker as FileUploadRepository
import app.repository.UserSettingsRepository
import app.data.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class LanguageViewModel(
        context: Context,
        private val coroutineCtx: CoroutineContext,
        private val sharedPrefsStorage: SharedPrefsStorage,
        val settingsRepository: UserSettingsRepository,
        private val errorHandler: ErrorHandler,
        private val invalidationTracker: FileUploadRepository,
        translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val title = liveText(R.string.settings_content_language_title)
    val languages = MutableLiveData<List<LanguagesResponse>>()

    /**
     * Makes [language] the content language: stored under "key_content_language" (what
     * SharedPrefsStorage.getContentLanguage reads) and checked in the list.
     */
    fun selectLanguage(language: LanguagesResponse) {
        sharedPrefsStorage.rxPreferences.getString("key_content_language", "").set(language.language)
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

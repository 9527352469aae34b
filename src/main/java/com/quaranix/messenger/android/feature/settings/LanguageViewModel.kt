package com.quaranix.messenger.android.feature.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaranix.beats.engage.android.R
import errors.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.prefs.SharedPrefsStorage
import repositories.FileUploadRepository
import repositories.LgHelper
import repositories.TranslationsRepository
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class LanguageViewModel(
        context: Context,
        private val coroutineCtx: CoroutineContext,
        private val sharedPrefsStorage: SharedPrefsStorage,
        val settingsRepository: LgHelper,
        private val errorHandler: ErrorHandler,
        private val invalidationTracker: FileUploadRepository,
        translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val title = liveText(R.string.settings_content_language_title)
    val languages = MutableLiveData<List<Language>>()

    override fun onCleared() {
        job.cancel()
        job = Job()
    }
}

package com.quaranix.messenger.android.feature.apps.content

import app.repository.AppsRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.s0_2
import app.prefs.SharedPrefsStorage
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import lg.TranslationsRepository
import app.repository.WidgetRepository
import app.base2.BaseViewModel

class ContentAppViewModel @Inject constructor(
    val widgetRepository: WidgetRepository,
    val translationsRepository: TranslationsRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    val appsRepository: AppsRepository,
    val coroutineCtx: CoroutineContext,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Each navigation argument is nullable; callers must handle absent keys.
     */
    val contentAppId: String? = savedStateHandle["contentAppId"]
    val senderId: String? = savedStateHandle["senderId"]
    val senderType: String? = savedStateHandle["senderType"]

    /**
     * Never replaced, so once cancelled this scope cannot launch further coroutines.
     */
    val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(job)


    /**
     * Starts false, so observers see no loading state before a request begins.
     */
    val isLoading = MutableLiveData(false)
    val contentLiveData = MutableLiveData<ContentModel>()
    val pageLiveEvent = s0_2<Long>()
    val navigationEvent = s0_2<Long>()


}

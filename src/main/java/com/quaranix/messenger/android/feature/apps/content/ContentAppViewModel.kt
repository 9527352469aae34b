package com.quaranix.messenger.android.feature.apps.content

import app.repository.AppsRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MediatorLiveData
import app.prefs.SharedPrefsStorage
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import app.data.TranslationsRepository
import app.repository.WidgetRepository
import app.repository.WidgetsResult
import app.base2.BaseViewModel
import app.chat.model.WidgetEntity
import contentapp.ui.ContentAppUIModel
import kotlinx.coroutines.launch

class ContentAppViewModel @Inject constructor(
    val widgetRepository: WidgetRepository,
    translationsRepository: TranslationsRepository,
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

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }


    /**
     * Starts false, so observers see no loading state before a request begins.
     */
    val isLoading = MutableLiveData(false)
    val contentLiveData = MutableLiveData<ContentModel>()
    val pageLiveEvent = MediatorLiveData<ContentAppUIModel>()
    val navigationEvent = MediatorLiveData<Long>()


    /** Loads the content app's widgets (the stored ones first, then the server's layout). */
    fun fetchContent() {
        loadContent(forceUpdate = false)
    }

    /** Loads the content app's widgets from the server again (pull to refresh). */
    fun reFetchContent() {
        loadContent(forceUpdate = true)
    }

    private fun loadContent(forceUpdate: Boolean) {
        val appId = contentAppId ?: return
        isLoading.value = true
        launch {
            widgetRepository.deliverWidgetsAsFlow(appId, PARENT_TYPE, PARENT_TYPE, forceUpdate).collect { result ->
                if (result is WidgetsResult.Success) contentLiveData.postValue(result.widgets)
            }
            isLoading.postValue(false)
        }
    }

    /**
     * Turns answer option [optionId] of widget [widgetId] on or off ([isEnabled]) and gives the
     * widget as stored afterwards (null when it is not stored).
     */
    suspend fun getWidgetToggleItem(widgetId: String, optionId: String, isEnabled: Boolean): WidgetEntity? {
        widgetRepository.setWidgetOption(widgetId, optionId, isEnabled)
        return storedWidget(widgetId)
    }

    /**
     * Chooses option [optionId] of widget [widgetId] ([optionValue] null takes the choice back)
     * and gives the widget as stored afterwards.
     */
    suspend fun getWidgetActionItem(widgetId: String, optionId: String, optionValue: String?): WidgetEntity? {
        widgetRepository.setWidgetOption(widgetId, optionId, optionValue != null)
        return storedWidget(widgetId)
    }

    private suspend fun storedWidget(widgetId: String): WidgetEntity? =
        widgetRepository.observe(PARENT_TYPE, contentAppId).firstOrNull { it.id == widgetId }

    companion object {
        /** The widget layouts of a content app are stored under its app id with this parent type. */
        const val PARENT_TYPE = "app"
    }
}

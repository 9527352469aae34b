package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.base2.BaseViewModel
import app.data.TranslationsRepository
import app.evtaria.EvtaRiaState
import app.prefs.SharedPrefsStorage
import app.repository.NewsRepository
import app.repository.PageRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import resource.Loading
import resource.Resource
import resource.Success
import kotlin.coroutines.CoroutineContext

/**
 * The page detail screen: the page of the "pageItemId" argument as stored (loaded from the server
 * by evtaria.PageLoadCoroutine), the user's subscription to it, and the labels of the subscribe
 * button. Following and unfollowing go through [page] (evtaria.PageSubscribeCoroutine).
 */
class EvtaRiaDetailViewModel(
    val page: PageRepository,
    val newsRepository: NewsRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /** The page's id or slug; empty when the screen was opened without one. */
    val pageItemId: String = savedStateHandle["pageItemId"] ?: ""

    /** The stored page, Loading until it is stored; follows every change of it. */
    val pageItem: LiveData<Resource<Page>> = page.getPage(pageItemId)
        .map { stored -> if (stored == null) Loading else Success(stored) }
        .asLiveData(coroutineCtx)

    /** The last failure of loading, following or unfollowing the page. */
    val lastLoadingError = MutableLiveData<Exception>()

    val subscriptionStatus: LiveData<EvtaRiaState> = pageItem.map { resource ->
        val loaded = resource.dataOrNull()
        when {
            loaded == null -> EvtaRiaState.NONE
            loaded.autoSubscribe -> EvtaRiaState.AUTO_SUBSCRIBE
            loaded.subscribed -> EvtaRiaState.SUBSCRIBED
            else -> EvtaRiaState.NOT_SUBSCRIBED
        }
    }

    /** Whether the user follows the page (automatically or not). */
    val isSubscribed: LiveData<Boolean> = pageItem.map { it.dataOrNull()?.subscribed == true }

    val subscribedText: LiveData<String> = liveText(R.string.page_subscribed)

    val autoSubscribeText: LiveData<String> = liveText(R.string.page_auto_subscribed)

    val subscribeText: LiveData<String> = liveText(R.string.page_subscribe)

    /** "Public" or "private", as the page's visibility is. */
    fun privacyLabel(loaded: Page): String =
        text(if (loaded.pageIsPublic) R.string.page_public else R.string.page_private)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}

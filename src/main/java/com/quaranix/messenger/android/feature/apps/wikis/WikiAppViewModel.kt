/*
 * Gives the wiki article screen its article and texts. The app and sender ids come from saved
 * state and default to empty strings. The article is requested from the repository once, when the
 * ViewModel is built.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.repository.SubscriptionRepository
import app.ui.actions.WikiAppRepository
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.data.TranslationsRepository
import kotlin.coroutines.CoroutineContext

class WikiAppViewModel(
    wikiAppRepository: WikiAppRepository,
    val commentableRepository: SubscriptionRepository,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
): BaseViewModel(translationsRepository), CoroutineScope {

    private val job = SupervisorJob()
    /**
     * Coroutines launched in this scope run on the injected context under this ViewModel's own
     * SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(job)

    val appId = savedStateHandle.get<String>("appId") ?: ""
    val senderId = savedStateHandle.get<String>("senderId") ?: ""

    private val wikiArticleRequest = MutableLiveData(false)
    val article = wikiAppRepository.fetchArticle(appId, senderId, null, false)

    val articleNotAvailableText = liveText(R.string.article_not_available)

    val goBackText = liveText(R.string.shared_go_back)
}

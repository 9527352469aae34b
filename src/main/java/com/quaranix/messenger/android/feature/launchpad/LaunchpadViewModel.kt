/*
 * Loads the launchpad and reports clicks on its links. Creating the view model starts two
 * coroutines. One fetches the categories, publishes them together with one flat list of their
 * links, and clears the loading flag. The other reads three translated texts on the IO dispatcher
 * into a LinkState. trackLinkClick sorts a link's URL into a content type by checking it against
 * the app's domain and known URL shapes, then sends one analytics event.
 */
package com.quaranix.messenger.android.feature.launchpad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import app.tracking.AnalyticsProperties
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.quaranix.beats.engage.android.R
import app.data.TranslationsRepository
import app.repository.LaunchpadRepository
import te.LinkState
import app.analytics.AnalyticsTracker
import app.analytics.UrlUtils

class LaunchpadViewModel(
    val coroutineCtx: CoroutineContext,
    val launchpadRepository: LaunchpadRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mixpanelManager: AnalyticsTracker,
    val translationsRepository: TranslationsRepository,
) : ViewModel(), CoroutineScope {

    /**
     * False until init sets it true; loadLinks sets it back to false once the fetch returns.
     */
    private val _loadingState = MutableLiveData(false)
    private val _linksState = MutableStateFlow<List<LaunchpadLink>>(emptyList())
    val linksStateFlow: StateFlow<List<LaunchpadLink>> get() = _linksState
    /**
     * After loading this is never null, because a null fetch result becomes an empty list; null
     * therefore only means not loaded yet.
     */
    private val _categoriesState = MutableStateFlow<List<LaunchpadCategoryResponse>?>(null)
    /** The server's categories, each with its links, in the server's order; null until loaded. */
    val categoriesStateFlow: StateFlow<List<LaunchpadCategoryResponse>?> get() = _categoriesState

    val loadingState: MutableLiveData<Boolean> get() = _loadingState

    val job: CompletableJob = Job()
    /**
     * Three empty texts until loadLinkState replaces them.
     */
    private val _linkState = MutableStateFlow(LinkState("", "", ""))
    val linkStateFlow: StateFlow<LinkState> get() = _linkState

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    init {
        viewModelScope.launch {
            loadLinks()
        }
        // The fetch is launched before this line, but loadLinks clears the flag with postValue,
        // which is applied later on the main thread. So this true cannot overwrite the final
        // false, even if the fetch finishes first.
        _loadingState.setValue(true)
        // loadLinkState calls getStringBlocking, so it runs on the IO dispatcher rather than the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadLinkState()
        }
    }

    /** Loads the launchpad's links from the server, all categories in one list, and ends loading. */
    private suspend fun loadLinks() {
        val categories = launchpadRepository.fetchLaunchpad().orEmpty()
        _categoriesState.value = categories
        // Categories with no data or no content add nothing; two categories holding 3 and 2 links
        // give a list of 5 in category order.
        _linksState.value = categories.flatMap { it.data?.content.orEmpty() }
        _loadingState.postValue(false)
    }

    /** Reads the screen's texts in the current translations. */
    private fun loadLinkState() {
        _linkState.value = LinkState(
            translationsRepository.getStringBlocking(R.string.launchpad_title),
            translationsRepository.getStringBlocking(R.string.launchpad_search_hint),
            translationsRepository.getStringBlocking(R.string.launchpad_empty_text),
        )
    }

    fun trackLinkClick(context: String, link: LaunchpadLink, category: String) {
        val nativeSupport: Boolean
        val contentType: String

        // Decides the source property; it is computed apart from the content-type checks below,
        // which repeat the domain test.
        val isInternal = UrlUtils.isUrlOnDomain(link.url, sharedPrefsStorage.getDomain())

        val linkVal = link.url
        // Whether the app opens the link natively, and which kind of content it points to
        val eventData = linkVal?.run {
            val domain = sharedPrefsStorage.getDomain()

            when {
                // The first matching branch wins, so off-domain URLs are ruled out before any type
                // check, and a URL that fits several shapes gets the earliest label; an on-domain
                // blog post URL gives true and "Blog article".
                UrlUtils.isUrlOnDomain(this, domain).not() -> false to ""
                UrlUtils.isBlogPostViewUrl(this) -> true to "Blog article"
                UrlUtils.isBlogAppUrl(this) -> true to "Blog App"
                UrlUtils.isWikiListViewUrl(this, domain) -> true to "Wiki article"
                UrlUtils.isContentAppUrl(this, domain) -> true to "Content app"
                UrlUtils.isProfileUrl(this) -> true to "User profile"
                UrlUtils.isTimelineItemUrl(this, domain) -> true to "Timeline post"
                UrlUtils.isPageTimelineOrBlogUrl(this, domain) -> true to "Page"
                UrlUtils.isWorkspaceTimelineOrBlogUrl(this, domain) -> true to "Community"
                UrlUtils.isEventUrl(this, domain) -> true to "Event"
                UrlUtils.isFileUrl(this, domain) -> true to "File"
                UrlUtils.isHomeUrl(this, domain) -> true to "Homepage"
                UrlUtils.isPageFileLibraryUrl(this, domain) -> true to "Page Document app"
                UrlUtils.isWorkspaceFileLibraryUrl(this, domain) -> true to "Community Document app"
                else -> false to ""
            }
        }
        // A link without URL is tracked as external content of no type.
        nativeSupport = eventData?.first ?: false
        contentType = eventData?.second ?: ""


        // sectionName and categoryType both carry the category name, and nativeSupport is sent as
        // the string "true" or "false".
        mixpanelManager
            .trackEvent(
                eventName = "click_launchpad_link",
                properties = AnalyticsProperties.fromMap(
                    mapOf(
                        "sectionName" to category,
                        "categoryType" to category,
                        "source" to if (isInternal) "internal" else "external",
                        "contentType" to contentType,
                        "context" to context,
                        "nativeSupport" to nativeSupport.toString(),
                    )
                )
            )
    }
}

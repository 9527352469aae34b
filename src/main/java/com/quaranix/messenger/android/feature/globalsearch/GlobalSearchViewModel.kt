package com.quaranix.messenger.android.feature.globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ObservableSource
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl
import app.model.RecentlyViewedItem
import app.model.SearchFooter
import app.model.SearchHeader
import app.model.SearchItem
import app.settings.ui.ImageInit
import model.request.GlobalSearchType
import model.response.SearchApiResponse
import app.model.SearchType
import app.prefs.SharedPrefsStorage
import app.repository2.SearchRepository
import app.tracking.toEventProperties
import com.quaranix.beats.engage.android.R
import feed.GlobalSearchRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.coroutines.flow.StateFlow
import app.datastore.SharedDataStore
import app.di3.DataStoreModule
import app.globalsearch.SearchTranslationModel

class GlobalSearchViewModel(
    translationsRepository: TranslationsRepository,
    private val globalSearchRepository: GlobalSearchRepository,
    val mixpanelManager: AnalyticsTracker,
    private val featureManager: FeatureFlags,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val globalSearchSharedRepository: SearchRepository
) : BaseViewModel(translationsRepository), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val searchQuery = MutableLiveData<String>()

    // holds the currently selected SearchType
    val typeFilter = MutableLiveData<SearchType>(SearchType.EVERYTHING)
    val typeFilterState = typeFilter.distinctUntilChanged()

    /** The hits of the last search ([querySearch]), empty before one ran or when none matched. */
    val searchResults = MutableLiveData<List<Any?>>(emptyList())

    val searchPager = ObservableSource()
    val searchResultsLive: LiveData<Any>

    private val searchTrigger = MutableLiveData<Any>()

    /**
     * The session's context: isApiContext() is true for a token ("api") login, whose searches run
     * through GlobalSearchViewModel2 and are kept in the search history.
     */
    val searchTriggerSource: SharedDataStore by lazy { DataStoreModule.provideSharedDataStore() }


    private val settingsMutableFlow = MutableStateFlow(sharedPrefsStorage.getRecentSearches())
    val settingsFlow = settingsMutableFlow
    /**
     * Initialised after sharedPrefsStorage is set, since loadRecentSearches reads it during
     * construction.
     */
    private val recentSearchesMutableFlow = MutableStateFlow(loadRecentSearches())
    val recentSearchesFlow = recentSearchesMutableFlow


    val globalSearchTitle = (translationsRepository as TranslationsRepositoryImpl).getStringBlocking(
        R.string.global_search_title
    )
    private var scopeJob: Job? = null

    /** The search running now (null when none): closing the search cancels it. */
    val searchJob: Job?
        get() = scopeJob


    companion object {
        /** How many typed searches and viewed hits are kept. */
        const val MAX_HISTORY = 10

        fun buildResultList(
            itemsCount: Int,
            totalCount: Int,
            list: List<Any>,
            searchType: SearchType
        ): ArrayList<Any> {
            val items = ArrayList<Any>()
            // The header always comes first, even when list is empty, so the result always has at
            // least one element.
            items.add(SearchHeader(itemsCount, totalCount))
            items.addAll(list)
            // The footer appears only when there are more than 3 results in total, e.g. totalCount
            // 5 adds it, totalCount 3 does not.
            if (totalCount > 3) {
                items.add(SearchFooter(searchType = searchType))
            }
            return items
        }
    }

    init {
        searchResultsLive = searchTrigger.switchMap {
            liveData {
                // Each new trigger cancels the previous launch so a slow earlier search cannot
                // emit over a newer one.
                scopeJob?.cancel()
                scopeJob = viewModelScope.launch {
                    // The non-null assertion depends on typeFilter starting at EVERYTHING; setting
                    // it to null would throw here when a search is triggered.
                    when (typeFilter.value!!) {
                        SearchType.EVERYTHING -> {
                            val response = globalSearchRepository.searchEverything(it as String)
                            suggestions.postValue(if (response.content.isNullOrEmpty()) loadSuggestions(it) else null)
                            searchResults.postValue(response.content.orEmpty())
                            emit(response)
                        }
                        // The hits of one type are picked from the search over all types
                        // (see resultRows).
                        SearchType.USER -> {
                            val response = globalSearchRepository.searchEverything(it as String)
                            searchResults.postValue(response.content.orEmpty())
                            emit(response)
                        }
                        SearchType.TIMELINE_POST -> {
                            val response = globalSearchRepository.searchPosts(it as String)
                            searchResults.postValue(response.content.orEmpty())
                            emit(response)
                        }
                        else -> {
                            val response = globalSearchRepository.searchEverything(it as String)
                            searchResults.postValue(response.content.orEmpty())
                            emit(response)
                        }
                    }
                }

            }
        }

    }

    /**
     * The rows of the results list for [hits] (the last search's hits): over all types, per type a
     * header with the type's count, its first three hits and a "show all" footer when it has more;
     * with a type picked, the header and all hits of that type.
     */
    fun resultRows(hits: List<Any?>): List<SearchItem> {
        @Suppress("UNCHECKED_CAST")
        val maps = hits.filterIsInstance<Map<*, *>>() as List<Map<String, Any?>>
        val picked = typeFilter.value ?: SearchType.EVERYTHING
        val rows = ArrayList<SearchItem>()
        maps.mapNotNull { hit ->
            val type = ImageInit.typeOf(hit)
            if (type == null || (picked != SearchType.EVERYTHING && type != picked)) null
            else ImageInit.toSearchItem(hit, type)?.let { type to it }
        }
            .groupBy({ it.first }, { it.second })
            .toSortedMap(compareBy { it.position })
            .forEach { (type, items) ->
                if (picked == SearchType.EVERYTHING) {
                    @Suppress("UNCHECKED_CAST")
                    rows.addAll(buildResultList(typeLabel(type), items.size, items.take(3), type) as List<SearchItem>)
                } else {
                    rows.add(SearchHeader(typeLabel(type), items.size))
                    rows.addAll(items)
                }
            }
        return rows
    }

    /** The types that have hits among [hits], in the order of the type chips. */
    fun resultTypes(hits: List<Any?>): List<SearchType> =
        hits.filterIsInstance<Map<*, *>>()
            .mapNotNull {
                @Suppress("UNCHECKED_CAST")
                ImageInit.typeOf(it as Map<String, Any?>)
            }
            .distinct()
            .sortedBy { it.position }

    /** The label of the results and the chip of [type]. */
    fun typeLabel(type: SearchType): Int = when (type) {
        SearchType.EVERYTHING -> R.string.global_search_type_everything
        SearchType.USER -> R.string.global_search_type_users
        SearchType.PAGE -> R.string.global_search_type_pages
        SearchType.COMMUNITY -> R.string.global_search_type_communities
        SearchType.EVENT -> R.string.global_search_type_events
        SearchType.TIMELINE_POST -> R.string.global_search_type_timeline_posts
        SearchType.BLOG_ARTICLE -> R.string.global_search_type_blog_articles
        SearchType.WIKI_ARTICLE -> R.string.global_search_type_wiki_articles
        SearchType.FILE -> R.string.global_search_type_files
    }

    /**
     * Other search terms for [term] that found nothing: the phrase suggestions of the typed search
     * over each search type (at most five). A type whose search fails offers none.
     */
    private suspend fun loadSuggestions(term: String): List<String> =
        GlobalSearchType.entries.flatMap { type ->
            try {
                (globalSearchSharedRepository.globalSearch(type.descriptor, term, 0, 1, null, null) as? SearchApiResponse<*>)
                    ?.phraseSuggestions.orEmpty()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        }.distinct().take(5)

    /** The analytics of this screen (the screen name and the selected hits). */
    val analyticsTracker: AnalyticsTracker
        get() = mixpanelManager

    /** The title of the search screen's toolbar. */
    val screenTitle: String
        get() = globalSearchTitle

    /** The translated labels the result rows show (filled by [loadTranslations]). */
    val translations = MutableLiveData<SearchTranslationModel>()

    /** The typed search history (newest first), as stored in the settings. */
    val searchHistory = MutableLiveData<List<String>>(sharedPrefsStorage.getRecentSearches())

    /** The typed search history, for the history pager. */
    val recentSearches: StateFlow<List<String>>
        get() = settingsMutableFlow

    /** The search hits the user opened (newest first), for the history pager. */
    val recentViewedSearchItems: StateFlow<List<RecentlyViewedItem>>
        get() = recentSearchesMutableFlow

    /**
     * Other search terms offered when a search found nothing; the search API here answers no
     * suggestions, so this stays null (no suggestion chips).
     */
    val suggestions = MutableLiveData<List<String>?>(null)

    /** Fills [translations] with the labels of a page's visibility. */
    fun loadTranslations() {
        translations.value = SearchTranslationModel(
            publicLabel = text(R.string.global_search_page_public),
            privateLabel = text(R.string.global_search_page_private),
        )
    }

    /** Filters the results by [type] and runs the current query again for it. */
    fun selectSearchType(type: SearchType) {
        if (typeFilter.value == type) return
        typeFilter.value = type
        searchQuery.value?.takeIf { it.isNotBlank() }?.let { searchTrigger.value = it }
    }

    /** Runs a search for [query] with the selected type filter. */
    fun querySearch(query: String) {
        searchQuery.value = query
        searchTrigger.value = query
    }

    /** Puts [query] first in the stored search history (at most [MAX_HISTORY] entries kept). */
    fun saveHistoryQuery(query: String) {
        val term = query.trim()
        if (term.isEmpty()) return
        storeHistory(listOf(term) + settingsMutableFlow.value.filter { it != term })
    }

    /** Removes [query] from the stored search history. */
    fun deleteRecentSearch(query: String) {
        storeHistory(settingsMutableFlow.value.filter { it != query })
    }

    /** Clears the stored search history. */
    fun resetRecentSearches() {
        sharedPrefsStorage.removeSearches()
        settingsMutableFlow.value = emptyList()
        searchHistory.value = emptyList()
    }

    /** Puts an opened hit first in the recently viewed list (at most [MAX_HISTORY] kept). */
    fun saveRecentSearchItem(item: RecentlyViewedItem) {
        storeRecentlyViewed(listOf(item) + loadRecentSearches().filter { it.id != item.id })
    }

    /** Removes [item] from the recently viewed list. */
    fun deleteRecentViewedSearchItem(item: RecentlyViewedItem) {
        storeRecentlyViewed(loadRecentSearches().filter { it.id != item.id })
    }

    /** Clears the recently viewed list. */
    fun resetRecentViewedSearchItems() {
        sharedPrefsStorage.removeRecentSearches()
        recentSearchesMutableFlow.value = emptyList()
    }

    /** Tracks that the "show all" footer of the hits of type [typeKey] was tapped. */
    fun onSeeAllClicked(typeKey: String) {
        val params = mapOf("type" to typeKey, "entryPoint" to "Search Page")
        mixpanelManager.trackEvent("see_all_clicked", params.toEventProperties())
    }

    private fun storeHistory(items: List<String>) {
        val kept = items.take(MAX_HISTORY)
        // The history is stored as a set, read back sorted; the newest order is kept in memory.
        sharedPrefsStorage.settings.getStringSet("recent_searches").set(kept.toSet())
        settingsMutableFlow.value = kept
        searchHistory.value = kept
    }

    private fun storeRecentlyViewed(items: List<RecentlyViewedItem>) {
        val kept = items.take(MAX_HISTORY)
        sharedPrefsStorage.settings.getString("recent_viewed_searches", "[]")
            .set(sharedPrefsStorage.json.encodeToString(kept))
        recentSearchesMutableFlow.value = kept
    }

    fun loadRecentSearches(): List<RecentlyViewedItem> {
        // A missing key falls back to an empty JSON array, which decodes to an empty list.
        val stored = sharedPrefsStorage.settings.getString("recent_viewed_searches", "[]").get()
        // A stored JSON null also yields an empty list instead of null.
        return sharedPrefsStorage.json.decodeFromString<List<RecentlyViewedItem>?>(stored) ?: emptyList()
    }

    fun trackItemSelected(index: Int, type: String) {
        val params = mapOf<String, String>(
            "index" to index.toString(),
            "type" to type,
            "entryPoint" to "Search Page",
            "type_filter" to typeFilter.value?.key.orEmpty()
        )
        mixpanelManager.trackEvent("item_selected", params.toEventProperties())
    }
}

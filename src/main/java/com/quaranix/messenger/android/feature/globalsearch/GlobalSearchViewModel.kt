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

class GlobalSearchViewModel(
    private val translationsRepository: TranslationsRepository,
    private val globalSearchRepository: GlobalSearchRepository,
    private val mixpanelManager: AnalyticsTracker,
    private val featureManager: FeatureFlags,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val globalSearchSharedRepository: SearchRepository
) : BaseViewModel(translationsRepository), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val searchQuery = MutableLiveData<String>()

    // holds the currently selected SearchType
    val typeFilter = MutableLiveData<SearchType>(SearchType.EVERYTHING)
    val typeFilterState = typeFilter.distinctUntilChanged()

    val searchResults = MutableLiveData<Any>()

    val searchPager = ObservableSource()
    val searchResultsLive: LiveData<Any>

    private val searchTrigger = MutableLiveData<Any>()
    private val searchTriggerSource = searchTrigger


    private val settingsMutableFlow = MutableStateFlow(sharedPrefsStorage.getRecentSearches())
    val settingsFlow = settingsMutableFlow
    /**
     * Initialised after sharedPrefsStorage is set, since loadRecentSearches reads it during
     * construction.
     */
    private val recentSearchesMutableFlow = MutableStateFlow(loadRecentSearches())
    val recentSearchesFlow = recentSearchesMutableFlow


    val globalSearchTitle = (translationsRepository as TranslationsRepositoryImpl).getString(
        R.string.global_search_title
    )
    private var scopeJob: Job? = null


    companion object {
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
                items.add(SearchFooter(searchType))
            }
            return items
        }
    }

    init {
        searchResultsLive = searchTriggerSource.switchMap {
            liveData {
                // Each new trigger cancels the previous launch so a slow earlier search cannot
                // emit over a newer one.
                scopeJob?.cancel()
                scopeJob = viewModelScope.launch {
                    // The non-null assertion depends on typeFilter starting at EVERYTHING; setting
                    // it to null would throw here when a search is triggered.
                    when (typeFilter.value!!) {
                        SearchType.EVERYTHING -> {
                            emit(
                                globalSearchRepository.searchEverything(
                                    it as String
                                )
                            )
                        }
                        // USERS results come through searchPager rather than this LiveData, so
                        // nothing is emitted for this branch.
                        SearchType.USERS -> {
                            searchPager.onNext(Unit)
                        }
                        SearchType.POSTS -> {
                            emit(
                                globalSearchRepository.searchPosts(
                                    it as String
                                )
                            )
                        }
                    }
                }

            }
        }

    }

    private fun loadRecentSearches(): List<RecentlyViewedItem> {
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
            "type_filter" to type
        )
        mixpanelManager.trackEvent("item_selected", params.toEventProperties())
    }
}

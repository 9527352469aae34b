/*
 * Holds the search state for one domain, taken from saved state with PAGE as the default. Each
 * change to the search term waits out a 300 ms debounce and is then switch-mapped into a
 * repository search that uses the filter ids of that moment. runInitialSearch seeds loadingState
 * with a selected "all" filter and then appends the domain's categories. Coroutines run in the
 * injected context plus a job that onCleared cancels.
 */
package com.quaranix.messenger.android.feature.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import livedata.debounce
import app.ui.actions.SearchRepository
import app.data.TranslationsRepository
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class SearchViewModel(
  private val coroutineCtx: CoroutineContext,
  private val searchRepository: SearchRepository,
  private val errorHandler: ErrorHandler,
  translationsRepository: TranslationsRepository,
  savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

  /**
   * The getter reads job on each access, so every launch is tied to the job that onCleared
   * cancels.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineCtx.plus(job)

  private val job = Job()
  /**
   * The domain is read once, when the view model is built; a missing entry gives PAGE.
   */
  private val searchDomain = savedStateHandle.get<SearchDomain>("searchDomain") ?: SearchDomain.PAGE
  val searchTerm = MutableLiveData<String>().apply { value = "" }
  val loadingState = MutableLiveData<List<SearchFilter>>()
  val filters = MutableLiveData<MutableList<SearchFilter>>().apply { value = ArrayList() }

  init {
    searchTerm.postValue("")
  }

  /**
   * Filters are read only when a debounced term arrives, so a filter change alone does not rerun
   * the search.
   */
  val debouncedSearch = searchTerm.debounce(300L).switchMap { term ->
    searchRepository.search(term, searchDomain, getFilterIds())
  }

  val noPermissionMessage = liveText(R.string.shared_no_permission_subtitle)

  /**
   * For example, null or [] gives null, [ALL] gives an empty list, [X] gives ["X"], and [ALL, X]
   * gives both ids, "ALL" included.
   */
  fun getFilterIds(): ArrayList<String>? {
    if (filters.value == null) return null
    return when (filters.value?.size) {
      0 -> {
        null
      }
      1 -> {
        // with a single filter, the "ALL" entry is dropped
        filters.value?.filter { it.id != "ALL" }?.map { it.id } as ArrayList<String>?
      }
      else -> {
        filters.value?.map { it.id } as ArrayList<String>?
      }
    }
  }

  /**
   * Loads the filters offered for the search domain, once: "all" (selected), then the domain's
   * categories as the server's search gives them (SearchFilterTypes PAGE / COMMUNITY keys).
   */
  fun runInitialSearch() {
    // Once loadingState holds anything, later calls return, so the categories are fetched only
    // once.
    if (!loadingState.value.isNullOrEmpty()) return
    val all = SearchFilter(FilterDefaultIds.ALL.name, text(R.string.search_filter_all), SearchFilterGroup.CATEGORIES.name, selected = true)
    // Set synchronously, so a second call made right away already sees a non-empty list and
    // returns.
    loadingState.value = listOf(all)
    // When the fetch finishes, the list is replaced by the "all" filter followed by the
    // categories.
    launch { loadingState.postValue(listOf(all) + searchRepository.categories(searchDomain)) }
  }

  override fun onCleared() {
    job.cancel()
    super.onCleared()
  }
}

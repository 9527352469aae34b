package app.feed

import app.repository2.SearchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Loading
import model.response.GlobalSearchResponse
import resource.Idle
import resource.Resource
import viewmodel.BaseViewModel

class GlobalSearchViewModel2(
    val globalSearchSharedRepository: SearchRepository
) : BaseViewModel() {

    /**
     * Left public and mutable so the globalSearch extension can update it.
     */
    val globalSearchMutableState =
        MutableStateFlow<Resource<GlobalSearchResponse>>(Idle)
    val globalSearchState = globalSearchMutableState.asStateFlow()


    /**
     * Starts as Idle; this class has no code that updates it.
     */
    private val secondarySearchMutableState = MutableStateFlow<Resource<Any>>(Idle)
    private val secondarySearchState = secondarySearchMutableState.asStateFlow()


    /** The state of the search the global search screen runs (Loading while it runs). */
    val searchState: StateFlow<Resource<GlobalSearchResponse>>
        get() = globalSearchState

    /** Searches everything for [query] as the signed-in user [userId] of tenant [tenantId] ([globalSearch]). */
    fun performSearch(query: String, userId: String, tenantId: String) {
        globalSearchMutableState.value = Loading
        scope.launch { globalSearch(query, userId, tenantId) }
    }
}

/*
 * Runs the search screen. As the user types, the shared SearchViewModel's debounced results are
 * paged into a vertical list, and the active filters appear in a horizontal list above it.
 * Adapters and the layout manager come lazily from SearchFragmentProvider, and
 * SearchResultObserver copies filter changes into the active filter adapter. Clicks open
 * communities and pages through the navigator, and the filter button opens SearchFilterFragment.
 * Removing an active filter updates both filter lists and searches again with the current input.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx
import app.community.CommunityClickListener
import app.recycler.SpacingItemDecoration
import app.inject.InjectableFragment
import app.kudos.ui.ChangeTextWatcher
import app.timeline.ActionClickListener
import app.views.bind.viewBinding
import app.views.bind.MimeTypeUtils
import androidx.paging.PagedList
import search.SearchFragmentListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import image2.ImageLoader
import javax.inject.Inject
import evtaria.ui.PageClickListener

class SearchFragment : InjectableFragment(R.layout.fragment_search, 25), PageClickListener,
    CommunityClickListener, OnFilterRemovedListener {

    /**
     * Set in onAttach when the host implements SearchFragmentListener; SearchClickListener kind 1
     * opens the filter screen only when this is set.
     */
    var listener: SearchFragmentListener? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel by activityViewModels<SearchViewModel>()

    private val layoutManager = lazy(SearchFragmentProvider(this, 1))

    private val communityAdapter = lazy(SearchFragmentProvider(this, 2))

    /**
     * Public so SearchResultObserver can reach the active filter adapter.
     */
    val filterAdapter = lazy(SearchFragmentProvider(this, 3))

    private val binding by viewBinding(SearchBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener(
            SearchClickListener(this,0)
        )
        viewModel.apply {
            debouncedSearch.observe(viewLifecycleOwner) { showResults(it) }
            // Kind 0 copies each new filter list into the active filter adapter.
            filters.observe(viewLifecycleOwner, SearchResultObserver(this@SearchFragment,0))
        }

        val linearLayoutManager = layoutManager.value as LinearLayoutManager
        binding.searchResults.apply {
            layoutManager = linearLayoutManager
            adapter = communityAdapter.value as SearchResultsAdapter
        }
        binding.selectedFilters.apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = filterAdapter.value as ActiveFilterAdapter
            addItemDecoration(SpacingItemDecoration(0, dpToPx(4), true))
        }
        binding.clearButton.apply {
            setOnClickListener(ActionClickListener(26,binding,this@SearchFragment))
        }
        binding.searchInput.apply {
            requestFocus()
            addTextChangedListener(ChangeTextWatcher(this@SearchFragment,1))
        }
        binding.filterButton.setOnClickListener(SearchClickListener(this,1))
    }

    /**
     * Shows a new page of results; an empty result fades the list out and shows the no-result
     * text, any results reverse that (formerly ViewActionLambda's op 11).
     */
    private fun showResults(itemList: PagedList<Any>) {
        (communityAdapter.value as SearchResultsAdapter).submitList(itemList)
        if (itemList.isEmpty()) {
            MimeTypeUtils.fadeOut(binding.searchResults)
            MimeTypeUtils.show(binding.searchNoResultState)
        } else {
            MimeTypeUtils.show(binding.searchResults)
            MimeTypeUtils.fadeOut(binding.searchNoResultState)
        }
    }

    override fun onCommunityClick(item: Community) {
        try {
            // Uses the slug when present; otherwise the id, or an empty string when both are null.
            navigator.openCommunity(item.slug ?: item.id.orEmpty())
        } catch (e: CantAccessCommunitiesException) {
            // Any earlier observer is removed before a new one is registered, so repeated clicks
            // keep a single observer.
            viewModel.noPermissionMessage.removeObservers(viewLifecycleOwner)
            // Kind 1 passes each message to SearchFragmentHelper.updateFilterSelection.
            viewModel.noPermissionMessage.observe(viewLifecycleOwner, SearchResultObserver(
                this@SearchFragment, 1))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchFragmentListener) {
            this.listener = context
        }
    }

    override fun onPageClick(pageItem: Page) {
        navigator.openEvtaRia(pageItem.id.orEmpty())
    }

    override fun onFilterRemoved(searchFilter: SearchFilter) {
        viewModel.apply {
            // Removes by equality with the passed object, while the filter screen matches by id.
            filters.value?.remove(searchFilter)
            // Re-emit the same list so observers are notified of the change
            filters.value = filters.value
            // Also clears the selection in the loaded filters, so the filter screen no longer
            // shows the removed filter as selected.
            viewModel.loadingState.value?.find { it.id == searchFilter.id }?.selected = false
            // Setting the term from the input refreshes the results without the removed filter, as
            // the apply path in SearchFilterFragment does.
            searchTerm.value = binding.searchInput.text.toString()
        }
    }
}

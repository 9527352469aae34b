package app.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx
import app.blog.ViewActionLambda
import app.community.CommunityClickListener
import app.grid.GridLayoutSpec
import app.inject.InjectableFragment
import app.kudos.ui.ChangeTextWatcher
import app.timeline.ActionClickListener
import app.viewbinding.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import image2.ImageLoader
import javax.inject.Inject
import evtaria.ui.PageClickListener

/**
 * Search screen showing results, the active filters as horizontal chips, and a button that opens
 * filter selection.
 */
class SearchFragment : InjectableFragment(R.layout.fragment_search), PageClickListener,
    CommunityClickListener, BookmarkClickListener {

    var listener: ItemClickListener? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel by activityViewModels<SearchViewModel>()

    private val layoutManager = lazy(SearchFragmentProvider(this, 1))

    private val communityAdapter = lazy(SearchFragmentProvider(this, 2))

    /**
     * Not private because SearchResultObserver reads it when the filter list changes.
     */
    val filterAdapter = lazy(SearchFragmentProvider(this, 3))

    private val binding by viewBinding(SearchBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener(
            SearchClickListener(this,0)
        )
        viewModel.apply {
            // Results are only observed while the view exists, so no update reaches a destroyed
            // view.
            debouncedSearch.observe(viewLifecycleOwner, ViewActionLambda(11,this@SearchFragment,binding))
            filters.observe(viewLifecycleOwner, SearchResultObserver(this@SearchFragment,0))
        }

        val linearLayoutManager = layoutManager.value as LinearLayoutManager
        binding.searchResults.apply {
            layoutManager = linearLayoutManager
            adapter = communityAdapter.value as MoreOptionsCallback
        }
        binding.selectedFilters.apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = filterAdapter.value as ActiveFilterAdapter
            // Adds 4dp spacing between filter chips.
            addItemDecoration(GridLayoutSpec(0, dpToPx(4), true))
        }
        binding.clearButton.apply {
            setOnClickListener(ActionClickListener(26,binding,this@SearchFragment))
        }
        binding.searchInput.apply {
            // Focus goes to the input as soon as the screen opens so typing can start right away.
            requestFocus()
            addTextChangedListener(ChangeTextWatcher(this@SearchFragment,1))
        }
        binding.filterButton.setOnClickListener(SearchClickListener(this,1))
    }

    override fun onCommunityClick(item: Community) {
        try {
            getNavigator().openCommunity(item.id)
        } catch (e: CantAccessCommunitiesException) {
            // A new observer is registered on every failed attempt, so repeated clicks add more
            // observers.
            viewModel.noPermissionMessage.observe(viewLifecycleOwner, SearchResultObserver(
                this@SearchFragment, 1))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ItemClickListener) {
            this.listener = context
        }
    }

    override fun onPageClick(pageItem: Page) {
        getNavigator().openPage(pageItem.id)
    }

    override fun onFilterRemoved(searchFilter: SearchFilter) {
        viewModel.apply {
            // Removed by equality, unlike the filter screen, which matches by id.
            filters.value?.remove(searchFilter)
            // Re-emit the same list so observers are notified of the change
            filters.value = filters.value
            // Clears the selection on the matching loading-state item so the filter screen no
            // longer shows it as selected.
            viewModel.loadingState.value?.find { it.id == searchFilter.id }?.selected = false
            // Setting the term from the input starts a new search using the reduced filter list.
            searchTerm.value = binding.searchInput.text.toString()
        }
    }
}

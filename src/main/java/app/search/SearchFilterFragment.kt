/*
 * Shows a screen where the user picks search filters held in the activity's shared
 * SearchViewModel. On view creation it fills the adapter from loadingState, attaches the list,
 * layout manager and decoration, starts the initial search, and redraws the list on each later
 * loadingState value. Applying, by button or menu item, stores the selected filters in the view
 * model and re-emits the search term so the results refresh, then leaves this screen. That last
 * step happens only when onAttach found a SearchFragmentListener host.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.views.bind.viewBinding
import search.SearchFragmentListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentSearchFilterBinding
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchFilterFragment : Fragment(R.layout.fragment_search_filter),
    OnFilterRemovedListener {

    /**
     * Null unless the host context implements SearchFragmentListener; without it, applying stores
     * the filters but neither refreshes the search nor leaves the screen.
     */
    private var listener: SearchFragmentListener? = null

    /**
     * Created on first use; FragmentLazyProvider kind 2 passes it to the decoration, so the list
     * and its decoration share one adapter.
     */
    val adapter by lazy { SearchFilterAdapter() }
    /**
     * Kind 0 yields a SmootherScrollingLinearLayoutManager, cast back to LinearLayoutManager when
     * attached.
     */
    private val layoutManager = lazy(FragmentLazyProvider(this, 0))

    private val viewModel by activityViewModels<SearchViewModel>()
    private val binding: FragmentSearchFilterBinding by viewBinding(SearchFilterBinder)

    val itemDecoration = lazy(FragmentLazyProvider(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as AppCompatActivity?
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar)
        }
        initActionBar()
        // The adapter needs its list before it is attached.
        adapter.filters = ArrayList(viewModel.loadingState.value.orEmpty())
        binding.filterList.adapter = adapter
        binding.filterList.layoutManager = layoutManager.value as LinearLayoutManager
        binding.filterList.addItemDecoration(itemDecoration.value as FilterItemDecoration)
        viewModel.runInitialSearch()
        // Each value replaces the adapter's list with a new copy and redraws every row.
        viewModel.loadingState.observe(viewLifecycleOwner,{result->
            // The filters offered for the search domain, as the view model loaded them.
            adapter.filters = ArrayList(result)
            adapter.notifyDataSetChanged()
        })
        binding.applyButton.setOnClickListener {
            // Only selected rows are kept; when none are selected, an empty list is stored.
            viewModel.filters.value = adapter.filters.filter { it.selected }.toMutableList()
            listener?.let {
                (it as SearchActivity).apply {
                    // Re-emit the current term so the results are refreshed with the new filters
                    searchFragment.viewModel.searchTerm.value = searchFragment.viewModel.searchTerm.value
                    // With exactly one back stack entry it is popped directly; otherwise the
                    // activity's own back handling runs.
                    if (supportFragmentManager.backStackEntryCount == 1) {
                        supportFragmentManager.popBackStack()
                    } else {
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchFragmentListener) {
            listener = context
        }
    }

    private fun initActionBar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Requests the options menu so onCreateOptionsMenu adds the apply item.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        setHasOptionsMenu(true)
        inflater.inflate(R.menu.menu_search_fiilters_fragment, menu)
    }

    override fun onFilterRemoved(searchFilter: SearchFilter) {
        // Matches by id rather than by object, so another instance with the same id is removed;
        // when nothing matches, the list is left unchanged.
        viewModel.filters.value?.remove(viewModel.filters.value?.find { it.id == searchFilter.id })
        // Re-emit the same list so observers are notified of the change
        viewModel.filters.value = viewModel.filters.value
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuApplyFilters -> {
                viewModel.filters.value = adapter.filters.filter { it.selected }.toMutableList()
                listener?.let {
                    (it as SearchActivity).apply {
                        // Re-emit the current term so the results are refreshed with the new filters
                        searchFragment.viewModel.searchTerm.value = searchFragment.viewModel.searchTerm.value
                        if (supportFragmentManager.backStackEntryCount == 1) {
                            supportFragmentManager.popBackStack()
                        } else {
                            onBackPressed()
                        }
                    }
                }
            }
        }
        // Returning false lets normal menu processing continue, even after filters were applied.
        return false
    }
}

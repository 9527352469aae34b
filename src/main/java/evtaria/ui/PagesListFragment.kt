/*
 * Shows a swipe-refreshable list of pages backed by a view model, loading the page type on an IO
 * coroutine once the view exists. The view model's paged list feeds the adapter, and its
 * initial-load flag drives the refresh spinner. Tapping a page opens it through the navigator.
 */
package evtaria.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.views.bind.viewBinding
import app.di.StoreFactory as PagesDependency
import app.inject.InjectableFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentPagesListBinding
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaViewModel
import com.quaranix.messenger.android.io.persistence.data.Page
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagesListFragment : InjectableFragment(R.layout.fragment_pages_list, 23),
    ItemClickListener {

    @Inject
    lateinit var pagesDependency: PagesDependency

    private val viewModel: EvtaRiaViewModel by viewModels()

    private val binding by viewBinding(FragmentPagesListBinding::bind)

    /**
     * This getter builds a new LinearLayoutManager on every access, so it is read only once, when
     * the recycler view is set up.
     */
    private val layoutManager get() = LinearLayoutManager(requireContext())

    private val pagesAdapter by lazy { Adapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.swipeRefreshLayout) {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.action_color))
            setOnRefreshListener { viewModel.refresh() }
        }
        with(binding.recyclerView) {
            layoutManager = this@PagesListFragment.layoutManager
            adapter = pagesAdapter
        }
        // The flag is set before loading starts so the spinner shows at once; the observer below
        // treats a null value as not refreshing.
        viewModel.initialLoadState.value = true
        // Nothing is loaded when the view model has no page type.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.pageLocalType?.let {
                viewModel.loadPages(it)
            }
        }
        viewModel.pagedList.observe(viewLifecycleOwner) {
            pagesAdapter.submitList(it)
        }
        viewModel.initialLoadState.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = isLoading == true
        }
    }

    override fun onPageClicked(pageItem: Page) {
        navigator.openPage(pageItem.id.orEmpty())
    }
}

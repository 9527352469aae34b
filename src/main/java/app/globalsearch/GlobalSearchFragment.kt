/*
 * Runs a search screen whose toolbar SearchView, type filter chips, suggestion chips, paged
 * results list and a composable history pager all report to GlobalSearchViewModel. A query goes
 * through performSearch to the view model. In API context it is also saved to history and sent to
 * GlobalSearchViewModel2, whose state drives the progress bar. Each searchResults emission flows
 * into showResults, which submits rows to resultsAdapter, rebuilds the type chips and switches
 * visibility between the results, empty-results and history views. onCreateOptionsMenu must run
 * before suggestion chips or requestSearchFocus can reach searchView.
 */
package app.globalsearch

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.GlobalSearchViewModel2
import fileDetails.FileData
import app.helpers.AppHelpers
import image2.ImageLoader
import app.inject.InjectableFragment
import app.lifecycle.collectWithLifecycle
import app.model.RecentlyViewedItem
import app.model.RecentlyViewedType
import app.model.SearchBlogArticleEntity
import app.model.SearchEventEntity
import app.model.SearchFileEntity
import app.model.SearchFooter
import app.model.SearchItem
import app.model.SearchSenderEntity
import app.model.SearchTimelinePostEntity
import app.model.SearchType
import app.model.SearchUserEntity
import app.model.SearchWikiArticleEntity
import app.chat.model.NewsEntity
import app.prefs.SharedPrefsStorage
import resource.Loading
import io.noties.markwon.Markwon
import app.analytics.UrlResolver
import app.views.fadeOut
import app.views.bind.hideKeyboard
import app.views.visibleOrGone
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentGlobalSearchBinding
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.google.android.material.chip.Chip
import javax.inject.Inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Global search screen: search field, type filter chips, suggestions,
 * results list and recent searches.
 */
class GlobalSearchFragment : InjectableFragment(
        R.layout.fragment_global_search, 10
), SearchResultClickListener, SeeAllClickListener {
    val binding by AppHelpers.bindFragmentViewBinding { FragmentGlobalSearchBinding.bind(it) }
    /**
     * Two view models are used: this one comes from androidx viewModels, and
     * globalSearchViewModel2 is resolved through Koin.
     */
    val viewModel by viewModels<GlobalSearchViewModel>()
    private val globalSearchViewModel2: GlobalSearchViewModel2 by viewModel()

    /**
     * Paged adapter of the results RecyclerView; showResults feeds it rows either directly through
     * submitData or through TypedSearchTrackingCoroutine.
     */
    @Inject
    lateinit var resultsAdapter: GlobalSearchAdapter

    @Inject
    internal lateinit var searchAdapter: GlobalSearchAdapter2

    /** The results list's adapter while a type is picked. */
    val filteredResultsAdapter: GlobalSearchAdapter
        get() = resultsAdapter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var urlResolver: UrlResolver

    /**
     * Supplies currentUserId and tenantId for the second view model's search in performSearch.
     */
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var markwon: Markwon

    /**
     * Stays null until onCreateOptionsMenu finds R.id.globalSearch, so every safe call on it does
     * nothing before the menu exists.
     */
    var searchMenuItem: MenuItem? = null
    /**
     * Assigned from the menu item's action view in onCreateOptionsMenu; requestSearchFocus checks
     * isInitialized before touching it.
     */
    lateinit var searchView: SearchView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is never called, and searchMenuItem and searchView are
        // never set.
        setHasOptionsMenu(true)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner

            viewModel.translations.observe(viewLifecycleOwner) { translations = it }

            // addChip gives each chip the id SearchType.position, so checkedId maps back to a
            // type; an id that matches no type is ignored.
            chipGroup.setOnCheckedChangeListener { _, checkedId ->
                SearchType.entries.firstOrNull { it.position == checkedId }?.let {
                    viewModel.selectSearchType(it)
                }
            }
            // The recycler is shown or hidden from the raw list first; showResults then sets it
            // again from the computed rows, but only when a query is present.
            viewModel.searchResults.observe(viewLifecycleOwner) { searchResults ->
                setEmptyStateVisible(searchResults.isNotEmpty())
                showResults(searchResults)
            }
            // The search runs while its results are observed.
            viewModel.searchResultsLive.observe(viewLifecycleOwner) { }
            searchRecyclerView.adapter = resultsAdapter
            viewModel.analyticsTracker.trackChangeState("Search")

            editTextSearch.setOnClickListener {
                searchMenuItem?.expandActionView()
            }
            editTextSearch.hint = viewModel.translationsRepository.getStringBlocking(R.string.global_search_title)
            updateEmptyState(true)

            viewModel.searchHistory.observe(viewLifecycleOwner) {
                updateEmptyState(true)
            }

            // The progress bar shows only while the state equals Loading, and the state is
            // collected only while the view is at least STARTED.
            globalSearchViewModel2.searchState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
                loadingProgressBar.isVisible = state == Loading
            }

            // Changing the type hides the results and the empty-results view and clears the
            // suggestion chips until the next results emission shows them again.
            viewModel.typeFilter.observe(viewLifecycleOwner) {
                setResultsVisible(false)
                showSuggestions(null, false)
            }

            // The suggestion chips follow the list; the empty-results view around them is shown by
            // showResults once a search found nothing.
            viewModel.suggestions.observe(viewLifecycleOwner) { suggestions ->
                showSuggestions(suggestions, false)
            }

            // Fills the translated texts of the screen.
            viewModel.loadTranslations()

            val manager = LinearLayoutManager(requireContext())
            searchRecyclerView.layoutManager = manager

            // Displays "Recent search", "Recently viewed" and "Search history".
            composeSearchView.setContent {
                // onResultClearHistory receives true to clear recently viewed items and false to
                // clear recent searches; a query typed in the pager runs a full performSearch.
                SearchResultsPager(
                        recentlyViewedItems = viewModel.recentViewedSearchItems,
                        historyItems = viewModel.recentSearches,
                        onResultClicked = { item, position -> onResultClicked(item, position) },
                        onDeleteRecentViewHistory = { viewModel.deleteRecentViewedSearchItem(it) },
                        onDeleteRecentSearchHistory = { viewModel.deleteRecentSearch(it) },
                        onResultClearHistory = {
                            if (it) {
                                viewModel.resetRecentViewedSearchItems()
                            } else {
                                viewModel.resetRecentSearches()
                            }
                        },
                        onSearchQueryChanged = { performSearch(it) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The host activity decides which app bar to expand and which toolbar binding to adjust;
        // any other host gets no toolbar changes.
        val searchToolbarBinding = when (activity) {
            is HomeActivity -> {
                val homeActivity = activity as HomeActivity
                homeActivity.binding.appBarLayout.apply {
                    setExpanded(true, true)
                    // Ties the app bar's lift-on-scroll state to the results list.
                    liftOnScrollTargetViewId = R.id.searchRecyclerView
                }
                // Only HomeActivity has the floating button, faded out over 200 ms.
                homeActivity.binding.floatActionButton.fadeOut(200L)
                homeActivity.toolbarBinding
            }
            is GlobalSearchActivity -> {
                (activity as GlobalSearchActivity).binding.appBarLayout.apply {
                    setExpanded(true, true)
                    liftOnScrollTargetViewId = R.id.searchRecyclerView
                }
                (activity as GlobalSearchActivity).toolbarBinding
            }
            else -> null
        }
        searchToolbarBinding?.apply {
            // The same title serves as visible text and as the accessibility description of the
            // title and its container.
            toolbarTitle.text = viewModel.screenTitle
            toolbarTitle.contentDescription = viewModel.screenTitle
            toolbarTitleContainer.contentDescription = viewModel.screenTitle
            searchBar.searchIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Adds one filter chip whose id is the type's position; the chip group listener and
     * onSeeAllClicked both find types and chips through that id.
     */
    fun addChip(drawable: Drawable?, text: String, responseGroup: SearchType, isChecked: Boolean) {
        val chip = Chip(context, null, R.attr.ChipChoiceStyle).apply {
            id = responseGroup.position
            setText(text)
            // 1dp stroke
            chipStrokeWidth = 1.0f * Resources.getSystem().displayMetrics.density
            chipIcon = drawable
            isCheckedIconVisible = false
            isChipIconVisible = true
            this.isChecked = isChecked
        }

        binding.chipGroup.addView(chip)
    }

    /**
     * Null, EVERYTHING and any type not listed keep the "everything" icon; USER uses the
     * colleagues icon. The result is whatever ContextCompat.getDrawable returns.
     */
    fun getTypeIcon(responseGroup: SearchType?): Drawable? {
        val start = binding.root.context
        var drawableId = R.drawable.ic_global_search_type_everything
        when (responseGroup) {
            SearchType.PAGE -> drawableId = R.drawable.ic_global_search_type_pages
            SearchType.COMMUNITY -> drawableId = R.drawable.ic_global_search_type_communities
            SearchType.EVENT -> drawableId = R.drawable.ic_global_search_type_event
            SearchType.TIMELINE_POST -> drawableId = R.drawable.ic_global_search_type_timeline_posts
            SearchType.BLOG_ARTICLE -> drawableId = R.drawable.ic_global_search_type_blog_articles
            SearchType.WIKI_ARTICLE -> drawableId = R.drawable.ic_global_search_type_wiki_articles
            SearchType.FILE -> drawableId = R.drawable.ic_global_search_type_files
            SearchType.USER -> drawableId = R.drawable.ic_bar_icon_colleagues
            else -> {}
        }
        return ContextCompat.getDrawable(start, drawableId)
    }

    /**
     * Returns the screen to its pre-search look. Progress, results, suggestions and the recycler
     * are hidden, and history or the empty suggestion view comes back. The type chips are removed
     * and the chip scroller returns to its start.
     */
    fun resetSearch() {
        binding.apply {
            loadingProgressBar.isVisible = false
            setResultsVisible(false)
            showSuggestions(emptyList(), false)
            setEmptyStateVisible(false)
            updateEmptyState(true)
            chipGroup.removeAllViews()
            resultsScrollView.scrollTo(0, 0)
        }
    }

    /**
     * First navigates and tracks by entity type. Null or any other item type does nothing here.
     */
    override fun onResultClicked(searchItem: SearchItem?, index: Int) {
        when (searchItem) {
            is SearchBlogArticleEntity -> {
                viewModel.trackItemSelected(index, "blog-article")
                navigator.openBlogArticle(NewsEntity(searchItem.id, searchItem.senderId, searchItem.appId))
            }
            is SearchWikiArticleEntity -> {
                viewModel.trackItemSelected(index, "wiki-article")
                navigator.containerDocumentDetailsOrWarn(searchItem.id, searchItem.senderId, searchItem.appId)
            }
            is SearchFileEntity -> {
                viewModel.trackItemSelected(index, "file")
                // FileData is built positionally from id, parentId, senderId and title.
                val file = searchItem.run { FileData(id, parentId, senderId, title) }
                navigator.openFile(file)
            }
            is SearchSenderEntity -> {
                // Tracking gets senderType as given, while navigation matches its lowercase form.
                // "community" and "workspace" open a community, "page" calls openEvtaRia, and any
                // other sender type is only tracked.
                viewModel.trackItemSelected(index, searchItem.senderType)
                when (searchItem.senderType.lowercase()) {
                    "community", "workspace" -> navigator.openCommunity(searchItem.idOrSlug)
                    "page" -> navigator.openEvtaRia(searchItem.idOrSlug)
                }
            }
            is SearchEventEntity -> {
                viewModel.trackItemSelected(index, "event")
                navigator.openEventDetails(searchItem.idOrSlug)
            }
            is SearchTimelinePostEntity -> {
                viewModel.trackItemSelected(index, "timeline-item")
                navigator.openTimelinePost(searchItem.id)
            }
            is SearchUserEntity -> {
                viewModel.trackItemSelected(index, "user")
                navigator.openContactDetailsOrWarn(searchItem.id)
            }
        }

        // Then builds a recently viewed entry. Senders are kept only when RecentlyViewedType knows
        // their type, and events get the label "Event" with type "event". Blog, wiki, file and
        // timeline items are not saved.
        val item = when (searchItem) {
            is SearchSenderEntity -> {
                // The type is lowercased for the RecentlyViewedType check and the saved item,
                // as it is for the navigation above.
                val type = searchItem.senderType.lowercase()
                if (RecentlyViewedType.isKnown(type)) {
                    RecentlyViewedItem(
                            searchItem.idOrSlug,
                            searchItem.name,
                            type,
                            searchItem.avatarUrl,
                            searchItem.displayNameInitials,
                            type
                    )
                } else {
                    null
                }
            }
            is SearchEventEntity ->
                RecentlyViewedItem(
                        searchItem.idOrSlug,
                        searchItem.name,
                        "Event",
                        searchItem.avatarUrl,
                        searchItem.displayNameInitials,
                        "event"
                )
            is SearchUserEntity -> {
                // A blank job title falls back to the department, e.g. jobTitle "  " with
                // department "Sales" gives "Sales".
                val subName =
                        searchItem.jobTitle.takeUnless { it.isBlank() } ?: searchItem.department
                RecentlyViewedItem(
                        searchItem.id,
                        searchItem.displayName,
                        subName,
                        searchItem.avatarUrl,
                        searchItem.displayNameInitials,
                        "contact"
                )
            }
            else -> null
        }

        item?.let { viewModel.saveRecentSearchItem(it) }
    }

    /**
     * Switches from the landing layout to results: on HomeActivity the toolbar title is hidden,
     * the search menu item is shown, the landing scroll layout goes, and the keyboard is
     * dismissed.
     */
    fun showSearchResults() {
        if (activity is HomeActivity) {
            val homeActivity = activity as HomeActivity
            homeActivity.toolbarBinding.toolbarTitleContainer.visibility = View.GONE
        }

        searchMenuItem?.isVisible = true

        binding.searchScrollLayout.visibility = View.GONE
        binding.content.setBackgroundResource(R.color.white)
        binding.content.hideKeyboard()
    }

    /**
     * Tells the view model about the "see all" footer, checks the chip whose id is that type's
     * position, scrolls the chip row to it and selects the type.
     */
    override fun onSeeAllClicked(type: SearchFooter) {
        viewModel.onSeeAllClicked(type.searchType.key)
        val searchType = type.searchType
        binding.chipGroup.apply {
            check(searchType.position)
            val checkedChip = findViewById<Chip>(checkedChipId)
            binding.resultsScrollView.smoothScrollTo(checkedChip.left, checkedChip.top)
        }
        viewModel.selectSearchType(searchType)
    }

    /**
     * Shows the rows of the last search's [hits] (grouped by type), the type chips of the types
     * found, or the empty state when a search found nothing.
     */
    fun showResults(hits: List<Any?>) {
        // A null or blank query counts as no search; a null type filter is treated as EVERYTHING
        // for choosing how rows are submitted.
        val searched = !viewModel.searchQuery.value.isNullOrBlank()
        val rows = viewModel.resultRows(hits)
        val type = viewModel.typeFilter.value ?: SearchType.EVERYTHING
        // A search narrowed to one type submits rows through TypedSearchTrackingCoroutine in the
        // view lifecycle scope. Otherwise the adapter gets them directly, tied to the view
        // lifecycle.
        if (searched && type != SearchType.EVERYTHING) {
            val query = viewModel.searchQuery.value.orEmpty()
            viewLifecycleOwner.lifecycleScope.launch {
                TypedSearchTrackingCoroutine(this@GlobalSearchFragment, query, type)(androidx.paging.PagingData.from(rows))
            }
        } else {
            resultsAdapter.submitData(viewLifecycleOwner.lifecycle, androidx.paging.PagingData.from(rows))
        }
        // Without a query only the list contents change; chips and visibility are left as they
        // are.
        if (!searched) return
        showSearchResults()
        updateEmptyState(false)
        // Chips are rebuilt only when the filter value is exactly EVERYTHING, not null. The
        // EVERYTHING chip comes first and is checked, followed by each type that resultTypes finds
        // in the hits.
        if (viewModel.typeFilter.value == SearchType.EVERYTHING) {
            binding.chipGroup.removeAllViews()
            (listOf(SearchType.EVERYTHING) + viewModel.resultTypes(hits)).forEach { type ->
                addChip(getTypeIcon(type), getString(viewModel.typeLabel(type)), type, type == SearchType.EVERYTHING)
            }
        }
        // No rows hides the results and the recycler and shows the empty-results view with the
        // current suggestions.
        setResultsVisible(rows.isNotEmpty())
        setEmptyStateVisible(rows.isNotEmpty())
        showSuggestions(viewModel.suggestions.value, rows.isEmpty())
    }

    fun setResultsVisible(visible: Boolean) {
        binding.resultsScrollView.visibility = visibleOrGone(visible)
    }

    /**
     * The visible flag controls only emptyResultsView. Suggestion chips are rebuilt on every call,
     * and each chip submits its text as a query through searchView.setQuery.
     */
    fun showSuggestions(suggestions: List<String>?, visible: Boolean) {
        binding.apply {
            emptyResultsView.visibility = visibleOrGone(visible)
            chipGroupSuggestions.removeAllViews()
            suggestions?.forEach { text ->
                val chip = Chip(context, null, R.attr.SuggestionsChipChoiceStyle).apply {
                    setText(text)
                    // 1dp stroke
                    chipStrokeWidth = 1.0f * Resources.getSystem().displayMetrics.density
                    setOnClickListener { searchView.setQuery(text, true) }
                }
                chipGroupSuggestions.addView(chip)
            }
            // The title, chip group and divider share one visibility computed from
            // suggestions?.isNotEmpty(), which is null when suggestions is null.
            val isVisible = visibleOrGone(suggestions?.isNotEmpty())
            suggestionsTitle.visibility = isVisible
            chipGroupSuggestions.visibility = isVisible
            lineSequence.visibility = isVisible
        }
    }

    /**
     * History counts only in API context with saved recent searches or recently viewed items. With
     * isVisible true, the history pager or the empty suggestion view is shown, never both; false
     * hides both. For example, API context, no recent searches and one viewed item shows the
     * pager.
     */
    fun updateEmptyState(isVisible: Boolean) {
        val isHistoryEmpty = viewModel.sharedPrefsStorage.recentSearches.isEmpty()
        val hasRecentViewedItems = viewModel.loadRecentSearches().isNotEmpty()
        val hasHistory =
                viewModel.searchTriggerSource.isApiContext() && (!isHistoryEmpty || hasRecentViewedItems)
        binding.composeSearchView.visibility = if (isVisible && hasHistory) View.VISIBLE else View.GONE
        binding.emptySuggestionView.visibility = if (isVisible && !hasHistory) View.VISIBLE else View.GONE
    }

    /**
     * True shows the results recycler on the n50 background; false hides it and restores the white
     * background.
     */
    fun setEmptyStateVisible(visible: Boolean) {
        binding.searchRecyclerView.visibility = visibleOrGone(visible)
        if (visible) {
            binding.content.setBackgroundResource(R.color.n50)
        } else {
            binding.content.setBackgroundResource(R.color.white)
        }
    }

    /**
     * Runs a search for the given query across all search types.
     */
    fun performSearch(query: String) {
        // Resetting the filter to EVERYTHING first lets showResults rebuild the type chips for the
        // new query.
        viewModel.selectSearchType(SearchType.EVERYTHING)
        if (!viewModel.searchTriggerSource.isApiContext()) {
            viewModel.querySearch(query)
        } else {
            viewModel.saveHistoryQuery(query)
            viewModel.querySearch(query)
            globalSearchViewModel2.performSearch(query, sharedPrefsStorage.currentUserId, sharedPrefsStorage.tenantId)
        }
    }

    /**
     * Inflates the search menu, keeps the item hidden until showSearchResults, and wires the
     * SearchView listeners to this fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.global_search_menu, menu)
        val menuItem = menu.findItem(R.id.globalSearch)
        menuItem?.let { item ->
            searchMenuItem = item
            item.apply {
                isVisible = false
                searchView = actionView as SearchView
                searchView.apply {
                    // Lets the SearchView stretch across the whole toolbar instead of its default
                    // width cap.
                    maxWidth = 10000
                    setIconifiedByDefault(true)
                    setOnQueryTextListener(SearchQueryListener(this@GlobalSearchFragment, this))
                }
                setOnActionExpandListener(SearchMenuItemListener(this@GlobalSearchFragment, 0))
            }
        }
    }

    /** Focuses the search field and shows the keyboard (GlobalSearchActivity calls it once the screen is shown). */
    fun requestSearchFocus() {
        // Expands the search action view. When searchView exists, it is focused and the keyboard
        // is requested only after the next layout pass.
        searchMenuItem?.expandActionView()
        if (::searchView.isInitialized) {
            searchView.requestFocus()
            app.views.bind.MimeTypeUtils.postOnLayout(searchView) { searchView.showKeyboardIfFocused() }
        }
    }

    /**
     * Asks for the keyboard on the focused child, falling back to the SearchView itself; nothing
     * happens if the input method service is unavailable.
     */
    private fun SearchView.showKeyboardIfFocused() {
        val editText = findFocus() ?: this
        val manager = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager?
        manager?.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }
}

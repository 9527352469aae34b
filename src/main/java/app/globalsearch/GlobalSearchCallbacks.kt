/*
 * Runs the global search screen's callbacks through one function object whose integer index picks
 * the branch, and each branch casts its untyped argument to the type it expects. A Resource of the
 * search response enters at branch 2. When search is enabled, a nested instance with index 5 turns
 * it into a result state, and that state goes to the view model's searchTrigger. Result states
 * then drive the fragment's loading, results, suggestion and error views in branch 1. The other
 * branches fill the grouped adapter, switch between the grouped and the filtered list, and open
 * recently viewed items or a given query. Branches share state only through the fragment, its
 * binding, its adapters and its view model, and every branch except 5 returns Unit.
 */
package app.globalsearch

import analytics.isTrue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import kotlinx.coroutines.launch
import logging.ArticleLog
import resource.Resource
import model.response.GlobalSearchResponse
import app.model.GlobalSearchGroupedUiModel
import app.model.RecentlyViewedItem
import app.model.SearchBlogArticleEntity
import app.model.SearchEventEntity
import app.model.SearchFileEntity
import app.model.SearchSenderEntity
import app.model.SearchTimelinePostEntity
import app.model.SearchType
import app.model.SearchUserEntity
import app.model.SearchWikiArticleEntity
import app.model.Suggestion
import searchstate.ArticleEmpty
import searchstate.ArticleError
import searchstate.ArticleLoading
import searchstate.ArticleResult
import searchstate.ArticleSuccess

/**
 * Callbacks of [GlobalSearchFragment]; [index] selects which one runs.
 * Each captures the fragment reference to access its views and ViewModel.
 */
class GlobalSearchCallbacks(val fragment: GlobalSearchFragment, val index: Int) : (Any?) -> Any {

    /**
     * The suppression covers the casts to generic types in branches 2 and 3 and the cast of a
     * nested instance to a typed function. Type erasure means these casts are not fully checked
     * when they run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any {
        // Any index outside 0 to 6 reaches the final branch, so 7 and -1 both open the search view
        // with a query. An argument of the wrong type throws ClassCastException at the branch's
        // cast.
        return when (index) {
            // Query text changed: search for any non-empty text
            0 -> {
                // The cast is nullable, so a null argument passes it. The emptiness check then
                // skips both null and "", so clearing the query text never starts a search.
                val newText = argument as String?
                if (!newText.isNullOrEmpty()) {
                    fragment.performSearch(newText)
                }
                // Unit is returned because the function type must produce Any; only branch 5
                // returns a real value.
                Unit
            }

            // Search result state: shows loading, results, suggestions, the empty view or an error
            1 -> {
                // The target type is non-nullable, so a null argument fails this cast.
                val searchResult = argument as ArticleResult
                // This runs before every state, so only the Loading branch leaves the empty state
                // set with loading = true.
                fragment.updateEmptyState(false)
                when (searchResult) {
                    is ArticleLoading -> {
                        fragment.updateEmptyState(loading = true)
                    }
                    is ArticleSuccess -> {
                        val grouped = searchResult.groups
                        fragment.binding.loadingView.visibility = View.GONE
                        // Groups that carry a search type mean real results. Groups with no type
                        // are treated as holders of suggestions.
                        if (grouped.any { it.searchType != null }) {
                            // requireNoNulls gives a list of non-null types. It throws
                            // IllegalArgumentException if any group's type is null, so once one
                            // group carries a type, every group must.
                            val searchTypes: List<SearchType> = grouped.map { it.searchType }.requireNoNulls()
                            // Earlier observers are removed before a new one is registered, so only
                            // the latest search types render the pager's results.
                            fragment.viewModel.searchPager.removeObservers(fragment.viewLifecycleOwner)
                            // The observer captures this success's searchTypes, so
                            // updateGroupedResults pairs each pager emission with the types of the
                            // latest grouped response.
                            fragment.viewModel.searchPager.observe(
                                fragment.viewLifecycleOwner,
                                Observer { fragment.updateGroupedResults(searchTypes, it) }
                            )
                            // In this path the empty-state view and the results are made visible
                            // together.
                            fragment.setEmptyStateVisible(isVisible = true)
                            fragment.setResultsVisible(isVisible = true)
                        } else if (fragment.binding.globalSearchHistoryView.visibility != View.VISIBLE) {
                            // Suggestions are shown only while the history view is hidden.
                            // Otherwise this state changes nothing beyond hiding the loading view.
                            fragment.setEmptyStateVisible(isVisible = false)
                            // This takes the first group whose result list holds at least one
                            // Suggestion; any later matching groups are ignored.
                            val list = grouped.firstOrNull { group ->
                                group.result?.any { suggestion -> suggestion is Suggestion }.isTrue()
                            }
                            // Only the text of Suggestion items is kept. When no group matched,
                            // the list is null and showSuggestions receives null.
                            val suggestionStrings = list?.result?.mapNotNull { (it as? Suggestion)?.text }
                            fragment.showSuggestions(suggestionStrings, showTitle = true)
                        }
                    }
                    is ArticleEmpty -> {
                        // The empty state hides the loading view, like success and error.
                        fragment.binding.loadingView.visibility = View.GONE
                        // An empty list with no title clears any suggestions shown earlier.
                        fragment.showSuggestions(emptyList(), showTitle = false)
                        fragment.setResultsVisible(isVisible = false)
                    }
                    is ArticleError -> {
                        fragment.binding.loadingView.visibility = View.GONE
                        fragment.showSuggestions(emptyList(), showTitle = false)
                        fragment.setResultsVisible(isVisible = false)
                        // Every error shows the same generic message; the error's details are not
                        // read.
                        val message = fragment.getString(R.string.shared_unknown_error)
                        kotlin.jvm.internal.u_2.L(fragment, message)
                    }
                }
                Unit
            }

            // Search resource: when search is enabled, maps it to a result state and publishes it
            2 -> {
                // This cast is unchecked because of erasure.
                val resource = argument as Resource<GlobalSearchResponse>
                // When search is disabled, the resource is dropped and no state is published.
                if (fragment.viewModel.featureManager.isSearchEnabled()) {
                    // The four handlers given to process turn the resource into the success mapped
                    // by branch 5, ArticleError, ArticleLoading or ArticleEmpty. The error handler
                    // ignores both of its arguments, so searchTrigger only ever receives an
                    // ArticleResult.
                    val result = resource.process(
                        GlobalSearchCallbacks(fragment, 5) as (GlobalSearchResponse) -> ArticleResult,
                        { _, _ -> ArticleError() },
                        { ArticleLoading() },
                        { ArticleEmpty() }
                    )
                    fragment.viewModel.searchTrigger.j(result)
                }
                Unit
            }

            // Replaces the grouped adapter's items with the given groups (synchronized on the adapter)
            3 -> {
                // A null list leaves the adapter empty after the clear.
                val groups = argument as List<GlobalSearchGroupedUiModel>?
                val adapter = fragment.groupedResultAdapter
                // Locking on the adapter keeps clear, addAll and the notify of one replacement
                // from interleaving with another block that locks the same adapter.
                synchronized(adapter) {
                    adapter.items.clear()
                    if (groups != null) {
                        adapter.items.addAll(groups)
                    }
                    // The items are replaced wholesale, so the adapter is told that the whole data
                    // set changed.
                    adapter.notifyDataSetChanged()
                }
                Unit
            }

            // Filter chip selected: either the grouped view (Everything) or the flat filtered list
            // with a divider, then runs the filtered search in a coroutine
            4 -> {
                val type = argument as SearchType
                // The current query is read from searchResults, and null becomes "".
                val query = fragment.viewModel.searchResults.value.orEmpty()
                // The divider is removed first on every switch, so selecting filters again and
                // again never stacks decorations; only the filtered path adds it back, once.
                fragment.binding.resultsRecycler.removeItemDecoration(fragment.itemDecoration.value)
                if (type == SearchType.EVERYTHING) {
                    // Setting the adapter to null first makes the RecyclerView detach its current
                    // adapter, even when the same grouped adapter is assigned again.
                    fragment.binding.resultsRecycler.adapter = null
                    fragment.binding.resultsRecycler.adapter = fragment.groupedResultAdapter
                    // With an empty query the grouped view is restored without a new search.
                    if (query.isNotEmpty()) {
                        fragment.performSearch(query)
                    }
                } else {
                    fragment.binding.resultsRecycler.adapter = null
                    fragment.binding.resultsRecycler.addItemDecoration(fragment.itemDecoration.value)
                    fragment.binding.resultsRecycler.adapter = fragment.filteredResultsAdapter
                    // The filtered search runs inside a launched coroutine, so it may suspend. It
                    // runs even when the query is empty, unlike the grouped path.
                    com.bumptech.glide.e_2.w(fragment).launch {
                        fragment.performFilteredSearch(query, type)
                    }
                }
                Unit
            }

            // Search response: groups the hits by type (files, blog articles, wiki articles, pages,
            // workspaces, events, timeline posts, users), drops empty groups and tracks a
            // segmented_search event with the token and result counts
            5 -> {
                val searchResponse = argument as GlobalSearchResponse
                // The history view is hidden for every mapped response, and branch 1 shows
                // suggestions only while this view is not visible.
                fragment.binding.globalSearchHistoryView.visibility = View.GONE
                // The content language and the default language are used only to localize page
                // titles in section 4.
                val language = fragment.sharedPrefsStorage.getContentLanguage()
                val defaultLanguage = fragment.sharedPrefsStorage.getDefaultLanguage()
                // Sections are added in a fixed order: file, blog article, wiki article, page,
                // workspace, event, timeline post, user. A category that is null in the response
                // adds no section.
                val sections = mutableListOf<GlobalSearchGroupedUiModel>()
                val searchResult = searchResponse.result

                // --- Section 1: File hits ---
                val fileResult = searchResult.file
                // Each section's count is the response's total for that category, not the number
                // of hits mapped here.
                if (fileResult != null) {
                    // The sender id fills two fields of the file entity. A missing date becomes 0L
                    // and missing text fields become "".
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.FILE,
                        fileResult.total,
                        fileResult.hits.map { filePeer ->
                            SearchFileEntity(
                                filePeer.data.modifiedDate ?: 0L,
                                filePeer.data.id,
                                filePeer.data.context?.senderId ?: "",
                                filePeer.data.context?.senderId ?: "",
                                filePeer.data.name ?: "",
                                filePeer.data.context?.senderName ?: ""
                            )
                        }
                    ))
                }

                // --- Section 2: Blog article hits ---
                val blogResult = searchResult.blogArticle
                // The teaser image is passed as it is and may be null. A missing sender name
                // becomes "" and a missing date becomes 0L.
                if (blogResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.BLOG_ARTICLE,
                        blogResult.total,
                        blogResult.hits.map { blogPeer ->
                            SearchBlogArticleEntity(
                                blogPeer.data.resolvedTitle,
                                blogPeer.data.context?.senderName ?: "",
                                blogPeer.data.modifiedDate ?: 0L,
                                blogPeer.data.senderId,
                                blogPeer.data.appTyp,
                                blogPeer.data.id,
                                blogPeer.data.imageUrls?.teaserImage
                            )
                        }
                    ))
                }

                // --- Section 3: Wiki article hits ---
                val wikiResult = searchResult.wikiArticle
                if (wikiResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.WIKI_ARTICLE,
                        wikiResult.total,
                        wikiResult.hits.map { wikiPeer ->
                            SearchWikiArticleEntity(
                                wikiPeer.data.modifiedDate ?: 0L,
                                wikiPeer.data.displayTitle,
                                wikiPeer.data.context?.senderName ?: "",
                                wikiPeer.data.senderId,
                                wikiPeer.data.appTyp,
                                wikiPeer.data.id
                            )
                        }
                    ))
                }

                // --- Section 4: Page hits ---
                val pageResult = searchResult.page
                // The page title comes from localize with the two languages read above. The public
                // flag is true only when visibility equals "PUBLIC" exactly, so any other value or
                // null gives false.
                if (pageResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.PAGE,
                        pageResult.total,
                        pageResult.hits.map { pagePeer ->
                            SearchSenderEntity(
                                pagePeer.data.localize(language, defaultLanguage),
                                pagePeer.data.imageUrls?.avatar ?: "",
                                pagePeer.data.initials ?: "",
                                "page",
                                pagePeer.data.id,
                                pagePeer.data.visibility == "PUBLIC"
                            )
                        }
                    ))
                }

                // --- Section 5: Workspace hits ---
                val workspaceResult = searchResult.workspace
                // Workspace hits use SearchType.COMMUNITY with the kind "workspace". membersCount
                // is passed by name and is the size of the members list, or 0 when that list is
                // null.
                if (workspaceResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.COMMUNITY,
                        workspaceResult.total,
                        workspaceResult.hits.map { workspacePeer ->
                            SearchSenderEntity(
                                workspacePeer.data.name ?: "",
                                workspacePeer.data.imageUrls?.avatar ?: "",
                                workspacePeer.data.initials ?: "",
                                "workspace",
                                workspacePeer.data.id,
                                membersCount = workspacePeer.data.members?.size ?: 0
                            )
                        }
                    ))
                }

                // --- Section 6: Event hits ---
                val eventResult = searchResult.event
                // A missing event id becomes "", and the final field is always "" for search hits.
                if (eventResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.EVENT,
                        eventResult.total,
                        eventResult.hits.map { eventPeer ->
                            SearchEventEntity(
                                eventPeer.data.name ?: "",
                                eventPeer.data.imageUrls?.avatar ?: "",
                                eventPeer.data.initials ?: "",
                                "event",
                                eventPeer.data.id ?: "",
                                ""
                            )
                        }
                    ))
                }

                // --- Section 7: Timeline post hits ---
                val timelineResult = searchResult.timelineItem
                // A sender is built only when the post has an author; otherwise it is null. The
                // author id fills both id fields, both timestamps are 0L and both flags are false.
                if (timelineResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.TIMELINE_POST,
                        timelineResult.total,
                        timelineResult.hits.map { timelinePeer ->
                            val sender = timelinePeer.data.author?.let { author ->
                                SenderItemResponse(
                                    author.id,
                                    author.id,
                                    0L,
                                    0L,
                                    author.displayName,
                                    author.initials,
                                    author.color,
                                    false,
                                    ImageUrls(author.imageUrls?.cover, author.imageUrls?.avatar),
                                    "",
                                    false
                                )
                            }
                            SearchTimelinePostEntity(
                                timelinePeer.data.id,
                                sender,
                                timelinePeer.data.title,
                                timelinePeer.data.modifiedDate ?: 0L,
                                timelinePeer.data.summary ?: ""
                            )
                        }
                    ))
                }

                // --- Section 8: User hits ---
                val userResult = searchResult.user
                // Missing department, job title, avatar, initials and color each become "". The
                // display name goes through toString.
                if (userResult != null) {
                    sections.add(GlobalSearchGroupedUiModel(
                        SearchType.USER,
                        userResult.total,
                        userResult.hits.map { userPeer ->
                            SearchUserEntity(
                                userPeer.data.id,
                                userPeer.data.displayName.toString(),
                                userPeer.data.properties?.department ?: "",
                                userPeer.data.properties?.jobTitle ?: "",
                                userPeer.data.imageUrls?.avatar ?: "",
                                userPeer.data.initials ?: "",
                                userPeer.data.color ?: ""
                            )
                        }
                    ))
                }

                // Groups with a null or empty result list are dropped. For example, a category
                // with a total of 3 but no hits in the response adds no section.
                val filledSections = sections.filterNot { it.result.isNullOrEmpty() }
                val model = fragment.viewModel
                // The token count is the number of pieces after splitting the current query on
                // single spaces. "quarterly report" gives 2, an empty query gives 1, and a double
                // space adds an empty piece.
                val tokenCount = model.searchResults.value.toString().split(" ").size.toString()
                // The count sent is the response's overall total, not the number of sections left
                // after filtering.
                val resultCount = searchResponse.total.toString()
                // The analytics event is tracked each time a response is mapped, before branch 1
                // renders the result.
                model.mixpanelManager.trackEvent(
                    "segmented_search",
                    ArticleLog.toProperties(mapOf("tokens" to tokenCount, "numberOfResults" to resultCount))
                )
                // This success carries only the non-empty sections and is the value process
                // publishes for a successful resource.
                ArticleSuccess(filledSections)
            }

            // Recently viewed item selected: converts it into the matching search item
            // (sender, event, user or suggestion) and opens it
            6 -> {
                val item = argument as RecentlyViewedItem
                // The recently viewed item's type string chooses the entity. A type that is not
                // listed falls through to a plain suggestion.
                when (item.type) {
                    "page", "workspace", "community" -> {
                        // The item's own type becomes the sender kind, and the last two arguments
                        // are null.
                        val senderEntity = SearchSenderEntity(
                            item.title,
                            item.avatarImageUrl,
                            item.initials,
                            item.type,
                            item.id,
                            null,
                            null
                        )
                        // Items opened from the recently viewed list always pass -1 as the
                        // position, not a list index.
                        fragment.onResultClicked(senderEntity, -1)
                    }
                    "contact" -> {
                        // Contacts open as users; department, job title and color are empty
                        // because the recently viewed item has no values for them.
                        val userEntity = SearchUserEntity(
                            item.id,
                            item.title,
                            "",
                            "",
                            item.avatarImageUrl,
                            item.initials,
                            ""
                        )
                        fragment.onResultClicked(userEntity, -1)
                    }
                    "event" -> {
                        // The subtitle fills the final field, which search hits in branch 5 always
                        // leave as "".
                        val eventEntity = SearchEventEntity(
                            item.title,
                            item.avatarImageUrl,
                            item.initials,
                            item.type,
                            item.id,
                            item.subtitle
                        )
                        fragment.onResultClicked(eventEntity, -1)
                    }
                    else -> {
                        // Any other type, including an unknown one, opens as a suggestion made
                        // from the item's title.
                        val suggestion = Suggestion(item.title)
                        fragment.onResultClicked(suggestion, -1)
                    }
                }
                Unit
            }

            // Opens the search view and submits the given query
            else -> {
                val query = argument as String
                // prepareSearch runs before the menu item is expanded; searchMenuItem may be null,
                // in which case nothing is expanded.
                fragment.prepareSearch()
                fragment.searchMenuItem?.expandActionView()
                // searchView is lateinit and may not be set up yet
                val searchView: SearchView? = try {
                    // Reading the lateinit property before it is set throws
                    // UninitializedPropertyAccessException. Catching it turns that case into null,
                    // so the query is then not set.
                    fragment.searchView
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (searchView != null) {
                    (searchView.parent as? MenuItem)?.expandActionView()
                    // Passing true submits the query as well as setting the text, just as if the
                    // user had pressed search.
                    searchView.setQuery(query, true)
                    // Focus is requested after the query is set, so the cursor lands in the filled
                    // search field.
                    searchView.requestFocus()
                }
                Unit
            }
        }
    }
}

/*
 * Drives a contact picker for starting a chat. It lists colleagues through a paged search and
 * reacts to the state of channel creation. onCreate wires view-model observers and loads the
 * unfiltered list with an empty query. onCreateView builds the toolbar, search and group button,
 * and each search-icon tap subscribes a debounced text stream that feeds the search view model.
 * The sync flag is observed only between onStart and onStop, and Rx subscriptions are cleared when
 * search closes or the view is destroyed.
 */
package createchannel.contacts

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.chat.model.Contact
import com.quaranix.messenger.android.databinding.CreateChannelContactsBinding
import app.extensions.toUIPagedListState
import app.filter.ContactSearchAdapter
import app.filter.ContactSearchViewModel
import app.filter.ContactsAdapter
import app.filter.ContactsItemDecoration
import app.filter.ContactsSelectedListener
import app.inject.InjectableFragment
import app.views.bind.showKeyboard
import app.search2.SearchEditorActionListener
import app.session.SessionManager
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.ui.addLoader
import app.ui.onAnimationFinished
import app.ui.searchItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel
import contacts.selection.StateSwitcher
import com.quaranix.messenger.android.paging.UIPagedListState
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.messenger.android.views.LoadingIndicator
import com.google.android.material.snackbar.Snackbar
import image2.ImageLoader
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CreateChannelContactsFragment : InjectableFragment(R.layout.create_single_channel_fragment, 8), ContactsSelectedListener {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var modelSyncer: ContactsMessagesSyncer

    @Inject
    lateinit var pagingSource: app.di.ColleaguesPagingFactory

    /**
     * Subscriptions added on each search-icon tap live here; they are released with clear(), not
     * dispose(), so the container stays usable when the search reopens.
     */
    val disposables = CompositeDisposable()

    /** Shown while the chat with the picked contact is being created. */
    private val loadingDialog by lazy {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setView(android.widget.ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }

    /** Acts on the errors the search reports (sign-out, update, message). */
    private val errorConsumer: app.error.ErrorConsumer
        get() = errorConsumerLazy.value as app.error.ErrorConsumer

    lateinit var binding: CreateChannelContactsBinding
    lateinit var loadingIndicator: MenuItem
    private lateinit var searchMenuItem: MenuItem

    private val adapter: ContactsAdapter by lazy {
        ContactSearchAdapter(this, this, imageLoader)
    }

    private val contactsViewModel: CreateChannelContactsListViewModel by viewModels()

    private val layoutManager by lazy {
        SmootherScrollingLinearLayoutManager(requireContext())
    }

    private val searchViewModel: ContactSearchViewModel by viewModels {
        // the contact picker (direct chat) leaves the signed-in user out
        ContactSearchViewModel.Factory(this) { pagingSource.create(false) }
    }

    private val itemDecoration by lazy {
        ContactsItemDecoration(requireContext(), adapter)
    }

    /**
     * Toggles the toolbar loader. It is registered in onStart, which runs after onCreateView has
     * set loadingIndicator.
     */
    val modelObserver = Observer<Boolean> {
        loadingIndicator.isVisible = it
    }

    /**
     * The three view-state functions go to StateSwitcher, and the results observer in onCreate
     * drives them by assigning this property.
     */
    var pagedListUIState: UIPagedListState by StateSwitcher(
        ::showLoadingState,
        ::showEmptyState,
        ::showFilledState
    )

    /**
     * External workspace members are rejected with a snackbar, and no channel is requested for
     * them.
     */
    override fun onContactSelected(contact: Contact) {
        if (contact.externalWorkspaceMember) {
            Snackbar.make(binding.root, R.string.messaging_cant_add_external_members, Snackbar.LENGTH_LONG).show()
        } else {
            contactsViewModel.createChannel(contact)
        }
    }

    override fun onStart() {
        super.onStart()
        // Uses the fragment as owner and is paired with removeObserver in onStop, so the loader
        // only follows syncing while the screen is started.
        modelSyncer.updating.observe(this, modelObserver)
    }

    override fun onStop() {
        super.onStop()
        modelSyncer.updating.removeObserver(modelObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches the injected fields: the lazy adapter needs imageLoader
        // and the search view model factory needs pagingSource.
        injectFragment()
        contactsViewModel.contactsState.observe(this) {
            when (it) {
                is ContactsChosenState -> {
                    // ContactsChosenState shows the blocking dialog. ChannelCreated hides it,
                    // empties the list and opens the channel. IdleState hides it and sets the
                    // adapter's isSaving flag.
                    loadingDialog.show()
                }

                is ChannelCreated -> {
                    loadingDialog.hide()
                    adapter.clear()
                    navigator.openChannel(it.channel, true)
                }

                IdleState -> {
                    loadingDialog.hide()
                    adapter.searchResults.isSaving.set(true)
                }
            }
        }
        searchViewModel.viewModelErrorHandler.errors.observe(this) {
            errorConsumer.consume(it)
        }
        // An empty query loads the full contact list when the screen first opens.
        searchViewModel.search("")
        // The UI state is always recomputed, but items are only submitted when the page is
        // non-empty. An empty result shows the empty view over the previously submitted items,
        // which are left in place.
        searchViewModel.results.observe(this) { pagedList: PagedList<Contact>? ->
            pagedListUIState = searchViewModel.results.toUIPagedListState()
            if (pagedList != null && pagedList.size > 0) {
                adapter.submit(pagedList)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreateChannelContactsBinding.inflate(inflater, container, false)
        // Lets the data-bound layout observe LiveData such as searchQuery with the fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.searchQuery = searchViewModel.searchQuery
        binding.baseContactsRecyclerView.let {
            it.layoutManager = layoutManager
            it.addItemDecoration(itemDecoration)
            it.adapter = adapter
        }
        binding.createGroup.apply {
            isClickable = true
            gravity = Gravity.CENTER_VERTICAL
            // Resolves the theme's selectableItemBackground attribute to its drawable resource, so
            // the row gets the standard touch feedback.
            with(TypedValue()) {
                context.theme.resolveAttribute(R.attr.selectableItemBackground, this, true)
                setBackgroundResource(resourceId)
            }
            // Leaves search and resets to the full list before opening group creation. The scroll
            // to the top waits for the list animation and is skipped when the adapter is empty.
            setOnClickListener {
                binding.toolbar.closeSearch()
                searchViewModel.search("")
                binding.baseContactsRecyclerView.onAnimationFinished {
                    if (adapter.itemCount > 0) {
                        binding.baseContactsRecyclerView.smoothScrollToPosition(0)
                    }
                }
                navigator.openActivity(Intent(navigator.activity, CreateGroupChannelActivity::class.java))
            }
        }
        val toolbarWithSearch = binding.toolbar
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen editor, for
        // example in landscape.
        toolbarWithSearch.searchImeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        toolbarWithSearch.binding.searchEditTextSearch.setOnEditorActionListener(SearchEditorActionListener(toolbarWithSearch))
        val searchToolbar = toolbarWithSearch.binding.searchToolbar
        searchToolbar.title = searchViewModel.createChannelTitle
        searchToolbar.setTitleTextAppearance(searchToolbar.context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
        searchToolbar.setNavigationIcon(R.drawable.ic_close_grey)
        // Closing the picker finishes the whole host activity.
        searchToolbar.setNavigationOnClickListener { requireActivity().finish() }
        val menu = searchToolbar.menu
        loadingIndicator = menu.addLoader(requireContext()) {
            // Starts from the sync flag's current value, and a null value counts as not updating.
            // modelObserver keeps it current afterwards.
            isVisible = modelSyncer.updating.value == true
            (actionView as LoadingIndicator).setVisible(modelSyncer.updating.value == true)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        searchMenuItem = menu.searchItem {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isVisible = true
            actionView?.setOnClickListener {
                // Filled with the icon's on-screen x and y. For example, an icon at x=900 with
                // width 96 opens the search at 900 + 48 = 948.
                val location = IntArray(2)
                searchMenuItem.actionView?.getLocationOnScreen(location)
                // Open the search field from the horizontal centre of the search icon
                binding.toolbar.openSearch(
                    location[0] + (searchMenuItem.actionView?.width ?: 0) / 2,
                    location[1]
                )
                binding.toolbar.binding.searchEditTextSearch.showKeyboard()
                // Every tap adds a fresh subscription. Keystrokes are debounced by 300 ms, so only
                // a pause in typing triggers a search. debounce emits off the main thread by
                // default, so observeOn moves the search call back to mainScheduler.
                disposables += binding.toolbar.charSequenceObservable
                    .hide()
                    .debounce(300L, TimeUnit.MILLISECONDS)
                    .observeOn(mainScheduler)
                    .subscribe { query ->
                        searchViewModel.search(query.toString())
                    }
            }
        }
        // The first callback resizes the window for the keyboard. The second restores pan, shows
        // the header, drops the typing subscriptions and reloads the unfiltered list.
        toolbarWithSearch.setOnSearchModeChangeListener(
            { _: View ->
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            },
            { _: View ->
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                binding.header.visibility = View.VISIBLE
                disposables.clear()
                searchViewModel.search("")
            }
        )
        return binding.root
    }

    /**
     * INVISIBLE, unlike GONE, keeps the list's space in the layout while it is hidden.
     */
    private fun showLoadingState() {
        binding.emptyView.visibility = View.GONE
        binding.baseContactsRecyclerView.visibility = View.INVISIBLE
    }

    private fun showEmptyState() {
        binding.emptyView.visibility = View.VISIBLE
        binding.baseContactsRecyclerView.visibility = View.INVISIBLE
    }

    private fun showFilledState() {
        binding.emptyView.visibility = View.GONE
        binding.baseContactsRecyclerView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the debounced searches from reaching a destroyed view. Using clear() lets a
        // recreated view add new subscriptions.
        disposables.clear()
    }
}

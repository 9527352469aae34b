package app.channel

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.AppNavigator
import app.base2.BaseActivity
import app.base2.FeatureFlags
import app.logging.Logger
import app.sync.ChannelSyncManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentHomeChannelsBinding
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel as ChannelsViewModel
import date.DateDayRenderer
import image2.ImageLoader
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The chat list (HomeActivity's chats tab; ChannelsFragment is its injected screen): shows the
 * user's chats from [viewModel] in [binding]'s list, filters them by the search field, shows the
 * empty-state text, and keeps the action mode of a selection of chats. ChannelsFragment adds the
 * selection handling to the list once this base has set the list up.
 */
abstract class BaseChannelsFragment : BaseActivity(R.layout.fragment_home_channels) {

    // Set by HiltFragmentBase when the fragment is attached.
    lateinit var contactsMessagesSyncer: ChannelSyncManager
    lateinit var imageLoader: ImageLoader
    lateinit var featureManager: FeatureFlags

    lateinit var binding: FragmentHomeChannelsBinding

    private val disposables = CompositeDisposable()

    /** The action mode of a selection of chats; null while nothing is selected. */
    var actionMode: ActionMode? = null

    /** Whether the search field holds a search (SearchTextWatcher keeps it). */
    @JvmField
    var hasSearchText = false

    abstract val viewModel: ChannelsViewModel

    val appNavigator: AppNavigator get() = navigator

    /** Formats the time of the chats' last messages (the time today, the date before). */
    val dateDayRendererWithTime: DateDayRenderer by lazy { DateDayRenderer(requireContext()) }

    /** The list's adapter (rows of the chats, with their selected state). */
    val channelsAdapter: ChannelsAdapter by lazy {
        ChannelFactory(this as ChannelsFragment, 0).invoke() as ChannelsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHomeChannelsBinding.bind(view)
        val recyclerView = binding.channelsFragmentRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = channelsAdapter
        binding.channelsFragmentSearch.setOnQueryTextListener(SearchTextWatcher(this, 0))
        viewModel.liveData.observe(viewLifecycleOwner) { channelsAdapter.submitList(it) }
        viewModel.emptyStateLiveData.observe(viewLifecycleOwner) { text ->
            binding.channelsFragmentEmptyState.text = text
            binding.channelsFragmentEmptyState.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    /** The chats tab offers "New chat" in the home toolbar (a hidden tab's items are not shown). */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.channelsMenuNewChat, Menu.NONE, R.string.messaging_create_channel_title)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /** "New chat" opens the colleague picker that starts a chat. */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.channelsMenuNewChat) {
            appNavigator.openCreateChannel()
            true
        } else {
            @Suppress("DEPRECATION")
            super.onOptionsItemSelected(item)
        }

    /** Mutes the listed chats that are unmuted and unmutes the muted ones (the action mode's mute items). */
    fun updateChannels(channelIds: List<String>?) {
        val repository = (this as ChannelsFragment).repository
        channelIds?.forEach { channelId ->
            disposables.add(
                repository.toggleMute(channelId).subscribe({}, { Logger.log("Chat $channelId could not be muted or unmuted: $it") })
            )
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Back while chats are selected ends the selection; true when it did. */
    open fun onBackPressed(): Boolean = false

    override fun hasCustomBackHandling(): Boolean = actionMode != null || channelsAdapter.selection?.hasSelection() == true

    override fun handleCustomBack() {
        onBackPressed()
    }

    /** The view model of type [T] kept in this fragment's store; [create] builds it the first time. */
    inline fun <reified T : ViewModel> viewModel(noinline create: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(create())!!
        })[T::class.java]

    fun viewModelFactory(): ChannelsViewModelFactory = ChannelsViewModelFactory(this)

    /**
     * Builds the chat list's view model through the fragment's default (Hilt) factory, with the
     * given arguments as its saved-state defaults.
     */
    class ChannelsViewModelFactory(private val fragment: Fragment) {
        fun create(arguments: Bundle?): ChannelsViewModel {
            val extras = MutableCreationExtras(fragment.defaultViewModelCreationExtras)
            // the key a ViewModelProvider gives a factory; the saved-state factory needs it
            extras[androidx.lifecycle.ViewModelProvider.VIEW_MODEL_KEY] = ChannelsViewModel::class.java.name
            if (arguments != null) {
                extras[androidx.lifecycle.DEFAULT_ARGS_KEY] = arguments
            }
            return fragment.defaultViewModelProviderFactory.create(ChannelsViewModel::class.java, extras)
        }
    }
}

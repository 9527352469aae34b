package app.sharereceiver

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.AppNavigator
import app.channel.ChannelsAdapter
import app.di.ApplicationModule
import app.di.ShareToChannelClickedHandlerFactory
import app.di.ShareReceiverChannelsAdapterFactory
import app.di.ViewModelComponent
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentShareReceiverBinding
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The injecting base of the share target list (ShareReceiverFragment). On attach it builds the
 * fragment's component from its activity's and hands it to the fragment's two factories, as the
 * other screens' bases do. Its view lists the user's chats (the chat list's view model of the
 * activity) in [channelsAdapter], with a progress bar until the first page is there; onCreate goes
 * on to [onCreateScreen].
 */
abstract class BaseFragment : Fragment(R.layout.fragment_share_receiver) {

    /** The adapter of the list of chats to share into. */
    abstract val channelsAdapter: ChannelsAdapter

    private var injected = false
    private var viewBinding: FragmentShareReceiverBinding? = null

    /** The user's chats, kept by the activity (its injecting factory builds the view model). */
    val channelListViewModel: ChannelListViewModel by lazy {
        ViewModelProvider(requireActivity())[ChannelListViewModel::class.java]
    }

    /** The binding of the shown view; only between onViewCreated and onDestroyView. */
    fun binding(): FragmentShareReceiverBinding =
        checkNotNull(viewBinding) { "The share target list has no view" }

    /** The navigator of the hosting activity. */
    fun appNavigator(): AppNavigator = (requireActivity() as app.ui.BaseActivity).navigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    /** Runs once: the fragment component comes from the activity's component. */
    private fun inject() {
        if (injected) return
        injected = true
        val activityComponent = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent
        val component = activityComponent.fragmentComponentBuilder().fragment(this).build() as ApplicationModule
        val fragment = this as ShareReceiverFragment
        fragment.shareToChannelClickedHandlerFactory = ShareToChannelClickedHandlerFactory(component)
        fragment.shareReceiverChannelsAdapterFactory = ShareReceiverChannelsAdapterFactory(component)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateScreen(savedInstanceState)
    }

    /** The screen's own part of onCreate. */
    open fun onCreateScreen(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentShareReceiverBinding.bind(view)
        viewBinding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = channelsAdapter
        val shareViewModel = (this as ShareReceiverFragment).viewModel.value
        shareViewModel.loading.value = true
        channelListViewModel.liveData.observe(viewLifecycleOwner) { channels ->
            channelsAdapter.submitList(channels)
            shareViewModel.loading.value = false
            shareViewModel.channelsData.value = !channels.isNullOrEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}

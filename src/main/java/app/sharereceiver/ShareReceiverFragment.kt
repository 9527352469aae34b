/*
 * Fragment whose collaborators are built on first use by ShareReceiverProviders: kind 0 gives the
 * view model owner, 1 the host activity, 2 the channel adapter and 3 the section header
 * decoration. onCreateScreen observes the activity view model's channel list and loading flag,
 * with the fragment as lifecycle owner. onViewCreated adds the header decoration to the recycler
 * view. Both lateinit factories must be injected before channelsAdapter is first read, because
 * building the adapter reads them.
 */
package app.sharereceiver

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.channel.ChannelsAdapter
import app.di.ShareToChannelClickedHandlerFactory
import app.di.ShareReceiverChannelsAdapterFactory
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel
import onboard.CreationExtrasProvider
import onboard.ViewModelFactoryProvider
import onboard.ViewModelStoreProvider
import app.search3.FunctionObserver

class ShareReceiverFragment : BaseFragment() {

            companion object {
                        const val ZERO_CODE = 0
            }

            lateinit var shareToChannelClickedHandlerFactory: ShareToChannelClickedHandlerFactory
            lateinit var shareReceiverChannelsAdapterFactory: ShareReceiverChannelsAdapterFactory
            /**
             * NONE skips synchronization, so the first read must come from one thread. Because the
             * owner comes from requireActivity, that read must also happen after the fragment is
             * attached.
             */
            private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ShareReceiverProviders(this, 0).invoke() }
            val viewModel = ViewModelLazy(ShareReceiverViewModel::class, ViewModelStoreProvider(ownerLazy, 8), ViewModelFactoryProvider(this, ownerLazy, 8), CreationExtrasProvider(ownerLazy, 8))
            private val shareReceiverActivity = lazy(ShareReceiverProviders(this, 1))
            private val channelsAdapterLazy = lazy(ShareReceiverProviders(this, 2))
            override val channelsAdapter: ChannelsAdapter
                        get() {
                                    // The cast throws if the adapter built by kind 2 is not a
                                    // ChannelsAdapter.
                                    return channelsAdapterLazy.value as ChannelsAdapter
                        }

            override fun onCreateScreen(savedInstanceState: Bundle?) {
                        super.onCreateScreen(savedInstanceState)
                        // The cast throws if the host is not a ShareReceiverActivity.
                        val channelsLiveData = (shareReceiverActivity.value as ShareReceiverActivity).activityViewModel().channelsData
                        channelsLiveData.observe(this, FunctionObserver(19, ObserverCallback(this, 0)))
                        val shouldShowLoadingLiveData = (shareReceiverActivity.value as ShareReceiverActivity).activityViewModel().loading
                        shouldShowLoadingLiveData.observe(this, FunctionObserver(19, ObserverCallback(this, 1)))
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                        super.onViewCreated(view, savedInstanceState)
                        // A fresh lazy is made and read at once on every call, so each new view
                        // gets a new SectionHeaderDecoration rather than a cached one.
                        val sectionHeaderDecoration = lazy(ShareReceiverProviders(this, 3))
                        binding().recyclerView.addItemDecoration(sectionHeaderDecoration.value as SectionHeaderDecoration)
            }
}

/*
 * Shows a page's info pane and its follow button inside EvtaRiaDetailActivity. The fragment shares
 * the activity's EvtaRiaDetailViewModel, reads senderId from its arguments and observes pageItem
 * and subscriptionStatus. Depending on the state, the button takes one of three looks: not
 * subscribed, auto-subscribed or subscribed. A click goes through EvtaRiaClickListener, which
 * either launches PageSubscribeCoroutine or opens the sender.
 */
package evtaria

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.databinding.PageInfoFragmentBinding
import app.inject.InjectableFragment
import app.views.bind.viewBinding
import app.globalsearch.PageStateCallback
import v.FragmentObserver
import app.search3.FunctionObserver

class EvtaRiaFragment : InjectableFragment(R.layout.page_info_fragment, 24) {
    /**
     * This is assigned in onAttach only when the host context is EvtaRiaDetailActivity, and it is
     * read on subscribe clicks.
     */
    lateinit var subscriptionListener: EvtaRiaDetailActivity

    // The view model is shared with the hosting activity
    @Suppress("UNCHECKED_CAST")
    val viewModel: EvtaRiaDetailViewModel by viewModels(
        ownerProducer = PageFragmentProvider(this, 0) as () -> ViewModelStoreOwner
    )
    /**
     * The binding is created from the fragment view through PageInfoBinderFunction.
     */
    val binding: PageInfoFragmentBinding by viewBinding(PageInfoBinderFunction.INSTANCE)
    /**
     * This is read from the "senderId" argument on first use, or is empty when the argument is
     * absent.
     */
    val senderId by lazy(PageFragmentProvider(this, 1))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        // The button starts visible only if the stored permissions contain "FOLLOW_PAGE". The
        // auto-subscribed and subscribed looks set it visible without checking that permission.
        binding.subscribeButton.visibility = if (viewModel.sharedPrefsStorage.getPermissions().contains("FOLLOW_PAGE"))
            View.VISIBLE else View.GONE
        binding.subscribeButton.setOnClickListener(EvtaRiaClickListener(this, 0))
        // Each pageItem change is passed to FragmentObserver with mode 18.
        viewModel.pageItem.observe(viewLifecycleOwner, FragmentObserver(this, 18))

        // Two observers are registered on subscriptionStatus. This first one hands each state to
        // PageStateCallback in mode 23.
        viewModel.subscriptionStatus.observe(
            viewLifecycleOwner,
            FunctionObserver(7, PageStateCallback(this, 23))
        )
        // The pane shows once the page is there (NONE hides it while there is none); a page the
        // user doesn't follow offers to follow it.
        viewModel.subscriptionStatus.observe(viewLifecycleOwner) { state ->
            if (state != app.evtaria.EvtaRiaState.NONE) binding.evtaRiaLayout.visibility = View.VISIBLE
            if (state == app.evtaria.EvtaRiaState.NOT_SUBSCRIBED) showNotSubscribedBackground()
        }
    }

    /**
     * The label text is set once here, whereas the other two looks keep their labels bound to
     * LiveData.
     */
    fun showNotSubscribedBackground() {
        binding.subscribeButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ripple_subscribe_page_background)
        binding.subscribeLabel.text = viewModel.text(R.string.page_subscribe)
    }

    fun showAutoSubscribeBackground() {
        binding.subscribeButton.visibility = View.VISIBLE
        binding.subscribeButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.auto_subscribe_page_background)
        // The label follows autoSubscribeText for as long as the view lives. Each call adds
        // another observer.
        viewModel.autoSubscribeText.observe(
            viewLifecycleOwner,
            FunctionObserver(7, SubscriptionLabelUpdater(binding.subscribeLabel, this, 1))
        )
    }

    fun showSubscribedBackground() {
        binding.subscribeButton.visibility = View.VISIBLE
        binding.subscribeButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ripple_subscribed_page_background)
        // The label follows subscribedText through SubscriptionLabelUpdater in mode 0.
        viewModel.subscribedText.observe(
            viewLifecycleOwner,
            FunctionObserver(7, SubscriptionLabelUpdater(binding.subscribeLabel, this, 0))
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves subscriptionListener unset.
        if (context is EvtaRiaDetailActivity) {
            subscriptionListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.pageItem.removeObservers(this)
    }
}

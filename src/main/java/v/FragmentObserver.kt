package v

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Page
import evtaria.EvtaRiaFragment
import resource.Resource

/**
 * Observes a value for a fragment; [kind] picks what the value is and what it updates. 18: the
 * page of a page's info pane ([EvtaRiaFragment]): its visibility and subscriber count, and the
 * subscribe button while the user doesn't follow it.
 */
class FragmentObserver(private val fragment: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            18 -> {
                val infoPane = fragment as EvtaRiaFragment
                @Suppress("UNCHECKED_CAST")
                val page = (value as Resource<Page>?)?.dataOrNull() ?: return
                val binding = infoPane.binding
                binding.privacyText.text = infoPane.getString(
                    R.string.page_privacy_and_subscriptions,
                    infoPane.viewModel.privacyLabel(page),
                    (page.userSubscriptionsCount ?: 0L).toString()
                )
                binding.privacyText.visibility = View.VISIBLE
                if (!page.subscribed && !page.autoSubscribe) {
                    binding.subscribeButton.background =
                        ContextCompat.getDrawable(infoPane.requireContext(), R.drawable.ripple_subscribe_page_background)
                    binding.subscribeLabel.text = infoPane.viewModel.text(R.string.page_subscribe)
                }
            }
            else -> throw IllegalArgumentException("No observer of kind $kind")
        }
    }
}

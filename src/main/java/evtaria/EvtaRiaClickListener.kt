/*
 * Handles clicks from EvtaRiaFragment by mode. Mode 0 launches PageSubscribeCoroutine for pages
 * that are not auto-subscribed; other modes open the sender page.
 */
package evtaria

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.launch

class EvtaRiaClickListener(
    val fragment: EvtaRiaFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // subscriptionListener is set only in onAttach, so this needs the host to be
                // EvtaRiaDetailActivity.
                val activity = fragment.subscriptionListener
                // When no page has loaded, the check is made against Page.EMPTY.
                val page: Page = activity.viewModel.pageItem.value?.dataOrNull() ?: Page.EMPTY
                if (!page.autoSubscribe) {
                    val viewModel = activity.viewModel
                    viewModel.launch(block = PageSubscribeCoroutine(viewModel))
                }
            }
            else -> with(fragment) {
                // senderId comes from a lazy Any value and is cast to String.
                navigator.openEvtaRia(senderId as String)
            }
        }

    }
}

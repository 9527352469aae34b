package evtaria

import android.view.View
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.launch

class EvtaRiaClickListener(
    val fragment: EvtaRiaFragment,
    val mode: Int,
) : View.OnClickListener {
    /**
     * Mode 0 is the subscribe button. Any other mode opens the sender's page.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = fragment.subscriptionListener
                // With no loaded page, the empty page stands in, and it is then passed to the
                // subscribe coroutine.
                val page: Page = activity.viewModel.pageItem.value?.data() ?: Page.EMPTY
                // Auto-followed pages cannot be toggled, so the click is ignored for them.
                if (!page.isAutoFollowed) {
                    val viewModel = activity.viewModel
                    viewModel.launch(block = PageSubscribeCoroutine(viewModel))
                }
            }
            else -> with(fragment) {
                // Builds a route from an empty response, carrying only the sender id and the
                // "page" type.
                urlNavigatorOrNull.open(
                    navigator.routeFor(
                        AppResponse.EMPTY.copy(
                            conversationId = senderId as String,
                            type = "page"
                        )
                    )
                )
            }
        }

    }
}
